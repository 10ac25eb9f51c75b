package com.netease.epay.sdk.base.core;

import com.netease.epay.sdk.base.model.EpayBiz;
import com.netease.epay.sdk.base.model.EpayScenes;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.epay.sdk.model.BizType;

/** State of the business that is running now: its type, scene and the app's callback. */
public class CoreData {
    public static EpayBiz biz = BizType.BIZ_Epay;
    public static EpayScenes scenes = EpayScenes.NEPAY;
    public static boolean isOnWalletMode;
    public static long lastActionTime;
    public static EpayCallBack callBack;

    public static boolean inKaola() {
        return scenes == EpayScenes.KAOLA;
    }
}
