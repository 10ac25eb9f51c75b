/*
 * ViewPager that gives up interception of moves while an emotion preview is showing.
 */
package com.netease.ccgroomsdk.activity.emotion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 表情ViewPager,继承\@link ViewPager
 */
public class EmotionViewPager extends ViewPager {

    public EmotionViewPager(Context context) {
        super(context);
    }

    public EmotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This keeps a finger that slides across emotions from paging while the preview follows
        // it.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && EmotionPreviewPopup.showing) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
