package com.netease.cc.widget.svgaimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * The room's SVGA view (e.g. the video loading animation) with play/stop under the room's names;
 * stopPlay also clears the frame so a hidden view keeps no animation.
 */
public class CCSVGAImageView extends SVGAImageView {
    public CCSVGAImageView(Context context) {
        super(context);
    }

    public CCSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay() {
        if (!isAnimating()) {
            startAnimation();
        }
    }

    public void stopPlay() {
        stopAnimation(false);
    }
}
