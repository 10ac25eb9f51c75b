/*
 * Callback contract with three hooks for show, hide and destroy.
 */
package com.netease.ccgroomsdk.activity.video.callback;

/**
 * 视频回调接口
 */
public interface VideoCallback
{
    void onShow();

    void onHide();

    void onDestroy();
}
