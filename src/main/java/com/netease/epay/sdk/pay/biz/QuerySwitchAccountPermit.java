package com.netease.epay.sdk.pay.biz;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.SwitchAccountPermit;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * Asks the server whether the user may pay this order with another account (the permit is kept in
 * PayData.switchAccountPermit and handed to result); goSwitchAccount then runs the switch-account
 * flow, whose end comes to switchAccountControllerResult.
 */
public abstract class QuerySwitchAccountPermit {

    /** The permit the server gave. */
    protected abstract void result(SwitchAccountPermit permit);

    /** The switch-account flow ended (isSuccess: the pay goes on with the new account). */
    protected void switchAccountControllerResult(ControllerResult result) {
        if (result != null && !result.isSuccess && !TextUtils.isEmpty(result.msg) && result.activity != null) {
            ToastUtil.show(result.activity, result.msg);
        }
    }

    public void query(Activity activity) {
        JSONObject json = new JsonBuilder().addBizType().build();
        HttpClient.startRequest("query_switch_account_permit.htm", json, false,
                activity instanceof FragmentActivity ? (FragmentActivity) activity : null,
                new NetCallback<SwitchAccountPermit>() {
                    @Override
                    public void success(FragmentActivity act, SwitchAccountPermit permit) {
                        PayData.switchAccountPermit = permit;
                        result(permit);
                    }
                });
    }

    /** Runs the switch-account flow when the permit allows it; otherwise shows why not. */
    public void goSwitchAccount(SwitchAccountPermit permit, DialogFragment frag, Activity activity) {
        if (permit == null || activity == null) {
            return;
        }
        if (!permit.switchable) {
            if (!TextUtils.isEmpty(permit.disableReason)) {
                ToastUtil.show(activity, permit.disableReason);
            }
            return;
        }
        if (frag != null && frag.isAdded()) {
            frag.dismissAllowingStateLoss();
        }
        ControllerRouter.route("switchAccount", activity, new JSONObject(), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                switchAccountControllerResult(result);
            }
        });
    }
}
