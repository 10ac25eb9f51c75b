package com.netease.ccgroomsdk.h5;

/**
 * SDK h5回调。
 */
public interface CCGRWebViewCallback {
    /**
     * 打开游戏房间
     */
    void onOpenGameRoom(int topCid, int subCid);
}
