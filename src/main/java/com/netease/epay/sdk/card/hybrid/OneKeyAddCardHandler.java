/*
 * Handles the one-key add-card result that a web page sends through the JS bridge. The message is
 * parsed into a OneKeyAddCardResult, then handled only when the WebView sits in a
 * FragmentActivity. When the result has a quickPayId it is broadcast, and an error message is
 * shown for a failure. If a "card" controller exists, it is told the outcome, optionally after a
 * set_short_pay_pwd.htm request. The page always gets a reply with code 0.
 */
package com.netease.epay.sdk.card.hybrid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.OneKeyAddCardResult;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.model.CardBindInfo;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.together.SetPwdNetCallBack;

import org.json.JSONObject;

public class OneKeyAddCardHandler extends FinanceHandler {

    @Override
    protected BaseMsg buildMsgFromJson(JSONObject msgObj) {
        return parseAddCardResult(msgObj);
    }
    @Override
    protected void handleRequest(WebView view, final Context context, BaseMsg msg, final JsCallback jsCallback) {
        handleAddCardResult(view,context, (OneKeyAddCardResult) msg,jsCallback);
    }

    /*处理一键绑卡结果*/
    protected void handleAddCardResult(WebView view, final Context context, final OneKeyAddCardResult result,final JsCallback jsCallback) {
        // The activity comes from the WebView, not from the context argument; if there is none,
        // only the JS reply is sent.
        FragmentActivity activity = null;
        if (view != null) {
            Context context1 = view.getContext();
            if (context1 instanceof FragmentActivity) {
                activity = (FragmentActivity) context1;
            }
        }

        if (result != null && activity != null) {
            if (!TextUtils.isEmpty(result.quickPayId)) {
                // Sent whenever a quickPayId is present, whether or not the result counts as a
                // success.
                Intent intent = new Intent("com.netease.epay.sdk.add.card.suc");
                intent.putExtra("quickPayId", result.quickPayId);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
            // Only failures show errorDesc; on success it is ignored.
            String errorDesc = result.isSuccess() ? null : result.errorDesc;
            if (!TextUtils.isEmpty(errorDesc)) {
                ToastUtil.show(activity, errorDesc);
            }

            // With no "card" controller, no finish broadcast is sent and the activity stays open.
            final AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (controller != null) {
                // On success with a short password stored on the controller, the password is set
                // on the server before the controller is told.
                if (result.isSuccess() && !TextUtils.isEmpty(controller.getShortPayPwd())) {
                    //设置短密码
                    JSONObject jsonObject = AddOrVerifyCardController.getRequestBuilder().build();
                    LogicUtil.jsonPut(jsonObject, "shortPayPwd", controller.getShortPayPwd());
                    LogicUtil.jsonPut(jsonObject, "shortPwdEncodeFactor", LogicUtil.getFactor(ControllerRouter.getBusByCtrlKey("card")));


                    final FragmentActivity activityRef = activity;
                    HttpClient.startRequest("set_short_pay_pwd.htm", jsonObject, false, activityRef, new SetPwdNetCallBack(activityRef) {
                        @Override
                        protected void goNextStep(boolean isSuccess) {
                            // The request's outcome becomes the boolean stored as smsVerified in
                            // CardBindInfo.
                            notifyAddCardFinish(controller, result, isSuccess, activityRef);
                        }
                    });
                } else {
                    // On failure or with no short password, it finishes at once with that flag
                    // false.
                    notifyAddCardFinish(controller, result, false, activity);
                }
            }
        }
        // This reply is sent at once, before any short-password request finishes.
        jsCallback.confirm(createRep(0, null));
    }

    protected OneKeyAddCardResult parseAddCardResult(JSONObject jsonObject) {
        return new OneKeyAddCardResult(jsonObject);
    }

    private void notifyAddCardFinish(AddOrVerifyCardController controller, OneKeyAddCardResult result, boolean smsVerified, FragmentActivity activity) {
        Intent intent = new Intent("action_one_key_add_card_finish");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        // The finish broadcast goes out before the hosting activity is closed and before the
        // controller receives the event.
        activity.finish();
        CardBindInfo cardBindInfo = new CardBindInfo();
        cardBindInfo.quickPayId = result.quickPayId;
        cardBindInfo.smsVerified = smsVerified;
        String retCode = result.retCode;
        // The event carries the result's retCode, a null description on success and the
        // CardBindInfo as obj.
        String desc = result.isSuccess() ? null : result.errorDesc;
        BaseEvent event = new BaseEvent(retCode, desc);
        event.obj = cardBindInfo;

        controller.deal(event);
    }
}
