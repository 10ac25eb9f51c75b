package com.netease.epay.sdk.base.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Wraps a page's view and notes, on its first draw, how long the page took to show (SpeedManager). */
public class SpeedFrameLayout extends FrameLayout {
    private final String pageName;
    private boolean drawn;

    public SpeedFrameLayout(Context context, String pageName) {
        super(context);
        this.pageName = pageName;
    }

    public static SpeedFrameLayout wrapper(String pageName, View view) {
        SpeedFrameLayout layout = new SpeedFrameLayout(view.getContext(), pageName);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawn) {
            drawn = true;
            SpeedManager.getInstance().onPageShown(pageName);
        }
    }
}
