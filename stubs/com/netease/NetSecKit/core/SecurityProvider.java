// Stand-in for the native part (JNI library) of NetEase's NetSecKit security SDK, which can't be had.
package com.netease.NetSecKit.core;

import android.content.Context;

import com.netease.NetSecKit.core.api.NativeSecurityApi;

/**
 * Hands out the process's security api.
 */
public class SecurityProvider {

    private static SecurityProvider sInstance;
    private final NativeSecurityApi api;

    private SecurityProvider(Context context) {
        api = new NativeSecurityApi(context);
    }

    public static synchronized SecurityProvider getInstance(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new SecurityProvider(context);
        }
        return sInstance;
    }

    public NativeSecurityApi getNativeApi() {
        return api;
    }
}
