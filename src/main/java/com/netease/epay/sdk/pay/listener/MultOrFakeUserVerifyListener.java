package com.netease.epay.sdk.pay.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;

/** A balance that needs the user's identity checked (several or borrowed accounts): opens the check page it names. */
class MultOrFakeUserVerifyListener implements View.OnClickListener {
    private final String certificateUrl;

    MultOrFakeUserVerifyListener(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    @Override
    public void onClick(View v) {
        Activity activity = LogicUtil.getActivityFromView(v);
        if (activity != null && !TextUtils.isEmpty(certificateUrl)) {
            WebViewActivity.launch(activity, certificateUrl);
        }
    }
}
