/*
 * A static menu screen with a back arrow and six text links. Each link opens its own activity:
 * terms, FAQ, about, privacy policy, refund policy or contact. All seven views share the activity
 * as their click listener, and onClick routes by view id. The screen also hides the keyboard on
 * outside touches and plays slide animations on enter and exit.
 */
package com.melletix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletix.R;

public class WhoWeAreActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_haderBack;
    private TextView tv_drawerTermsCondition, tv_drawerFAQ, tv_drawerAbout,tv_privacyPolicy,tv_refundPolicy,tv_contactUs;

    static {
        // Runs once at class load so that AppCompat can inflate vector drawables from resources on
        // older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_we_are);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        initView();
    }

    private void initView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        tv_drawerTermsCondition = findViewById(R.id.tv_drawerTermsCondition);
        tv_drawerFAQ = findViewById(R.id.tv_drawerFAQ);
        tv_drawerAbout = findViewById(R.id.tv_drawerAbout);
        tv_privacyPolicy = findViewById(R.id.tv_privacyPolicy);
        tv_refundPolicy = findViewById(R.id.tv_refundPolicy);
        tv_contactUs = findViewById(R.id.tv_contactUs);
        // Every view registered here must have a matching case in onClick, or its taps are
        // ignored.
        img_haderBack.setOnClickListener(this);
        tv_drawerTermsCondition.setOnClickListener(this);
        tv_drawerFAQ.setOnClickListener(this);
        tv_drawerAbout.setOnClickListener(this);
        tv_privacyPolicy.setOnClickListener(this);
        tv_refundPolicy.setOnClickListener(this);
        tv_contactUs.setOnClickListener(this);
    }

    /**
     * Closes the keyboard when an UP or MOVE touch falls outside a focused non-WebView EditText.
     * Raw coordinates are moved into the parent frame: rawX + left - screenX. For example, 50 + 20
     * - 100 = -30, which lies left of the field, so the keyboard hides. super always receives the
     * event.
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

    /**
     * The right-side transition runs after super finishes the activity, mirroring the left-side
     * animation used in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * One Intent variable is reused across the cases. Each link pushes a new activity on top of
     * this one without finishing it, so pressing back returns here.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_haderBack:
                onBackPressed();
                break;
            case R.id.tv_drawerTermsCondition:
                intent = new Intent(this, TermsAndCondition.class);
                startActivity(intent);
                break;

            case R.id.tv_drawerFAQ:
                intent = new Intent(this, FAQActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_drawerAbout:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_privacyPolicy:
                intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_refundPolicy:
                intent = new Intent(this, RefundPolicyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_contactUs:
                intent = new Intent(this, ContactUsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
