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
import com.netease.epay.sdk.passwdfreepay.ui.SetPasswdFreePaySequenceAction;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Sets the order in which password-free pay takes the account's pay methods
 * ("setPasswdFreePaySequence" route, Epay.setPasswdFreePaySequence): the account's password-free
 * pay is fetched, PaySequenceUpdateActivity lets the user reorder the methods (each change is
 * saved), and the page's result ends the business.
 */
public class SetPasswdFreePaySequenceController extends BaseController {

    @Keep
    public SetPasswdFreePaySequenceController(JSONObject args, ControllerCallback callback) {
        super(args, callback);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        CommonEntranceActivity.start(context, "setPasswdFreePaySequence",
                SetPasswdFreePaySequenceAction.class.getCanonicalName(), UUID.randomUUID().toString());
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

    /** The sequence page's result (000000 saved, else its error) ends the running business. */
    public static void dealResult(ControllerResult result) {
        BaseController controller = ControllerRouter.getController("setPasswdFreePaySequence");
        if (controller != null) {
            controller.deal(new BaseEvent(result.code, result.msg));
        } else {
            ExitUtil.failCallback(result.code, result.msg);
        }
    }
}
