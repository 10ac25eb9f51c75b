// Stand-in for ConsecutiveScroller (com.github.donkingliang:ConsecutiveScroller, JitPack only): ConsecutiveScrollerLayout
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lays its children out one under the other and scrolls them as one column; views whose tag is
 * "sticky" stay at the sticky offset once scrolled past it.
 */
public class ConsecutiveScrollerLayout extends LinearLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public interface OnPermanentStickyChangeListener {
        void onStickyChange(List<View> mCurrentStickyViews);
    }

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private boolean mDragging;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mStickyOffset;
    private OnScrollChangeListener mScrollListener;
    private OnPermanentStickyChangeListener mStickyListener;
    private List<View> mStickyViews = Collections.emptyList();

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        mScrollListener = listener;
    }

    public void setOnPermanentStickyChangeListener(OnPermanentStickyChangeListener listener) {
        mStickyListener = listener;
    }

    public void setStickyOffset(int offset) {
        mStickyOffset = offset;
        updateSticky();
    }

    public int getStickyOffset() {
        return mStickyOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contentHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                contentHeight += child.getMeasuredHeight();
            }
        }
        mContentHeight = contentHeight;
    }

    private int mContentHeight;

    private int maxScrollY() {
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        int oldY = getScrollY();
        int newY = Math.max(0, Math.min(y, maxScrollY()));
        super.scrollTo(x, newY);
        if (oldY != newY) {
            if (mScrollListener != null) {
                mScrollListener.onScrollChange(this, newY, oldY, mScrollState);
            }
            updateSticky();
        }
    }

    private void updateSticky() {
        List<View> sticky = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ("sticky".equals(child.getTag())) {
                float over = getScrollY() + mStickyOffset - child.getTop();
                child.setTranslationY(Math.max(0, over));
                if (over > 0) {
                    sticky.add(child);
                }
            }
        }
        if (!sticky.equals(mStickyViews)) {
            mStickyViews = sticky;
            if (mStickyListener != null) {
                mStickyListener.onStickyChange(sticky);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDragging = false;
            mScroller.forceFinished(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
            mDragging = true;
            mLastY = ev.getY();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mScroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollState = SCROLL_STATE_DRAGGING;
                scrollTo(0, (int) (getScrollY() + mLastY - ev.getY()));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                mScrollState = SCROLL_STATE_SETTLING;
                mScroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScrollY());
                postInvalidateOnAnimation();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mScrollState == SCROLL_STATE_SETTLING) {
            mScrollState = SCROLL_STATE_IDLE;
        }
    }
}
