package com.netease.epay.brick.stface.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

/** The motion liveness page's mask (overlay_interactive): a circle across 3/4 of the width, in the upper middle. */
public class InteractiveOverlayView extends AbstractOverlayView {
    public InteractiveOverlayView(Context context) {
        super(context);
    }

    public InteractiveOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Rect computeMaskBounds(int width, int height) {
        int radius = Math.min(width, height) * 3 / 8;
        int cx = width / 2;
        int cy = Math.min(height / 2, radius + height / 8);
        return new Rect(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected Path createMaskPath(Rect bounds) {
        Path path = new Path();
        path.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2f, Path.Direction.CW);
        return path;
    }
}
