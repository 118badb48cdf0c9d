package com.melletix.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.melletix.R;
import com.melletix.rest.ApiUrls;

/**
 * Contact us page: the refund-policy screen with its own address and title.
 */
public class ContactUsActivity extends RefundPolicyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_hader)).setText(R.string.account_contactTitle);
    }

    @Override
    protected String getPageUrl() {
        return ApiUrls.URL_CONTACT_US;
    }
}
