/*
 * Shows the signed-in user's wallet history as a vertical list. onCreate plays the enter
 * animation, builds the Rest helper and calls initview, which sets up the RecyclerView and starts
 * the request. The activity is itself the Retrofit Callback<Object>. When the reply arrives,
 * onResponse closes the progress dialog and, on a 200-status WalletHistoryModel with data,
 * attaches a WalletHistoryAdapter. A non-200 status shows the server message in a snackbar, and a
 * network failure is only logged.
 */
package com.melletix.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.melletix.R;
import com.melletix.adapters.WalletHistoryAdapter;
import com.melletix.modelClass.WalletHistoryModel;
import com.melletix.pref.Config;
import com.melletix.rest.Rest;
import com.melletix.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletHistory extends AppCompatActivity implements View.OnClickListener, Callback<Object> {
    private ImageView img_haderBack;
    private Rest rest;
    private WalletHistoryAdapter walletHistoryAdapter;
    private RecyclerView recy_walletHistory;
    private ArrayList<WalletHistoryModel.DataBean> walletHistoryList;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // rest must exist before initview, because initview ends in getwalletHistory, which uses
        // it straight away.
        rest = new Rest(this, this);
        initview();
    }

    private void initview() {
        img_haderBack = findViewById(R.id.img_haderBack);
        recy_walletHistory = findViewById(R.id.recy_walletHistory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recy_walletHistory.setLayoutManager(layoutManager);
        recy_walletHistory.setItemAnimator(new DefaultItemAnimator());
        img_haderBack.setOnClickListener(this);
        // The request is sent only after the layout manager and animator are set, so the adapter
        // can be attached as soon as the reply arrives.
        getwalletHistory();
    }

    //get wallet History
    private void getwalletHistory() {
        String userId = Config.getUserid();
        // The dialog is shown before the call and closed as the first step of both onResponse and
        // onFailure, so each path clears it.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        rest.getwalletHistory(userId);
    }

    private void showWalletHistory() {
        // A new adapter is built over the freshly received list on each successful reply, rather
        // than updating an existing one.
        walletHistoryAdapter = new WalletHistoryAdapter(this, this, walletHistoryList);
        recy_walletHistory.setAdapter(walletHistoryAdapter);
    }


    /**
     * Hides the soft keyboard when an UP or MOVE touch lands outside the focused EditText;
     * WebView-backed fields are skipped. Raw screen coordinates are moved into the view's parent
     * frame. Example: left 20, on-screen x 100, rawX 50 gives x = 50 + 20 - 100 = -30, which is
     * below left, so the keyboard closes. The event is always passed on to super afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();

        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];

            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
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
        }
    }

    /**
     * The list is shown only if the body is a WalletHistoryModel, its status is 200 and it holds
     * at least one entry. An empty list leaves the RecyclerView with no adapter, and an
     * unsuccessful HTTP response does nothing beyond closing the dialog.
     */
    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object o = response.body();
            if (o instanceof WalletHistoryModel) {
                WalletHistoryModel model = (WalletHistoryModel) response.body();
                if (model.getStatus() == 200) {
                    walletHistoryList = model.getData();
                    if (walletHistoryList.size() > 0) {
                        showWalletHistory();
                    }
                } else {
                    // img_haderBack is used only as the anchor view that the snackbar needs.
                    Utils.showSnackError(img_haderBack, model.getMessage());
                }
            }
        }
    }

    /**
     * On failure the dialog is closed and the message is logged; the user sees no error.
     */
    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();

        Log.e("error", "" + t.getMessage());
    }
}
