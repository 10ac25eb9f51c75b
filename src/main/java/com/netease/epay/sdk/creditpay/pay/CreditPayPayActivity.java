/*
 * Shows the credit-pay payment web page in a WebViewFragment that uses the shared CreditPayConfig
 * handler and listener. The URL is read from the intent or restored from saved state. While
 * PayFlow is active, finishing is handed to the flow instead of closing the activity directly.
 */
package com.netease.epay.sdk.creditpay.pay;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.creditpay.CreditPayBaseActivity2;
import com.netease.epay.sdk.creditpay.CreditPayConfig;

public class CreditPayPayActivity extends CreditPayBaseActivity2 {

    private String url;

    @Override
    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(true, false, url, CreditPayConfig.webViewHandler, CreditPayConfig.webViewListener);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // A null bundle marks a first launch; after recreation the URL saved in
        // onSaveInstanceState is used.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            url = intent.getStringExtra("KEY_URL"); //网页链接
        } else {
            url = savedInstanceState.getString("KEY_URL");

        }

        super.onCreateSdkActivity(savedInstanceState);
        setupView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("KEY_URL", url); //网页链接
    }
    @Override
    public void finish() {

        // While the pay flow is active, exitFlow takes over and this activity does not call
        // super.finish itself; once the flow is inactive, finish closes normally.
        if (PayFlow.getInstance().active) {
            PayFlow.getInstance().exitFlow(CreditPayPayActivity.this);
            return;
        } else {
            super.finish();
        }
    }


    private void setupView() {
    }

}
