/*
 * Builds a pair of animators that grow a view's scaleX and scaleY from a start factor up to 1; the
 * default factor 0.6 makes a view grow from 60% to full size.
 */
package com.netease.cbgbase.widget.rv;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimatorFactory {
    private final float scale;

    public ScaleAnimatorFactory() {
        this(0.6f);
    }

    public ScaleAnimatorFactory(float scale) {
        super();
        this.scale = scale;
    }

    public Animator[] createAnimators(View view) {
        // The animators are returned unstarted with default timing, so the caller must set any
        // duration and start them.
        return new ObjectAnimator[] {
                ObjectAnimator.ofFloat(view, "scaleX", new float[] { scale, 1 }),
                ObjectAnimator.ofFloat(view, "scaleY", new float[] { scale, 1 }) };
    }
}
