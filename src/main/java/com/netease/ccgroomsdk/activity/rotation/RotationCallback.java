package com.netease.ccgroomsdk.activity.rotation;

/**
 * 屏幕方向监听回调
 */
public interface RotationCallback {
    /**
     * 屏幕方向变化回调
     * @param isLandscape true 强转横屏 false 强转竖屏
     */
    void onOrientationChanged(boolean isLandscape);
}
