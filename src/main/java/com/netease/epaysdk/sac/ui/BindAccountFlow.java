package com.netease.epaysdk.sac.ui;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/**
 * The steps the bind pages of the "queryAccountBind" business go on with; each step's answer ends
 * that business with the same code.
 */
final class BindAccountFlow {
    private BindAccountFlow() {
    }

    /** Binding to an existing pay account: the user logs in to it (the "switchAccount" business, the account given). */
    static void loginToBind(FragmentActivity activity, String account) {
        JSONObject args = new JSONObject();
        LogicUtil.jsonPut(args, "assignLoginAccount", account);
        ControllerRouter.route("switchAccount", activity, args,
                result -> end(activity, new BaseEvent(result.code, result.msg, activity)));
    }

    /** No account to bind: the user is verified by real name with a bank card (card business type 4), which opens the pay account. */
    static void verifyRealName(FragmentActivity activity) {
        ControllerRouter.route("card", activity, ControllerJsonBuilder.getCardJson(false, 4, null),
                result -> end(activity, new BaseEvent(result.code, result.msg, activity)));
    }

    static void userExit(FragmentActivity activity) {
        end(activity, new BaseEvent("FC0000", "用户手动退出该业务", activity));
    }

    private static void end(FragmentActivity activity, BaseEvent event) {
        BaseController controller = ControllerRouter.getController("queryAccountBind");
        if (controller != null) {
            controller.deal(event);
        } else {
            LogicUtil.finishActivity(activity);
            ExitUtil.failCallback(event.code, event.msg);
        }
    }
}
