/*
 * Android logging gated by a static isDebug flag, which defaults to false. i and e log at info or
 * error level, with the "MAM_apm" tag or a caller-supplied one, and drop null messages.
 */
package com.netease.loginapi.util.network;

import android.util.Log;

import com.netease.loginapi.NEConfig;

public class MamLog {
    private static final String LOG_TAG = "MAM_apm";
    private static boolean isDebug;

    public static void logConsole(String msg){
        // logConsole stays silent until MamAgent has an instance, and also needs both
        // NEConfig.SDK_DEBUG and isDebug to be true.
        if(MamAgent.get() == null) return;
        if(NEConfig.SDK_DEBUG == false || isDebug == false) return;
        if(msg == null) return;
        Log.d(LOG_TAG,msg);
    }

    public static void i(String msg){
        i(LOG_TAG,msg);
    }
    public static void i(String TAG,String msg){
        if(isDebug == false) return;
        if(msg == null) return;
        Log.i(TAG,msg);
    }

    public static void e(String msg){
        e(LOG_TAG,msg);
    }

    public static void e(String TAG,String msg){
        if(isDebug == false) return;
        if(msg == null) return;
        Log.e(TAG,msg);
    }
}
