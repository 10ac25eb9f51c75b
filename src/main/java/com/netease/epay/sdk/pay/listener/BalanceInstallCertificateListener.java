/*
 * Click handler for a balance option whose status asks for a certificate install. It shows a
 * two-button dialog with the balance message. Confirming routes to the "rsa" controller when
 * BaseData.certificateProvider is set, and restarts PayingActivity if that succeeds. Without a
 * provider it opens the Epay app on the current order, or else the app's download page.
 * Cancelling, a failed route and the app paths fall back to a fresh PayChooserFragment built from
 * the existing one's arguments. The click and each choice are tracked with the balance message.
 */
package com.netease.epay.sdk.pay.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import com.netease.epay.sdk.pay.ui.PayChooserFragment;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import java.util.HashMap;
import java.util.Map;

class BalanceInstallCertificateListener implements View.OnClickListener {

    /**
     * The balance entry whose msg fills the dialog. The tracking calls substitute an empty string
     * when it is null.
     */
    private BalanceInfo balanceInfo;

    BalanceInstallCertificateListener(BalanceInfo balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    /**
     * Shows a new PayChooserFragment carrying over the arguments of the one found under its
     * class-name tag, so the chooser reopens with the same input. If none is found, the arguments
     * are null.
     */
    private void showPayFragment(FragmentActivity fragmentActivity) {
        String tag = PayChooserFragment.class.getSimpleName();
        Fragment frag = fragmentActivity.getSupportFragmentManager().findFragmentByTag(tag);
        Bundle data = null;
        if (frag != null) {
            data = frag.getArguments();
        }
        PayChooserFragment payChooserFragment = new PayChooserFragment();
        payChooserFragment.setArguments(data);
        LogicUtil.showFragmentInActivity(payChooserFragment, fragmentActivity);
    }

    @Override
    public void onClick(View v) {
        //余额换证：有证书提供方时走证书安装流程，否则打开或引导下载网易支付APP
        final Activity activity = LogicUtil.getActivityFromView(v);
        // Without an activity no dialog can be shown, so the click is ignored.
        if (activity == null) {
            return;
        }

        // The callback supplies the dialog text and the right-button label. leftClick and
        // rightClick run on the user's choice.
        TwoButtonMessageFragment messageFragment = TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {

            @Override
            public String getMsg() {
                return balanceInfo.msg;
            }

            @Override
            public String getRight() {
                return activity.getString(R.string.epaysdk_forward_resolve);
            }

            @Override
            public void leftClick() {
                if (activity instanceof FragmentActivity) {
                    showPayFragment((FragmentActivity) activity);
                }

                Map<String, String> data = new HashMap<>();
                data.put("resultdesc", balanceInfo != null ? balanceInfo.msg : "");
                DATrackUtil.trackEvent("cancelGo", "pay", "payMethod", data);
            }

            @Override
            public void rightClick() {
                if (!TextUtils.isEmpty(BaseData.certificateProvider)) {
                    ControllerRouter.route("rsa", activity, null, new ControllerCallback() {
                        @Override
                        public void dealResult(ControllerResult controllerResult) {
                            if (controllerResult != null && controllerResult.isSuccess) {
                                PayingActivity.startActivity(activity);
                            } else {
                                // A failed or null result is treated like cancelling: the chooser
                                // reappears and a "cancelGo" event is tracked in addition to the
                                // "confirmGo" one.
                                leftClick();
                            }
                        }
                    });
                } else {
                    if (AppUtils.isPackageInstalled("com.netease.epay", activity)) {
                        // Opens the app's order detail for the current "pay" order through the
                        // epay163 scheme, and the chooser is also shown again behind it.
                        String epayUri = "epay163://epay.163.com/commonOrderDetail?orderId=" + ControllerRouter.getBusByCtrlKey("pay").orderId;
                        AppUtils.openOuterApp(activity, epayUri, false);
                        if (activity instanceof FragmentActivity) {
                            showPayFragment((FragmentActivity) activity);
                        }
                    } else {
                        // The download page opens only when a URL is configured and some activity
                        // can handle the VIEW intent. The chooser is shown again in either case.
                        if (!TextUtils.isEmpty(BaseData.epayAppDownloadURL)) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(BaseData.epayAppDownloadURL));
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(intent);
                            }
                        }
                        if (activity instanceof FragmentActivity) {
                            showPayFragment((FragmentActivity) activity);
                        }
                    }

                }

                Map<String, String> data = new HashMap<>();
                data.put("resultdesc", balanceInfo != null ? balanceInfo.msg : "");
                DATrackUtil.trackEvent("confirmGo", "pay", "payMethod", data);
            }
        });

        // The cast relies on the view's activity being a FragmentActivity.
        LogicUtil.showFragmentInActivity(messageFragment, (FragmentActivity) activity);

        // Tracked when the link is clicked, before the user picks a button.
        Map<String, String> data = new HashMap<>();
        data.put("resultdesc", balanceInfo != null ? balanceInfo.msg : "");
        DATrackUtil.trackEvent("balanceResolveClick", "pay", "payMethod", data);
    }
}
