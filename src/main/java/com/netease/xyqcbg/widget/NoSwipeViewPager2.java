/*
 * A ViewPager that the user cannot swipe: it reports no horizontal scrolling and ignores every
 * touch, so pages change only through setCurrentItem, and the one-argument form always jumps
 * without animation.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class NoSwipeViewPager2 extends ViewPager {
    public static Thunder thunder;

    public NoSwipeViewPager2(Context context) {
        super(context);
    }

    public NoSwipeViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        if (thunder != null) {
            Class[] argTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(item)}, argTypes, this, thunder, false, 5987)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(item)}, argTypes, this, thunder, false, 5987);
                return;
            }
        }
        // Forces smoothScroll to false, so the default call switches pages instantly.
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (thunder != null) {
            Class[] argTypes = {int.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(item), new Boolean(smoothScroll)}, argTypes, this, thunder, false, 5988)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(item), new Boolean(smoothScroll)}, argTypes, this, thunder, false, 5988);
                return;
            }
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returning false for both directions tells parents and nested children that this pager
        // never scrolls sideways, so they do not yield horizontal drags to it.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touch events with the child pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false ignores touches that reach the pager itself, so no drag ever starts
        // paging.
        return false;
    }
}
