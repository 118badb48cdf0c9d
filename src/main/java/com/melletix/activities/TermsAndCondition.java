package com.melletix.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.rest.ApiUrls;

/**
 * Terms and conditions page: the refund-policy screen with its own address and title.
 */
public class TermsAndCondition extends RefundPolicyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_hader)).setText(R.string.account_termsTitle);
    }

    @Override
    protected String getPageUrl() {
        return ApiUrls.URL_TERMES_CONDITIONS;
    }
}
