package com.netease.epay.sdk.passwdfreepay;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.passwdfreepay.ui.SetPasswdFreePayLimitAction;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Sets the limit of password-free pay ("setPasswdFreePayLimit" route, Epay.setPasswdFreePayLimit):
 * the account's password-free pay is fetched, PayLimitUpdateActivity lets the user pick one of the
 * limits the server offers (each pick is saved), and the page's result ends the business.
 */
public class SetPasswdFreePayLimitController extends BaseController {

    @Keep
    public SetPasswdFreePayLimitController(JSONObject args, ControllerCallback callback) {
        super(args, callback);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        CommonEntranceActivity.start(context, "setPasswdFreePayLimit",
                SetPasswdFreePayLimitAction.class.getCanonicalName(), UUID.randomUUID().toString());
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback == null) {
            exitSDK(event);
        } else {
            exitByCallBack(new ControllerResult(event.code, event.msg));
        }
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }

    /** The limit page's result (000000 done, else its error) ends the running business. */
    public static void dealResult(ControllerResult result) {
        BaseController controller = ControllerRouter.getController("setPasswdFreePayLimit");
        if (controller != null) {
            controller.deal(new BaseEvent(result.code, result.msg));
        } else {
            ExitUtil.failCallback(result.code, result.msg);
        }
    }
}
