package com.netease.epay.sdk.passwdfreepay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.h5c.H5cRouteUtil;
import com.netease.epay.sdk.passwdfreepay.ui.PasswdFreePayUpgradeGuideActivity;

import org.json.JSONObject;

/**
 * Raises the password-free quota ("passwdFreePayUpgrade" route): after a normal payment
 * (isUpgradeAfterPay, from the pay result page) or for password-free pay. The guide page asks the
 * server whether the quota can be raised and shows the native guide, or the h5c page when the
 * upgrade scene is demoted to H5.
 */
public class PasswdFreePayUpgradeController extends BaseController {
    public boolean isUpgradeAfterPay;
    /** The upgrade scene has an h5c page: the guide opens it instead of the native one. */
    public boolean passwordFreePayH5cScene;

    @Keep
    public PasswdFreePayUpgradeController(JSONObject args, ControllerCallback callback) {
        super(args, callback);
        if (args != null) {
            isUpgradeAfterPay = args.optBoolean("isUpgradeAfterPay");
        }
        passwordFreePayH5cScene = !TextUtils.isEmpty(H5cRouteUtil.getDemoteH5cUrl("internal.passwdFree.upgrade"));
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        PasswdFreePayUpgradeGuideActivity.startActivity(context);
    }

    /** The guide's result ends the business: back to the caller's callback, or out of the SDK. */
    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback == null) {
            exitSDK(event);
        } else {
            ControllerResult result = new ControllerResult(event.code, event.msg);
            if (event.obj instanceof JSONObject) {
                result.otherParams = (JSONObject) event.obj;
            }
            exitByCallBack(result);
        }
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }
}
