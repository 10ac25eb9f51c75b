// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay;

import android.util.SparseArray;

import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.core.EpayCallBack;

/** Keeps the app's callback of each scene and hands it the scene's result once. */
public class CreditPayCallbackDispatcher {
    private static final SparseArray<EpayCallBack> callbacks = new SparseArray<>();

    public static synchronized void register(int scene, EpayCallBack callBack) {
        callbacks.put(scene, callBack);
    }

    public static void dispatch(int scene, String code, String desc) {
        EpayCallBack callBack;
        synchronized (CreditPayCallbackDispatcher.class) {
            callBack = callbacks.get(scene);
            callbacks.remove(scene);
        }
        if (callBack != null) {
            callBack.result(new EpayEvent(scene, code, desc));
        }
    }
}
