/*
 * Shows the credit-pay activation web page in a WebViewFragment that uses the shared
 * CreditPayConfig handler and listener. The URL comes from the intent on first launch or from
 * saved state after recreation. While ActivateFlow is active, finishing is reported to the flow
 * instead.
 */
package com.netease.epay.sdk.creditpay.activate;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.WebViewFragment;
import com.netease.epay.sdk.base.util.ErrorCode;
import com.netease.epay.sdk.creditpay.CreditPayBaseActivity2;
import com.netease.epay.sdk.creditpay.CreditPayConfig;

public class CreditPayActivateActivity extends CreditPayBaseActivity2 {
    private String url;

    @Override
    public Fragment getFirstFragment() {
        return WebViewFragment.newInstance(true, false, url, CreditPayConfig.webViewHandler, CreditPayConfig.webViewListener);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // A null bundle means a fresh launch; otherwise the URL saved in onSaveInstanceState is
        // restored.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            url = intent.getStringExtra("KEY_URL"); //网页链接
        } else {
            url = savedInstanceState.getString("KEY_URL");
        }
        // The URL is assigned before the super call, so getFirstFragment sees it if the base class
        // builds the fragment there.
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
        // While the flow is active, the activity does not close itself: it reports USER_ABORT to
        // exitFlow and leaves the closing to the flow.
        if (ActivateFlow.getInstance().active) {
            ActivateFlow.getInstance().exitFlow(this, ErrorCode.CUSTOM_CODE.USER_ABORT.getCode(), ErrorCode.CUSTOM_CODE.USER_ABORT.getMsg());
            return;
        } else {
            super.finish();
        }

    }

    private void setupView() {
    }
}
