/*
 * Sends a follow-state change for a uid as an in-process LocalBroadcastManager broadcast, with the
 * state under "careState" and the uid under "uid".
 */
package com.netease.ccgroomsdk.controller.fans.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;

/**
 * 关注状态同步广播
 */
public class CareStateSender {

    public static void send(int uid, boolean followed){
        Intent intent = new Intent("com.netease.cc.anchor.care.state");
        intent.putExtra("careState", followed);
        intent.putExtra("uid", uid);
        LocalBroadcastManager.getInstance(CCGRoomSDKMgr.mContext).sendBroadcast(intent);
    }

}
