/*
 * Click handler for a balance option that needs an upgrade. A two-button dialog shows the balance
 * message. Cancel shows the pay chooser again. Confirm sends the user to the Epay app's
 * balance-improvement deep link, or to its download URL. When the host is the Epay app itself, the
 * SDK then exits with failure code "FC0000"; elsewhere the chooser is rebuilt from the current
 * one's arguments. The click and each choice are tracked with the balance message.
 */
package com.netease.epay.sdk.pay.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.ui.PayChooserFragment;

import java.util.HashMap;
import java.util.Map;

class BalanceUpgradeListener implements View.OnClickListener {

    /**
     * A custom action, used instead of ACTION_VIEW only when the host app is the Epay app itself.
     */
    private static final String ACTION_EPAY_APP_ACTION = "android.intent.action.epay163";
    private BalanceInfo balanceInfo;

    BalanceUpgradeListener(BalanceInfo balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    /**
     * Shows a new PayChooserFragment reusing the arguments of the one found under its class-name
     * tag, or null arguments when none is found.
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
        //余额升级：在网易支付APP中直接跳转升级，否则打开或引导下载网易支付APP
        final Activity activity = LogicUtil.getActivityFromView(v);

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
                Intent intent;
                Uri uri;
                // The improveBalance deep link is used when the host is the Epay app or that
                // package is installed. Otherwise BaseData.epayAppDownloadURL is parsed.
                if (AppUtils.isEpayApp(activity) || AppUtils.isPackageInstalled("com.netease.epay", activity)) {
                    uri = Uri.parse("epay163://epay.163.com/improveBalance");
                } else {
                    uri = Uri.parse(BaseData.epayAppDownloadURL);
                }
                // The action is chosen separately from the URI. If the app is merely installed,
                // the deep link goes out with ACTION_VIEW; only inside the Epay app is the custom
                // action used.
                if (AppUtils.isEpayApp(activity)) {
                    intent = new Intent(ACTION_EPAY_APP_ACTION);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                }
                intent.setData(uri);
                AppUtils.startUnSafeIntentActivity(activity, intent);

                // Inside the Epay app the SDK business ends with "FC0000" and a user-exit message,
                // instead of returning to the chooser.
                if(AppUtils.isEpayApp(activity)){
                    ExitUtil.failCallback("FC0000", "用户手动退出该业务");
                }else{
                    if(activity instanceof FragmentActivity) {
                        showPayFragment((FragmentActivity) activity);
                    }
                }

                Map<String, String> data = new HashMap<>();
                data.put("resultdesc", balanceInfo != null ? balanceInfo.msg : "");
                DATrackUtil.trackEvent("confirmGo", "pay", "payMethod", data);
            }
        });

        LogicUtil.showFragmentInActivity(messageFragment, (FragmentActivity) activity);

        // Tracked when the link is clicked, before the user picks a button.
        Map<String, String> data = new HashMap<>();
        data.put("resultdesc", balanceInfo != null ? balanceInfo.msg : "");
        DATrackUtil.trackEvent("balanceResolveClick", "pay", "payMethod", data);
    }
}
