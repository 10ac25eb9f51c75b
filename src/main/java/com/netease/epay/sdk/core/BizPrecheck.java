package com.netease.epay.sdk.core;

import android.content.Context;

import com.netease.epay.sdk.base.model.EpayBiz;
import com.netease.epay.sdk.controller.ControllerCallback;

/**
 * Starts a non-pay business: the argument check result decides (through Epay.launchRegister)
 * whether the device registration runs and then hands over to the business's routing step.
 */
class BizPrecheck {

    /** Checks only the SDK's init arguments (no screen needed). */
    static int createChecker() {
        return Epay.checkInitArgus();
    }

    /** Checks the caller's context and the init arguments. */
    static int createChecker(Context context) {
        return Epay.checkClientArgus(context);
    }

    static void launch(Context context, EpayCallBack callBack, int checkResult, EpayBiz biz, ControllerCallback cb, boolean isNewUser) {
        Epay.launchRegister(context, callBack, checkResult, biz, cb, isNewUser, false);
    }

    static void launch(Context context, EpayCallBack callBack, int checkResult, EpayBiz biz, ControllerCallback cb, boolean isNewUser, boolean isUnionh5Ui) {
        Epay.launchRegister(context, callBack, checkResult, biz, cb, isNewUser, isUnionh5Ui);
    }
}
