package com.netease.cbgbase.widget.refresh.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.netease.cbgbase.widget.refresh.PullToRefreshListener;

/**
 * A pull-header refresh layout over nested scrolling: its first child is the content; when the
 * content is at its top and is pulled further down, the content moves down by the pulled distance
 * (half the finger's way, up to the max pull height) and the pull container, added as the second
 * child at the top, grows to the same height and shows the pull view in the gap. A release past the
 * header's pull height holds the header there and refreshes until {@link #finishRefresh}; any other
 * release springs back.
 */
public class RefreshLayout extends FrameLayout {

    private static final long SPRING_BACK_MILLIS = 250L;

    private final FrameLayout pullContainer;
    private final FrameLayout pullView;
    private int headerPullHeight;
    private int maxPullHeight;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private int pulled;
    private ValueAnimator animator;
    private PullToRefreshListener listener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        headerPullHeight = (int) (60 * density);
        maxPullHeight = (int) (120 * density);
        pullContainer = new FrameLayout(context);
        pullContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        pullView = new FrameLayout(context);
        ProgressBar progress = new ProgressBar(context);
        pullView.addView(progress, new LayoutParams((int) (24 * density), (int) (24 * density), Gravity.CENTER));
        pullContainer.addView(pullView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachPullContainer();
    }

    @Override
    protected void onAttachedToWindow() {
        attachPullContainer();
        super.onAttachedToWindow();
    }

    private void attachPullContainer() {
        if (pullContainer.getParent() == null) {
            addView(pullContainer);
        }
    }

    /** The view shown in the pulled gap (a FrameLayout; owners may replace its content). */
    public View getPullView() {
        return pullView;
    }

    /** The container at the top whose height is the pulled distance. */
    public View getPullContainer() {
        return pullContainer;
    }

    public int getHeaderPullHeight() {
        return headerPullHeight;
    }

    /** The pull (pixels) a release must reach to refresh, and where the header rests meanwhile. */
    public void setHeaderHeight(int height) {
        headerPullHeight = height;
    }

    public int getMaxPullHeight() {
        return maxPullHeight;
    }

    /** The farthest (pixels) the content can be pulled down. */
    public void setPullMaxHeight(int height) {
        maxPullHeight = height;
    }

    public void setPullViewBackground(int colorRes) {
        pullContainer.setBackgroundResource(colorRes);
    }

    public boolean getPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    /** Off: pulls pass through to the content and nothing is revealed. */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the header springs back and the listener hears onRefreshFinish. */
    public void finishRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        springTo(0);
        if (listener != null) {
            listener.onRefreshFinish(this);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return pullRefreshEnabled && !refreshing && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling back up while pulled takes the pull back first.
        if (dy > 0 && pulled > 0) {
            int used = Math.min(dy, pulled * 2);
            consumed[1] = used;
            setPulled(pulled - (used + 1) / 2);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The content is at its top and the finger still pulls down.
        if (dyUnconsumed < 0 && pullRefreshEnabled && !refreshing) {
            setPulled(Math.min(maxPullHeight, pulled + (1 - dyUnconsumed) / 2));
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (pulled <= 0 || refreshing) {
            return;
        }
        if (listener != null) {
            listener.onPullRelease(this, rate(pulled));
        }
        if (pulled >= headerPullHeight) {
            refreshing = true;
            springTo(headerPullHeight);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else {
            springTo(0);
        }
    }

    private float rate(int distance) {
        return headerPullHeight > 0 ? (float) distance / headerPullHeight : 0f;
    }

    private void springTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(pulled, target);
        animator.setDuration(SPRING_BACK_MILLIS);
        animator.addUpdateListener(animation -> setPulled((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void setPulled(int distance) {
        pulled = Math.max(0, distance);
        View content = getChildAt(0);
        if (content != null && content != pullContainer) {
            content.setTranslationY(pulled);
        }
        pullContainer.getLayoutParams().height = pulled;
        pullContainer.requestLayout();
        if (listener != null) {
            listener.onPulling(this, rate(pulled));
        }
    }
}
