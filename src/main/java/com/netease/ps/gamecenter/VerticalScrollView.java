/*
 * A ScrollView that decides, from the first real move after each touch-down, whether a gesture is
 * mainly horizontal or vertical. Horizontal gestures are never intercepted, so horizontally
 * scrolling children keep them; vertical or undecided ones fall through to the normal ScrollView
 * interception. Interception can be turned off entirely, and scroll position changes are passed to
 * an optional listener.
 */
package com.netease.ps.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.netease.ps.widget.Logger;

public class VerticalScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;
    /**
     * Touch-down position; -1 until the first ACTION_DOWN.
     */
    private float downX = -1, downY = -1;
    private boolean intercepting = false;
    /**
     * null while undecided; set false when horizontal movement dominates and true when vertical
     * does.
     */
    private Boolean horizontalGesture = null;
    private boolean interceptionEnabled = true;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptionEneabled(boolean enable) {
        interceptionEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled the view never intercepts, leaving all gestures to its children.
        if (!interceptionEnabled) {
            return false;
        }

        final int action = ev.getActionMasked();
        // Each new gesture clears the previous decision so it is made afresh.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            intercepting = false;
            horizontalGesture = null;
        }

        // After a horizontal decision every remaining event of the gesture is left to the
        // children.
        if (horizontalGesture != null && !horizontalGesture) {
            // 已确认水平手势则立即放弃处理
            return false;
        }

        if (!intercepting && horizontalGesture == null) {
            // 尚未确认手势方向
            float x = ev.getX(), y = ev.getY();

            if (action == MotionEvent.ACTION_MOVE) {
                // Example: down at (100,100); a move to (130,110) has dx 30 over dy 10 so it is
                // horizontal and not intercepted, while a move to (105,140) has dx 5 against dy 40
                // so it is vertical. Equal distances count as vertical.
                if (downX == x && downY == y) {
                    // Move命令至少要移动一点距离
                    return false;
                } else if (Math.abs(x - downX) > Math.abs(y - downY)) {
                    horizontalGesture = false;
                    // 不拦截水平滚动
                    return false;
                } else {
                    horizontalGesture = true;
                }
            }
        }

        Logger.debug("intercepting");
        // Vertical and not yet decided gestures use the default ScrollView decision.
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is called after super, so the view's own scroll handling has already run.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrolled(VerticalScrollView view, int l, int t, int oldl, int oldt);
    }
}
