package com.netease.ccgroomsdk;

import android.content.Context;
import android.content.Intent;

import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.data.SDKInitData;

/**
 * Entry point of the CC game-room SDK: the host app initialises it once, then opens rooms and
 * passes its login through it. mContext is the application context every SDK class reads.
 */
public class CCGRoomSDKMgr {
    public static Context mContext;
    public static boolean isDebug = false;
    static final String ROOM_ACTIVITY = "com.netease.ccgroomsdk.activity.CCGRoomActivity";

    private static CCGRoomSDKMgr sInstance;
    private static Object imageLoaderProxy;

    public CCLoginCallback mCCLoginCallback;
    private RedirectAuthProxy redirectAuthProxy;
    /** True once the host app handed a CC login to the SDK, false after logout. */
    public boolean loginState = false;

    private CCGRoomSDKMgr(CCLoginCallback callback) {
        mCCLoginCallback = callback;
    }

    public static CCGRoomSDKMgr getInstance() {
        return sInstance;
    }

    public static boolean hasInitSDK() {
        return sInstance != null && mContext != null;
    }

    /**
     * A second call keeps the first instance and only replaces the login callback.
     */
    public static synchronized void init(Context context, CCLoginCallback callback, boolean isDebug, SDKInitData initData) {
        if (sInstance != null) {
            sInstance.mCCLoginCallback = callback;
            return;
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sInstance = new CCGRoomSDKMgr(callback);
        CCGRoomSDKInitHelper.init5(mContext, isDebug, initData.appChannel, initData);
    }

    public static void release() {
        if (sInstance == null) {
            return;
        }
        CCGRoomSDKInitHelper.release();
        LoginController.release();
        sInstance = null;
    }

    public static void setImageLoaderProxy(Object proxy) {
        imageLoaderProxy = proxy;
    }

    public static Object getImageLoaderProxy() {
        return imageLoaderProxy;
    }

    public static void onLogoutCC() {
        if (sInstance == null) {
            return;
        }
        sInstance.loginState = false;
        LoginController.getInstance().logout();
    }

    public void setRedirectAuthProxy(RedirectAuthProxy proxy) {
        redirectAuthProxy = proxy;
    }

    /**
     * Returns false when the host app set no proxy, so the url is loaded as usual.
     */
    public boolean onRedirectAuthProxy(String url) {
        return redirectAuthProxy != null && redirectAuthProxy.openAppWithAuth(url);
    }

    public void onLoginCC(String account, String token) {
        loginState = true;
        LoginController.getInstance().loginWithToken(account, token);
    }

    public void onOpenGameRoom(Context context, int roomId, int channelId, int anchorCcid) {
        // The room screen is named, not linked, so the SDK entry compiles apart from the room UI.
        Intent intent = new Intent().setClassName(context, ROOM_ACTIVITY)
                .putExtra("room_id", roomId)
                .putExtra("channel_id", channelId)
                .putExtra("anchor_ccid", anchorCcid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
