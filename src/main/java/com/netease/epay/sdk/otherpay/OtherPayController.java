package com.netease.epay.sdk.otherpay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.api.IOtherPayService;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The "otherpay" route: pays through a channel app ("wx" WeChat, "union" UnionPay). With a payToken
 * from the caller the channel is called at once; otherwise GetOtherPayTokenAction asks the server
 * for the token first. The channel's answer comes back through dealResult.
 */
public class OtherPayController extends BaseController {
    public final String type;
    private final String payToken;
    /** Set once the channel has answered, so the page's own order check no longer runs. */
    public boolean hasReceivedPayResult = false;
    private FragmentActivity payActivity;

    @Keep
    public OtherPayController(JSONObject extraParams, ControllerCallback callback) {
        super(extraParams, callback);
        type = extraParams == null ? null : extraParams.optString("channel");
        payToken = extraParams == null ? null : extraParams.optString("payToken");
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        if (!TextUtils.isEmpty(payToken) && context instanceof Activity) {
            setPayTokenAndExecute((Activity) context, payToken);
        } else {
            CommonEntranceActivity.start(context, "otherpay", GetOtherPayTokenAction.class.getCanonicalName(),
                    UUID.randomUUID().toString());
        }
    }

    /** Calls the channel app for this controller's type with the token. */
    public void setPayTokenAndExecute(Activity activity, String token) {
        if (activity instanceof FragmentActivity) {
            payActivity = (FragmentActivity) activity;
        }
        IOtherPayService service = new OtherPayHandler();
        if ("wx".equals(type)) {
            service.wxPay(activity, token);
        } else if ("union".equals(type)) {
            service.unionPay(activity, token);
        } else {
            dealResult(new ControllerResult("FC2803", "不支持的支付方式"));
        }
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        hasReceivedPayResult = true;
        FragmentActivity activity = event.activity != null ? event.activity : payActivity;
        if (callback == null) {
            exitSDK(event);
        } else {
            ControllerResult result = new ControllerResult(event.code, event.msg);
            result.activity = activity;
            exitByCallBack(result);
        }
        // the token page (CommonEntranceActivity) closes once the flow has ended; a caller's page
        // that passed its own token stays
        if (TextUtils.isEmpty(payToken) && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The channel's outcome; nothing happens when no "otherpay" controller runs. */
    public static void dealResult(ControllerResult result) {
        OtherPayController controller = (OtherPayController) ControllerRouter.getController("otherpay");
        if (controller != null) {
            controller.deal(new BaseEvent(result.code, result.msg, result.activity));
        }
    }
}
