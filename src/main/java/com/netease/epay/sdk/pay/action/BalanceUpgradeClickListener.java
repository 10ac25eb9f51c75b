/*
 * Handles a tap on a balance that needs an upgrade, using the same two-button prompt as the
 * install case. Declining returns to the chooser. Confirming opens the upgrade link when running
 * inside the wallet app or when the app is installed, and the download URL otherwise. Inside the
 * wallet app the SDK business then ends through ExitUtil.failCallback instead of going back to the
 * chooser. Tracking events match the install listener: one when the prompt opens and one per
 * button.
 */
package com.netease.epay.sdk.pay.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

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

class BalanceUpgradeClickListener implements View.OnClickListener {
    private BalanceInfo info;

    BalanceUpgradeClickListener(BalanceInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        final Activity activity = LogicUtil.getActivityFromView(v);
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
                if (activity instanceof FragmentActivity) {
                    showPayingFragment((FragmentActivity) activity);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("resultdesc", info != null ? info.msg : "");
                DATrackUtil.trackEvent("cancelGo", "pay", "payMethod", map);
            }

            @Override
            public void rightClick() {
                Uri uri;
                Intent intent;
                boolean isEpayApp = AppUtils.isEpayApp(activity);
                // Running inside the wallet app or having it installed both select the upgrade
                // link; only the remaining case falls back to the download URL.
                if (isEpayApp
                        || AppUtils.isPackageInstalled("com.netease.epay", activity)) {
                    uri = Uri.parse("epay163://wallet.example/improveBalance");
                } else {
                    uri = Uri.parse(BaseData.epayAppDownloadURL);
                }
                // The custom action is used only inside the wallet app; elsewhere ACTION_VIEW
                // leaves the system to pick the app that handles the link.
                if (isEpayApp) {
                    intent = new Intent("android.intent.action.epay163");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                }
                intent.setData(uri);
                AppUtils.startUnSafeIntentActivity(activity, intent);
                // Inside the wallet app the whole SDK flow ends with a fail callback carrying code
                // FC0000; outside it, the user stays in the SDK and sees the chooser again.
                if (isEpayApp) {
                    ExitUtil.failCallback("FC0000", "\u7528\u6237\u624b\u52a8\u9000\u51fa\u8be5\u4e1a\u52a1");
                } else if (activity instanceof FragmentActivity) {
                    showPayingFragment((FragmentActivity) activity);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("resultdesc", info != null ? info.msg : "");
                DATrackUtil.trackEvent("confirmGo", "pay", "payMethod", map);
            }
        }), (FragmentActivity) activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("resultdesc", info != null ? info.msg : "");
        DATrackUtil.trackEvent("balanceResolveClick", "pay", "payMethod", map);
    }

    /**
     * Same rebuild as in the install listener: the arguments of an existing chooser, or null when
     * none is found, are passed to a new PayChooserFragment.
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
