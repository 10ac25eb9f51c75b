/*
 * Adds a guard to `DrawerLayout` touch interception: any `Throwable` from the superclass is
 * printed and treated as "not intercepted", so the event reaches the children instead of escaping
 * the touch dispatch.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class FilterDrawerLayout extends DrawerLayout {
    public FilterDrawerLayout(Context context) {
        super(context);
    }

    public FilterDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{MotionEvent.class};
            // If `ThunderUtil` accepts the call, its result replaces the normal interception
            // decision.
            if (ThunderUtil.canDrop(new Object[]{ev}, argTypes, this, thunder, false, 5966)) {
                return (boolean) ThunderUtil.drop(new Object[]{ev}, argTypes, this, thunder, false, 5966);
            }
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Thunder thunder;
}
