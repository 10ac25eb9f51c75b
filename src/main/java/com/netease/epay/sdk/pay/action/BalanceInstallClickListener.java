/*
 * Handles a tap on a balance pay method that needs a certificate installed. It shows a two-button
 * prompt with the balance message. Declining returns to the pay-method chooser. Confirming depends
 * on where the SDK runs: inside the wallet app, the 'rsa' controller runs, and a failure falls
 * back to the decline path; if the wallet app is installed, its order page opens; otherwise the
 * download URL opens. Each outside path ends by rebuilding the chooser through showPayingFragment.
 * Each tap that gets past the activity check, and each button press, logs a tracking event tagged
 * with the balance message.
 */
package com.netease.epay.sdk.pay.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.ui.PayChooserFragment;

import java.util.HashMap;

class BalanceInstallClickListener implements View.OnClickListener {
    /**
     * Balance entry whose msg fills the prompt and tags every tracking event sent from this
     * listener.
     */
    private BalanceInfo info;

    BalanceInstallClickListener(BalanceInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        final Activity activity = LogicUtil.getActivityFromView(v);
        // A view that resolves to no activity has no host for the prompt, so the tap does nothing
        // and no event is logged.
        if (activity == null) {
            return;
        }
        // The activity is cast to FragmentActivity here, because the prompt is a fragment that
        // needs a fragment manager.
        LogicUtil.showFragmentInActivity(TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
            @Override
            public String getRight() {
                return activity.getString(R.string.epaysdk_forward_resolve);
            }

            @Override
            public String getMsg() {
                return info.msg;
            }

            @Override
            public void leftClick() {
                // Declining goes back to the chooser; a host that is not a FragmentActivity skips
                // that step but still logs the cancel event.
                if (activity instanceof FragmentActivity) {
                    showPayingFragment((FragmentActivity) activity);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("resultdesc", info != null ? info.msg : "");
                DATrackUtil.trackEvent("cancelGo", "pay", "payMethod", map);
            }

            @Override
            public void rightClick() {
                // Three cases are checked in order: running inside the wallet app, the wallet app
                // installed on the device, and neither.
                if (AppUtils.isEpayApp(activity)) {
                    // Inside the wallet app the 'rsa' controller runs first; a null or failed
                    // result is handled exactly like pressing the left button, and success
                    // launches PayingActivity.
                    ControllerRouter.route("rsa", activity, null, new ControllerCallback() {
                        @Override
                        public void dealResult(ControllerResult result) {
                            if (result == null || !result.isSuccess) {
                                leftClick();
                            } else {
                                PayingActivity.launch(activity);
                            }
                        }
                    });

                } else if (AppUtils.isPackageInstalled("com.netease.epay", activity)) {
                    // The link carries the orderId of the bus registered under the 'pay' key, so
                    // it targets the order being paid now.
                    String url = "epay163://wallet.example/commonOrderDetail?orderId=" + ControllerRouter.getBusByCtrlKey("pay").orderId;
                    AppUtils.openOuterApp(activity, url, false);
                    if (activity instanceof FragmentActivity) {
                        showPayingFragment((FragmentActivity) activity);
                    }
                } else {
                    // With no download URL configured, no page is opened, but the chooser is still
                    // shown below.
                    if (!TextUtils.isEmpty(BaseData.epayAppDownloadURL)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(BaseData.epayAppDownloadURL));
                        activity.startActivity(intent);
                    }
                    if (activity instanceof FragmentActivity) {
                        showPayingFragment((FragmentActivity) activity);
                    }
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("resultdesc", info != null ? info.msg : "");
                DATrackUtil.trackEvent("confirmGo", "pay", "payMethod", map);
            }
        }), (FragmentActivity) activity);
        // Logged as soon as the prompt is shown, before either button is pressed; the button
        // events are logged separately.
        HashMap<String, String> map = new HashMap<>();
        map.put("resultdesc", info != null ? info.msg : "");
        DATrackUtil.trackEvent("balanceResolveClick", "pay", "payMethod", map);
    }

    /**
     * Replaces the chooser with a new PayChooserFragment that reuses the arguments of any existing
     * one found under the class's simple-name tag; if none is found, the new fragment gets null
     * arguments.
     */
    private void showPayingFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        String tag = PayChooserFragment.class.getSimpleName();
        Fragment fragment = manager.findFragmentByTag(tag);
        Bundle fragArguments = null;
        if (fragment != null) {
            fragArguments = fragment.getArguments();
        }
        PayChooserFragment payChooserFragment = new PayChooserFragment();
        payChooserFragment.setArguments(fragArguments);
        LogicUtil.showFragmentInActivity(payChooserFragment, activity);
    }
}
