/*
 * Restarts the SVGA animation each time the view is attached to a window, if a drawable is already
 * set. Detaching is left entirely to `SVGAImageView`. Both lifecycle overrides can be taken over
 * by the static `thunder` hook.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.opensource.svgaplayer.SVGAImageView;

public class FixSVGAImageView extends SVGAImageView {
    public FixSVGAImageView(Context context) {
        super(context);
    }

    public FixSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5967)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5967);
            return;
        }
        super.onAttachedToWindow();
        // With no drawable set, for example before any content is loaded, the restart is skipped.
        if (getDrawable() != null) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5968)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5968);
            return;
        }
        // Whatever the superclass does on detach, the next attach runs the restart above.
        super.onDetachedFromWindow();
    }

    public static Thunder thunder;
}
