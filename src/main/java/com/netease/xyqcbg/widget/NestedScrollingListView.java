/*
 * Wraps a ListView so it can take part in AndroidX nested scrolling: every NestedScrollingChild
 * method forwards to one NestedScrollingChildHelper bound to this view, which keeps the enabled
 * flag and the current nested scrolling parent. Both constructors switch nested scrolling on, so a
 * parent receives scroll and fling events by default. Each override first checks the static
 * thunder field; when it is set and ThunderUtil.canDrop accepts the call's arguments and id,
 * ThunderUtil handles the call and the helper is not touched.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class NestedScrollingListView extends ListView implements NestedScrollingChild {
    /**
     * Shared by all instances; while it is null every override goes straight to the helper. Each
     * method passes its own fixed id to ThunderUtil.
     */
    public static Thunder thunder;

    /**
     * Field initializers run after super() returns and before the rest of the constructor body, so
     * the setNestedScrollingEnabled calls in the constructors find the helper already built.
     */
    private final NestedScrollingChildHelper mScrollingChildHelper = new NestedScrollingChildHelper(this);

    public NestedScrollingListView(Context context) {
        super(context);
        // The helper's dispatch methods return false while nested scrolling is disabled, so
        // without this call no parent would hear about this list's scrolls.
        setNestedScrollingEnabled(true);
    }

    public NestedScrollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (thunder != null) {
            Class[] argTypes = {boolean.class};
            // The boxed arguments and the type array must match in count and order, and the same
            // id 5978 goes to both canDrop and dropVoid.
            if (ThunderUtil.canDrop(new Object[]{new Boolean(enabled)}, argTypes, this, thunder, false, 5978)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(enabled)}, argTypes, this, thunder, false, 5978);
                return;
            }
        }
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5979)) {
            // The result is cast to Boolean and unboxed on return, so a null result would throw
            // NullPointerException.
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5979);
        }
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        if (thunder != null) {
            Class[] argTypes = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(axes)}, argTypes, this, thunder, false, 5980)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{new Integer(axes)}, argTypes, this, thunder, false, 5980)).booleanValue();
            }
        }
        // The helper walks up the parents looking for one that accepts these axes and returns true
        // once one is found.
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5981)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5981);
        } else {
            mScrollingChildHelper.stopNestedScroll();
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5982)) {
            return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5982)).booleanValue();
        }
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (thunder != null) {
            Class[] argTypes = {int.class, int.class, int.class, int.class, int[].class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow}, argTypes, this, thunder, false, 5983)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow}, argTypes, this, thunder, false, 5983)).booleanValue();
            }
        }
        // Reports to the parent the distance this list consumed and the distance left over;
        // offsetInWindow, when given, receives how far this view moved in its window.
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (thunder != null) {
            Class[] argTypes = {int.class, int.class, int[].class, int[].class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow}, argTypes, this, thunder, false, 5984)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{new Integer(dx), new Integer(dy), consumed, offsetInWindow}, argTypes, this, thunder, false, 5984)).booleanValue();
            }
        }
        // Called before the list scrolls; the parent writes what it takes into consumed, and true
        // means it consumed some of dx or dy.
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (thunder != null) {
            Class[] argTypes = {float.class, float.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Float(velocityX), new Float(velocityY), new Boolean(consumed)}, argTypes, this, thunder, false, 5985)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{new Float(velocityX), new Float(velocityY), new Boolean(consumed)}, argTypes, this, thunder, false, 5985)).booleanValue();
            }
        }
        // consumed tells the parent whether this list used the fling itself.
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (thunder != null) {
            Class[] argTypes = {float.class, float.class};
            if (ThunderUtil.canDrop(new Object[]{new Float(velocityX), new Float(velocityY)}, argTypes, this, thunder, false, 5986)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{new Float(velocityX), new Float(velocityY)}, argTypes, this, thunder, false, 5986)).booleanValue();
            }
        }
        // True means the parent took the fling, so the list should not fling.
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
