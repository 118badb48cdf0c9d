/*
 * Shows the wallet balance and tops it up. The balance is requested when the screen opens and
 * again after a paid top-up. A top-up runs from AddMoneyDialog into getResponse, which sends the
 * amount through Rest, and the AmountOrderModel reply is handed to PaymentGateway. onResponse
 * tells replies apart only by the body's type, so balance and order replies share one callback.
 * Every request pairs a progress dialog with its dismissal in onResponse or onFailure.
 */
package com.melletix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.dialogs.AddMoneyDialog;
import com.melletix.interfaces.ResponseInterface;
import com.melletix.modelClass.AmountOrderModel;
import com.melletix.modelClass.WalletBalanceModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.stub.PaymentGateway;
import com.melletix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wallet: shows the balance, adds money through AddMoneyDialog and the payment gateway, and opens
 * the wallet history.
 */
public class MyWalletActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object>, ResponseInterface {
    private ImageView img_haderBack;
    private TextView tv_walletBalance;
    private Button btn_addMoney, btn_walletHistory;
    private Rest rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_walletBalance = findViewById(R.id.tv_walletBalance);
        btn_addMoney = findViewById(R.id.btn_addMoney);
        btn_walletHistory = findViewById(R.id.btn_walletHistory);
        img_haderBack.setOnClickListener(this);
        btn_addMoney.setOnClickListener(this);
        btn_walletHistory.setOnClickListener(this);
        getWalletBalance();
    }

    /**
     * Shows the progress dialog and requests the balance; used when the screen opens and after a
     * paid order.
     */
    private void getWalletBalance() {
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getWalletBalance();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.btn_addMoney:
                new AddMoneyDialog(this, this).show();
                break;
            case R.id.btn_walletHistory:
                // Nothing reloads the balance on return from history; only opening this screen or
                // a paid order does.
                startActivity(new Intent(this, WalletHistory.class));
                break;
        }
    }

    // amount from AddMoneyDialog, which tags it "updateName" (the tag is the dialog's, not checked)
    @Override
    public void getResponse(String amount, String dialog, String empty) {
        // addAmount sends nothing offline and never calls back, so no dialog is left open.
        if (!rest.isInterentAvaliable()) {
            rest.AlertForInternet();
            return;
        }
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // The amount is sent as the dialog's text, together with the stored user id.
        rest.addAmount(Config.getUserid(), amount);
    }

    @Override
    public void getCouponCode(String couponCode) {
    }

    @Override
    public void getCouponCodeSkip() {
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Dismissed first, so an unsuccessful HTTP reply just closes the dialog.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof WalletBalanceModel) {
                WalletBalanceModel model = (WalletBalanceModel) o;
                if (model.getStatus() == 200) {
                    // The currency prefix is joined to the balance with no space; for example, "$"
                    // and 250 give "$250".
                    tv_walletBalance.setText(Config.getCurrency() + model.getData().getWallet_balance());
                } else {
                    // On a non-200 status the old balance stays and the server's message is shown.
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            } else if (o instanceof AmountOrderModel) {
                // the order goes to the payment gateway; only a paid order changes the balance
                if (PaymentGateway.UNPAID.equals(PaymentGateway.startTransaction((AmountOrderModel) o))) {
                    // Any result other than UNPAID is taken as paid and reloads the balance; this
                    // includes null, since equals(null) is false.
                    Utils.showToast(this, getResources().getString(R.string.lists_paymentUnpaid));
                } else {
                    getWalletBalance();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // A failed call is only logged, and the balance shown stays as it was.
        Log.e("error", "" + t.getMessage());
    }
}
