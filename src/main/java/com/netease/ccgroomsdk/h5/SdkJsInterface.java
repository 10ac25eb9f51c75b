/*
 * Page scripts call the one method here to open a game room. When the SDK is initialised, it first
 * tells the host callback, if one is set, then asks CCGRoomSDKMgr to jump to the room with its
 * stored context.
 */
package com.netease.ccgroomsdk.h5;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;

/**
 * JavaScript与Android交互接口类。必须有@JavascriptInterface注释。
 */
class SdkJsInterface {

    private static final String TAG = "SdkJsInterface";

    private CCGRWebViewCallback mCallback;

    public SdkJsInterface(CCGRWebViewCallback callback) {
        this.mCallback = callback;
    }

    @JavascriptInterface // 必须有这个注释，否则h5无法调用该方法。
    public void onOpenGameRoom(int topCid, int subCid, int videoMode) {
        if (CCGRoomSDKMgr.hasInitSDK()) {
            try {
                if (mCallback != null) {
                    // 执行外部callback方法
                    mCallback.onOpenGameRoom(topCid, subCid);
                }
                // 执行sdk房间跳转
                CCGRoomSDKMgr.getInstance().onOpenGameRoom(CCGRoomSDKMgr.mContext, topCid, subCid, videoMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "CCGRoomSDK还未初始化！");
        }
    }
}
