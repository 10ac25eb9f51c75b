package com.netease.epay.sdk.passwdfreepay.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.PasswdFreePayUpgradeController;

import org.json.JSONObject;

/**
 * The quota upgrade guide's actions: the user confirms with the pay password and the server
 * raises the quota (update_passwd_free_pay.htm, updateType QUOTA), or the user leaves the guide.
 * Either way the upgrade business ends with the outcome.
 */
public class PasswdFreePayUpgradePresenter {
    private final FragmentActivity activity;

    public PasswdFreePayUpgradePresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    private PasswdFreePayUpgradeController controller() {
        return (PasswdFreePayUpgradeController) ControllerRouter.getController("passwdFreePayUpgrade");
    }

    /** Ends the upgrade with the user's leaving code (FC0000 closed, FC2208 skipped). */
    public void exit(String code) {
        end(new BaseEvent(code, "用户手动退出该业务", activity));
    }

    public void upGradePay() {
        ControllerRouter.route("verifyPwd", activity, ControllerJsonBuilder.getVerifyPwdJson(1, 3, null), result -> {
            if (!result.isSuccess) {
                end(new BaseEvent(result.code, result.msg, activity));
                return;
            }
            PasswdFreePayUpgradeController controller = controller();
            JSONObject body = new JsonBuilder().build();
            LogicUtil.jsonPut(body, "updateType", "QUOTA");
            LogicUtil.jsonPut(body, "quotaType", controller != null && controller.isUpgradeAfterPay ? "pay" : "passwdFreePay");
            HttpClient.startRequest("update_passwd_free_pay.htm", body, false, activity, new NetCallback<Object>() {
                @Override
                public void success(FragmentActivity act, Object data) {
                    end(new BaseEvent("000000", null, activity));
                }

                @Override
                public void onUnhandledFail(FragmentActivity act, NewBaseResponse response) {
                    end(new BaseEvent(response.retcode, response.retdesc, activity));
                }
            });
        });
    }

    private void end(BaseEvent event) {
        PasswdFreePayUpgradeController controller = controller();
        if (controller != null) {
            controller.deal(event);
        } else {
            ExitUtil.failCallback("FC2201", "SDK内部出现错误退出");
            LogicUtil.finishActivity(activity);
        }
    }
}
