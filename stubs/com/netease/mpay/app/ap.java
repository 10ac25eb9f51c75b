// Stand-in for the mpay SDK's logger (obfuscated com.netease.mpay.app.ap; the mpay SDK is not in the
// tree and no registry serves it): caught exceptions go to the device log.
package com.netease.mpay.app;

import android.util.Log;

public class ap {

    public static void a(Throwable e) {
        Log.w("mpay", e);
    }
}
