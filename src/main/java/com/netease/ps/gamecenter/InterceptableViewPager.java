/*
 * A looping ViewPager whose paging can be switched off entirely or taken over by an external
 * listener. With noScroll set it neither intercepts nor handles touches, so events go to its
 * children; otherwise the listener gets the first say on interception before the default pager
 * logic.
 */
package com.netease.ps.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brivebex.viewpager.LoopViewPager;

public class InterceptableViewPager extends LoopViewPager {
    /**
     * Return true to make the pager take the gesture from its children.
     */
    public interface OnInterceptTouchListener {
        boolean onIntercept(MotionEvent ev);
    }

    protected OnInterceptTouchListener interceptListener;
    protected boolean noScroll = false;

    public InterceptableViewPager(Context context) {
        super(context);
    }

    public InterceptableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Refusing both interception and touch handling lets children get every event and keeps
        // the pager from paging.
        if (noScroll) {
            return false;
        } else {
            // A true answer from the listener forces interception even when the default logic
            // would not.
            if (interceptListener != null && interceptListener.onIntercept(event)) {
                return true;
            }

            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        interceptListener = listener;
    }

    /**
     * true stops paging; false restores normal pager behaviour.
     */
    public void setNoScroll(boolean abandon) {
        noScroll = abandon;
    }
}
