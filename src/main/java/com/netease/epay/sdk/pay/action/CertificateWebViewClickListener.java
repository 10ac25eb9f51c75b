/*
 * Opens a certificate page in WebViewActivity, passing the url and a flag that hides the back
 * button, and starts it for a result with request code 1001.
 */
package com.netease.epay.sdk.pay.action;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.WebViewActivity;

public class CertificateWebViewClickListener implements View.OnClickListener {

    private FragmentActivity activity;
    private String url;

    public CertificateWebViewClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The view's context is taken as the host activity; an empty url makes the tap do nothing.
        activity = (FragmentActivity) v.getContext();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("epaysdk_hide_back_button_flag", true);
        // Request code 1001 lets the host activity tell this page's result apart in
        // onActivityResult.
        activity.startActivityForResult(intent, 1001);

    }
}
