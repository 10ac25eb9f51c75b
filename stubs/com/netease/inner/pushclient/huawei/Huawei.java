// Stand-in for the NGPush SDK's Huawei channel state (com.netease.inner.pushclient.huawei.Huawei),
// which can't be had: records that the HMS connection succeeded.
package com.netease.inner.pushclient.huawei;

import com.netease.push.utils.PushLog;

public class Huawei {

    private static final Huawei INSTANCE = new Huawei();
    private volatile boolean hmsConnected;

    public static Huawei getInst() {
        return INSTANCE;
    }

    public void hmsSuccess() {
        hmsConnected = true;
        PushLog.i("NGPush_Huawei", "HMS connected: " + hmsConnected);
    }
}
