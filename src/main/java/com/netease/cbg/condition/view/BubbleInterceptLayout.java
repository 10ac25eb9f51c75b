package com.netease.cbg.condition.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layer over the page holding the filter conditions' tip bubbles: the first touch anywhere
 * closes the bubbles and takes the layer away, without reaching the views below.
 */
public class BubbleInterceptLayout extends FrameLayout {

    public BubbleInterceptLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            removeAllViews();
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
        return true;
    }
}
