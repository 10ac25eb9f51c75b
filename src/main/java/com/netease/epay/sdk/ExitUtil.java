package com.netease.epay.sdk;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.core.EpayCallBack;

/** Ends the running business: closes the SDK's pages and controllers and tells the app. */
public class ExitUtil {

    public static void successCallback() {
        failCallback("000000", null);
    }

    public static void failCallback(String code, String msg) {
        clearAll(new EpayEvent(CoreData.biz == null ? 0 : CoreData.biz.type(), code, msg));
    }

    public static void clearAll(EpayEvent event) {
        LogUtil.d("sdk exit: " + event);
        FrameworkActivityManager.getInstance().finishAll();
        ControllerRouter.clear();
        EpayCallBack callBack = CoreData.callBack;
        CoreData.callBack = null;
        if (callBack != null) {
            callBack.result(event);
        }
    }
}
