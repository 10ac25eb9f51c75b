package com.netease.xyqcbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * List row that slides to the left to show its action buttons. The first child is the row of
 * buttons lying at the right edge underneath, the last child is the surface on top that the user
 * drags; the surface moves at most the width of the buttons.
 */
public class SwipeLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private boolean enableSwipe = true;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return enableSwipe && child == getSurfaceView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getDragRange(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragRange();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A fling decides the side; a slow release opens once past half the buttons.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getDragRange() / 2);
                dragHelper.settleCapturedViewAt(open ? -getDragRange() : 0, releasedChild.getTop());
                invalidate();
            }
        });
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragRange() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        int offset = surface == null ? 0 : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        // The buttons sit at the right edge; the surface keeps its drag position across layouts.
        if (getChildCount() >= 2) {
            View bottomView = getChildAt(0);
            int width = getWidth();
            bottomView.layout(width - bottomView.getMeasuredWidth(), bottomView.getTop(), width, bottomView.getBottom());
        }
        if (surface != null && offset != 0) {
            surface.offsetLeftAndRight(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableSwipe) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSwipe) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragHelper.getCapturedView() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setEnableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    /** Slides the surface open to show the buttons. */
    public void open() {
        slideTo(-getDragRange());
    }

    /** Slides the surface back over the buttons. */
    public void close() {
        slideTo(0);
    }

    /** Puts the surface back at once, without the slide (used when a row is reused). */
    public void quickClose() {
        dragHelper.abort();
        View surface = getSurfaceView();
        if (surface != null && surface.getLeft() != 0) {
            surface.offsetLeftAndRight(-surface.getLeft());
        }
    }

    private void slideTo(int left) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
