/*
 * Shows the post-loan web page in a WebViewFragment that uses the shared CreditPayConfig handler
 * and listener. The URL comes from the intent, or from saved state after recreation. Each finish
 * closes the activity and then notifies PostLoanFlow.
 */
package com.netease.epay.sdk.creditpay.postloan;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.creditpay.CreditPayBaseActivity2;
import com.netease.epay.sdk.creditpay.CreditPayConfig;

public class CreditPayPostLoanActivity extends CreditPayBaseActivity2 {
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

        // url is assigned first so getFirstFragment sees it if the base class creates the fragment
        // here.
        super.onCreateSdkActivity(savedInstanceState);
        setupView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("KEY_URL", url);
    }

    @Override
    public void finish() {
        // The activity always closes first, and only then is PostLoanFlow told that it has
        // finished, whatever the flow's state.
        super.finish();
        PostLoanFlow.getInstance().onActivityFinished();
    }

    private void setupView() {
    }
}
