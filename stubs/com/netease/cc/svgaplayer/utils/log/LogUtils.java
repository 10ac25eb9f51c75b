// Stand-in for the logger of the CC copy of SVGAPlayer-Android (com.netease.cc.svgaplayer.utils.log, not served):
// lines go to the device log.
package com.netease.cc.svgaplayer.utils.log;

import android.util.Log;

public class LogUtils {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
