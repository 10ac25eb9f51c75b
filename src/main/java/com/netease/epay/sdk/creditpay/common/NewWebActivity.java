/*
 * Hosts an arbitrary web page in a WebViewFragment that uses the shared CreditPayConfig handler
 * and listener. The URL comes from the "KEY_URL" intent extra, or from saved state after
 * recreation. Unlike the other credit-pay screens, it answers false to the base class's
 * basic-data-lost check.
 */
package com.netease.epay.sdk.creditpay.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.creditpay.CreditPayBaseActivity2;
import com.netease.epay.sdk.creditpay.CreditPayConfig;

public class NewWebActivity extends CreditPayBaseActivity2 {

    private String url;

    @Override
    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(true, false, url, CreditPayConfig.webViewHandler, CreditPayConfig.webViewListener);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            url = intent.getStringExtra("KEY_URL"); //网页链接
        } else {
            url = savedInstanceState.getString("KEY_URL");
        }
        // url is set before the super call so getFirstFragment has it if the base class asks for
        // the fragment during setup.
        super.onCreateSdkActivity(savedInstanceState);
        setupView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_URL", url);
    }

    private void setupView() {

    }

    @Override
    protected boolean checkBasicDataLost() {
        return false;
    }

}
