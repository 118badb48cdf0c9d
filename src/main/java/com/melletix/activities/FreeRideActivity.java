/*
 * Shows the referral code and message held in Config and hands sharing to Utils.referApp. The
 * screen makes no network calls.
 */
package com.melletix.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.pref.Config;
import com.melletix.utils.Utils;

/**
 * Refer a friend: shows the user's referral code and message, and shares the message.
 */
public class FreeRideActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Turns on AppCompat's support for vector drawables from resources when the class first
        // loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageView img_haderBack;
    private TextView tv_referalCode, tv_referalMessage;
    private Button btn_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_ride);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_referalCode = findViewById(R.id.tv_referalCode);
        tv_referalMessage = findViewById(R.id.tv_referalMessage);
        btn_share = findViewById(R.id.btn_share);
        // Both texts are read from Config once, when the screen opens. Nothing here refreshes
        // them, so they show whatever Config holds at that moment.
        tv_referalCode.setText(Config.getReferalCode());
        tv_referalMessage.setText(Config.getReferalMessage());
        img_haderBack.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.btn_share:
                // Sharing is left entirely to Utils.referApp, which gets this activity as its
                // context.
                Utils.referApp(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation is set after the back press so it replaces the default exit.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
