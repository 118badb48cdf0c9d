/*
 * Shows two radio buttons preset from the stored payment type and, on save, sends the chosen mode
 * with the current user id through Rest. Rest is built with this activity for both of its
 * arguments. onResponse and onFailure handle the reply and close the progress dialog that onClick
 * opened before the request. Config's payment type changes only after a reply whose body is a
 * RegisterModel with status 200; any other outcome leaves it as it was.
 */
package com.melletix.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melletix.R;
import com.melletix.models.RegisterModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment-method setting, opened from PaymentMethodDialog: cash or wallet, saved on the server and
 * then in Config.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    static {
        // Lets AppCompat load vector drawables from resources on older platforms; it sits in a
        // static block so it is set before this screen inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageView img_haderBack;
    private RadioButton radio_cash, radio_wallet;
    private Button btn_save;
    /**
     * Holds the mode sent by the last save, which onResponse stores, so it must still hold the
     * sent value when the reply arrives; a second save before the reply overwrites it.
     */
    private String paymentMode;
    private Rest rest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The left slide here pairs with the right slide in onBackPressed.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        radio_cash = findViewById(R.id.radio_cash);
        radio_wallet = findViewById(R.id.radio_wallet);
        btn_save = findViewById(R.id.btn_save);
        img_haderBack.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        // The stored choice is checked; nothing is checked before the first choice.
        radio_cash.setChecked("cash".equalsIgnoreCase(Config.getPaymentType()));
        radio_wallet.setChecked("wallet".equalsIgnoreCase(Config.getPaymentType()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.btn_save:
                if (radio_cash.isChecked() || radio_wallet.isChecked()) {
                    // The if guarantees that at least one button is checked, and wallet is sent if
                    // both are; for example, with only radio_cash checked this gives "cash".
                    paymentMode = radio_wallet.isChecked() ? "wallet" : "cash";
                    // The dialog opens before the request, and both callbacks dismiss it.
                    rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                    rest.setPaymentMethod(Config.getUserid(), paymentMode);
                } else {
                    Utils.showToast(this, getResources().getString(R.string.pleaseSelectPaymentType));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This must follow super, which finishes the activity, so that it replaces the default
        // exit transition with the right slide.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        // Only a 2xx reply whose body is a RegisterModel is acted on.
        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof RegisterModel) {
                RegisterModel model = (RegisterModel) object;
                // The body's status, not the HTTP code, decides success; only then is the sent
                // mode saved locally.
                if (model.getStatus() == 200) {
                    Config.setPaymentType(paymentMode);
                    Utils.showToast(this, model.getMessage());
                } else {
                    // The error snackbar is anchored to the back arrow view.
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        // Concatenating with "" turns a null message into the text "null".
        Log.e("error", "" + t.getMessage());
    }
}
