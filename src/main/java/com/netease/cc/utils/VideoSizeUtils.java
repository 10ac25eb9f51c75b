/*
 * Computes the video area's top offset and its height for a 16:9 frame across the full screen
 * width.
 */
package com.netease.cc.utils;

import com.netease.ccgroomsdk.R;

public class VideoSizeUtils {
    /**
     * 获取视频顶部到屏幕顶部的距离
     */
    public static int getVideoTopOffset() {
        return ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_video_margin_top) + com.netease.cc.utils.statusbar.StatusBarUtil.getStatusBarHeight();
    }

    /**
     * 按16:9获取视频区域高度
     */
    public static int getVideoHeight() {
        float ratio = 16.0f / 9;
        int width = ResourceUtils.getScreenWidth();
        // Example: a width of 1080 gives 607.5 before DimenUtils.round.
        int videoHeight = DimenUtils.round(width / (double) ratio);
        return videoHeight;
    }
}
