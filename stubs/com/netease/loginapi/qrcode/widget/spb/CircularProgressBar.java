// Stand-in for the SmoothProgressBar library's CircularProgressBar (castorflex), repackaged by the URS SDK
// as qrcode.widget.spb: an indeterminate ProgressBar drawn by a CircularProgressDrawable.
package com.netease.loginapi.qrcode.widget.spb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, new CircularProgressDrawable.Builder(context).build());
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminateDrawable(new CircularProgressDrawable.Builder(context).build());
    }

    public CircularProgressBar(Context context, CircularProgressDrawable drawable) {
        super(context);
        setIndeterminateDrawable(drawable);
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Drawable d = getIndeterminateDrawable();
        if (d instanceof CircularProgressDrawable) {
            if (visibility == VISIBLE && isShown()) {
                ((CircularProgressDrawable) d).start();
            } else {
                ((CircularProgressDrawable) d).stop();
            }
        }
    }
}
