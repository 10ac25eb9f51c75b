package com.netease.cc.utils;

import android.app.Application;
import android.content.Context;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;

/**
 * The application the SDK was initialised with.
 */
public class AppContext {
    public static Context getContext() {
        return CCGRoomSDKMgr.mContext;
    }

    public static Application getApplication() {
        Context context = CCGRoomSDKMgr.mContext;
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
