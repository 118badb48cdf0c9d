/*
 * Shows a single web page inside a WebView, opened with a slide-in animation and left with a
 * slide-out animation on back. The address comes from getPageUrl, and pages are loaded with
 * JavaScript and DOM storage enabled and the cache turned off. The WebViewClient opens Rest's wait
 * dialog when a page starts loading and closes it when the page finishes; load errors are shown as
 * a toast with the error description.
 */
package com.melletix.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melletix.R;
import com.melletix.rest.Rest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundPolicyActivity extends AppCompatActivity implements Callback<Object> {

    private WebView web_refundPolicy;
    private ImageView img_haderBack;

    private String url;
    private Rest rest;

    static {
        // A static block, so the setting is applied when the class loads, before any layout of
        // this screen is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_policy);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // Created before initView because the WebViewClient callbacks call rest.
        rest = new Rest(this, this);
        initView();
    }

    private void initView() {
        web_refundPolicy = findViewById(R.id.web_refundPolicy);
        img_haderBack = findViewById(R.id.img_haderBack);
        // A null or empty address from an override loads nothing, and the screen stays blank.
        url = getPageUrl();
        WebSettings webSettings = web_refundPolicy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network on every load, so the latest policy text
        // is always shown.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (url != null && !url.isEmpty()) {
            web_refundPolicy.loadUrl(url);
        }
        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        web_refundPolicy.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                rest.dismissProgressdialog();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This dialog is closed by onPageFinished on the same client.
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(RefundPolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The address of the page shown. The other info pages extend this screen and return theirs.
     */
    protected String getPageUrl() {
        return "https://www.company.example/refund-policy.html";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the animation used in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();

        // Hides the keyboard when a touch lands outside the focused EditText, using the same
        // bounds check as the rating screen.
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {

    }
}
