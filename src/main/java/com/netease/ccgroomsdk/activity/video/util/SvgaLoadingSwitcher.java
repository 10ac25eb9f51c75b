/*
 * Switches a loading display between an animated SVGA image with its text label and a plain
 * loading view, starting or stopping the animation to match.
 */
package com.netease.ccgroomsdk.activity.video.util;

import android.view.View;
import android.widget.TextView;

import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public class SvgaLoadingSwitcher {
    public static void toggle(boolean isPlaying, CCSVGAImageView svgaImageView, View loadingView, TextView loadingTv) {
        // Without the image view nothing changes, not even the other two views.
        if (svgaImageView == null) {
            return;
        }
        // Playing starts the animation before showing the image; not playing hides the image
        // before stopping the animation.
        if (isPlaying) {
            svgaImageView.startPlay();
            UiUtils.setVisibilityWithReset(loadingView, View.GONE);
            UiUtils.setVisibilityWithReset(loadingTv, View.VISIBLE);
            svgaImageView.setVisibility(View.VISIBLE);
        } else {
            UiUtils.setVisibilityWithReset(loadingView, View.VISIBLE);
            UiUtils.setVisibilityWithReset(loadingTv, View.GONE);
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.stopPlay();
        }
    }
}
