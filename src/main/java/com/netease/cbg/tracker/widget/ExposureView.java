/*
 * A FrameLayout that reports an exposure of its target object once enough of it is on screen. Each
 * instance registers with ExposureManager, whose check methods call scheduleCheck or
 * checkScrollExposure here. The visible share is the part of the view's screen rect inside its
 * nearest scrolling ancestor (or the display), minus any cover area, compared with 50%, or 20% in
 * simple mode. Reports pass through a 100 ms throttle or, after setDelayCheckTime, through a
 * main-thread countdown that must finish while the target stays unchanged. The per-view listener
 * gets the report, or the static global listener when none is set.
 */
package com.netease.cbg.tracker.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.tracker.R;

public class ExposureView extends FrameLayout {
    /**
     * When set, this per-view listener is used and the static globalListener is not called for
     * this view.
     */
    private ExposureView.OnExposureListener listener;
    private static ExposureView.OnExposureListener globalListener;
    /**
     * Starts at construction time, so an exposeThrottled call within 100 ms of creating the view
     * is dropped.
     */
    private long lastExposureTime;
    /**
     * True until the view is reported or seen visible; checkScrollExposure reports only on a
     * change from hidden to visible.
     */
    private boolean hidden;
    private Object target;
    /**
     * The target seen by the last scroll check. If the current target differs, it is treated as
     * new content and the count restarts.
     */
    private Object lastTarget;
    private boolean simpleCheck;
    private boolean delayed;
    /**
     * Countdown length in milliseconds from setDelayCheckTime; used only when delayed is true.
     */
    private long delayTime;
    /**
     * True while countDownRunnable is posted, which stops it from being posted twice.
     */
    private boolean counting;
    private Handler handler;
    private Rect visibleRect;
    /**
     * A screen rect whose overlap with the shown part of the view is subtracted from the visible
     * area.
     */
    private Rect coverArea;
    private Runnable countDownRunnable;

    public ExposureView(@NonNull Context context) {
        super(context);
        this.lastExposureTime = SystemClock.elapsedRealtime();
        this.hidden = true;
        // Fires delayTime ms after startCountDown on the main-looper handler. It reports only if
        // the target is unchanged since the last scroll check, and exposeThrottled then rechecks
        // visibility, so a view scrolled away in the meantime is not reported. When the target has
        // changed, counting stays true until resetCountDown clears it.
        this.countDownRunnable = new Runnable() {
            public void run() {
                if (ExposureView.this.getContext() instanceof Activity && ((Activity)ExposureView.this.getContext()).isFinishing()) {
                    return;
                }

                if (ExposureView.this.lastTarget != null && ExposureView.this.lastTarget != ExposureView.this.getExposureTarget()) {
                } else {
                    ExposureView.this.trace(ExposureView.this.target, "count down finish");
                    ExposureView.this.counting = false;
                    ExposureView.this.exposeThrottled();
                }
            }
        };
        // Only a weak reference is registered, so the manager does not keep the view alive.
        this.init();
    }

    public ExposureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.lastExposureTime = SystemClock.elapsedRealtime();
        this.hidden = true;
        // Same countdown as in the one-argument constructor.
        this.countDownRunnable = new Runnable() {
            public void run() {
                if (ExposureView.this.getContext() instanceof Activity && ((Activity)ExposureView.this.getContext()).isFinishing()) {
                    return;
                }

                if (ExposureView.this.lastTarget != null && ExposureView.this.lastTarget != ExposureView.this.getExposureTarget()) {
                } else {
                    ExposureView.this.trace(ExposureView.this.target, "count down finish");
                    ExposureView.this.counting = false;
                    ExposureView.this.exposeThrottled();
                }
            }
        };
        this.init();
    }

    public ExposureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lastExposureTime = SystemClock.elapsedRealtime();
        this.hidden = true;
        this.countDownRunnable = new Runnable() {
            public void run() {
                if (ExposureView.this.getContext() instanceof Activity && ((Activity)ExposureView.this.getContext()).isFinishing()) {
                    return;
                }

                if (ExposureView.this.lastTarget != null && ExposureView.this.lastTarget != ExposureView.this.getExposureTarget()) {
                } else {
                    ExposureView.this.trace(ExposureView.this.target, "count down finish");
                    ExposureView.this.counting = false;
                    ExposureView.this.exposeThrottled();
                }
            }
        };
        this.init();
    }

    @TargetApi(21)
    public ExposureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Needs API 21 for the four-argument FrameLayout constructor.
        super(context, attrs, defStyleAttr, defStyleRes);
        this.lastExposureTime = SystemClock.elapsedRealtime();
        this.hidden = true;
        this.countDownRunnable = new Runnable() {
            public void run() {
                if (ExposureView.this.getContext() instanceof Activity && ((Activity)ExposureView.this.getContext()).isFinishing()) {
                    return;
                }

                if (ExposureView.this.lastTarget != null && ExposureView.this.lastTarget != ExposureView.this.getExposureTarget()) {
                } else {
                    ExposureView.this.trace(ExposureView.this.target, "count down finish");
                    ExposureView.this.counting = false;
                    ExposureView.this.exposeThrottled();
                }
            }
        };
        this.init();
    }

    /**
     * Expected in screen coordinates, since it is intersected with getScreenRect results.
     */
    public void setCoverArea(Rect coverArea) {
        this.coverArea = coverArea;
    }

    public static void setGlobalExposureListener(ExposureView.OnExposureListener listener) {
        // Static, so it is shared by every ExposureView and held until replaced.
        globalListener = listener;
    }

    private void init() {
        ExposureManager.getInstance().register(this);
    }

    /**
     * Intersection area of the two rects. For example, (0,0,10,10) and (5,0,15,10) give
     * 5*10 = 50.
     */
    private double overlapArea(Rect r1, Rect r2) {
        if (this.area(r1) != 0.0D && this.area(r2) != 0.0D) {
            // Rects that share no area give zero.
            if (!Rect.intersects(r1, r2)) {
                return 0.0D;
            }
            else {
                Rect r3 = new Rect(Math.max(r1.left, r2.left), Math.max(r1.top, r2.top), Math.min(r1.right, r2.right), Math.min(r1.bottom, r2.bottom));
                return this.area(r3);
            }
        } else {
            return 0.0D;
        }
    }

    private double area(Rect r) {
        return (double)(r.width() * r.height());
    }

    private boolean intersects(Rect r1, Rect r2) {
        return r1.contains(r2.left, r2.top) || r1.contains(r2.left, r2.bottom) || r1.contains(r2.right, r2.top) || r1.contains(r2.right, r2.bottom);
    }

    private boolean checkVisible() {
        // Simple mode accepts 20% of the view visible; the default needs 50%.
        double scale = this.simpleCheck ? 0.2D : 0.5D;
        return this.isVisibleAtRatio(scale);
    }

    private boolean isVisibleAtRatio(double scale) {
        // The cheap gates run first: a detached view, a hidden one (itself or an ancestor), one
        // with no parent, or one fully clipped fails before any rect maths.
        if(Build.VERSION.SDK_INT >= 19 && !this.isAttachedToWindow()){
            return false;
        } else if (!this.isShown()) {
            return false;
        } else if (getParent() == null) {
            return false;
        } else if (!this.getLocalVisibleRect(new Rect())) {
            return false;
        } else {
            Rect targetRect = ExposureManager.getScreenRect(this);
            Rect parentRect = this.getVisibleRect();
            double overlapArea = this.overlapArea(targetRect, parentRect);
            if (this.coverArea != null) {
                Rect shownRect = new Rect(targetRect);
                if (shownRect.intersect(parentRect)) {
                    // Only the cover's overlap with the part already inside the container is
                    // subtracted, so any cover outside that part costs nothing.
                    overlapArea -= this.overlapArea(this.coverArea, shownRect);
                }
            }

            if (!(overlapArea <= 0.0D) && !(this.area(parentRect) <= 0.0D)) {
                // For example, a 100x200 view (20000 px) with 100x120 inside the container gives
                // 0.6. A cover hiding 100x40 of that part leaves 8000, which is 0.4: below 0.5,
                // but above the simple-mode 0.2.
                double visibleRatio = overlapArea / this.area(targetRect);
                return !(visibleRatio < scale);
            } else {
                return false;
            }
        }
    }

    // Inside a fragment ViewPager, the view only counts when it lies in the page of the current fragment.
    private static boolean isVisibleInParents(View view, View rootView) {
        View child = view;
        // Walks up from the view; child is the node just below parent on that path.
        for (View parent = (View) view.getParent(); parent != null; parent = (View) parent.getParent()) {
            if (parent instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) parent;
                PagerAdapter adapter = viewPager.getAdapter();
                Fragment fragment = null;
                if (adapter instanceof FragmentPagerAdapter || adapter instanceof FragmentStatePagerAdapter) {
                    // Asks the adapter for the current page's fragment inside a
                    // startUpdate/finishUpdate pair, which PagerAdapter expects around
                    // instantiateItem.
                    adapter.startUpdate(viewPager);
                    fragment = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    adapter.finishUpdate(viewPager);
                }
                if (fragment != null) {
                    if (fragment.getView() == null) {
                        return false;
                    }
                    // Passes when the fragment's view is the pager child on this path or lies
                    // inside it. The pager itself is then checked the same way, so every enclosing
                    // fragment pager must be on that page.
                    if (isUnderBetween(fragment.getView(), child, parent)) {
                        return isVisibleInParents(parent, rootView);
                    }
                    return false;
                }
            }
            // Reaching the top without a failing pager counts as visible.
            if (parent.getParent() == rootView) {
                break;
            }

            if (!(parent.getParent() instanceof View)) {
                break;
            }
            child = parent;
        }

        return true;
    }

    private Rect getVisibleRect() {
        // An explicit rect takes precedence and also skips the pager check.
        if (this.visibleRect != null) {
            return this.visibleRect;
        } else {
            Rect result = new Rect();
            View view = (View)this.getParent();
            // Off the current pager page, this returns an empty rect, whose zero area makes
            // isVisibleAtRatio return false.
            if (!isVisibleInParents(this, getRootView())) {
                return result;
            }

            for (; view != null; view = (View)view.getParent()) {
                // The nearest scrolling container bounds the visible area; other ancestors such as
                // plain layouts are passed over.
                if (view instanceof ListView || view instanceof ScrollView || view instanceof RecyclerView || view instanceof HorizontalScrollView) {
                    return ExposureManager.getScreenRect(view);
                }
                if (view.getParent() == view.getRootView()) {
                    break;
                }
            }

            // With no scrolling container, the whole display is the visible area.
            DisplayMetrics metric = this.getResources().getDisplayMetrics();
            result.set(0, 0, metric.widthPixels, metric.heightPixels);
            return result;
        }
    }

    // True when root is view itself or one of its ancestors below upTo.
    public static boolean isUnderBetween(View view, View root, View upTo) {
        if (view == upTo) {
            return false;
        } else if (view == null) {
            return false;
        } else {
            // For example, with view -> A -> B and upTo B: root A gives true, while root B gives
            // false because reaching upTo returns first.
            return view == root || isUnderBetween((View) view.getParent(), root, upTo);
        }
    }

    public final void scheduleCheck() {
        // Runs 100 ms later through the view's own post queue. A delayed view starts a countdown
        // if none is running; any other view reports at once if visible and the throttle allows.
        this.postDelayed(new Runnable() {
            public void run() {
                if (ExposureView.this.delayed) {
                    ExposureView.this.exposeDelayed();
                } else {
                    ExposureView.this.exposeThrottled();
                }

            }
        }, 100L);
    }

    public final void checkScrollExposure() {

        boolean visible = this.checkVisible();
        Object target = this.getExposureTarget();
        // The first check adopts the current target, so it is not treated as a change.
        if (this.lastTarget == null) {
            this.lastTarget = target;
        }

        // check if exposure counting restart
        this.trace(target, "checkScrollExposure, lastTarget==target " + (this.lastTarget == target) + ", visible: " + visible + " , isHidden: " + this.hidden);
        // A new target cancels any countdown and counts as hidden, so it can be reported once it
        // is visible.
        if (this.lastTarget != target) {
            this.hidden = true;
            this.lastTarget = target;
            this.resetCountDown();
        }

        // Reports only on a change from hidden to visible; staying visible across scrolls gives no
        // new report.
        if (visible && this.hidden) {
            if (this.delayed) {
                this.startCountDown();
            } else {
                this.notifyExposure();
            }
        }

        // A countdown that is running when the view scrolls away is not cancelled here; the
        // runnable's visibility recheck drops it instead.
        this.hidden = !visible;
    }

    private final void notifyExposure() {
        Object target = this.getExposureTarget();
        // With no target from any source, nothing is reported.
        if (target == null) {
            return;
        }
        this.trace(target, "notifyExposure");
        this.hidden = false;
        if (this.listener != null) {
            // Only one listener gets the call; the global one is a fallback.
            this.listener.onExposure(this, target);
        } else if (globalListener != null) {
            globalListener.onExposure(this, target);
        }

    }

    private final void exposeThrottled() {
        if (!this.checkVisible() ) {
            return;
        }

        // For example, with the last report at 1000 ms, a call at 1050 is dropped (50 < 100),
        // while a call at 1200 reports and moves the mark to 1200. There is no hidden check here,
        // so calls spaced more than 100 ms apart each report.
        if (Math.abs(this.lastExposureTime - SystemClock.elapsedRealtime()) < 100L) {
            return;
        }

        this.lastExposureTime = SystemClock.elapsedRealtime();
        this.notifyExposure();
    }

    private final void exposeDelayed() {
        if (!this.checkVisible() ) {
            return;
        }

        if (Math.abs(this.lastExposureTime - SystemClock.elapsedRealtime()) < 100L) {
            return;
        } else {
            // The mark moves even when a countdown is already running, so rapid calls keep being
            // throttled.
            this.lastExposureTime = SystemClock.elapsedRealtime();
            if (this.counting) {
                return;
            }
            this.startCountDown();
        }
    }

    private Object getExposureTarget() {
        // Lookup order: the explicit target, then this view's tag, then the tag of a sole child.
        // With zero or several children, child tags are ignored.
        if (this.target != null) {
            return this.target;
        } else {
            Object tag = this.getTag(R.id.TAG_TRACKER_EXPOSURE_TARGET);
            if (tag != null) {
                return tag;
            } else {
                if(this.getChildCount() == 1) {
                    View child = this.getChildAt(0);
                    tag = child.getTag(R.id.TAG_TRACKER_EXPOSURE_TARGET);
                    if(tag != null){
                        return tag;
                    }
                }
                return null;
            }
        }
    }

    public void setOnExposureListener(ExposureView.OnExposureListener listener) {
        this.listener = listener;
    }

    /** The event reported when the view has been on screen (its exposure target). */
    public ExposureView setExposureAction(Object action) {
        return setExposureTarget(action);
    }

    public ExposureView bindTraceEvent(Object event) {
        return setExposureTarget(event);
    }

    public ExposureView setExposureTarget(Object target) {
        this.target = target;
        // Marks the view hidden so the next visible scroll check reports the new target;
        // lastTarget is left for checkScrollExposure to compare.
        this.hidden = true;
        return this;
    }

    public void setmVisibleRect(Rect rect) {
        this.visibleRect = rect;
    }

    public void setSimpleCheck(boolean simple) {
        this.simpleCheck = simple;
    }

    public void setDelayCheckTime(long millis) {
        // Zero or a negative value is ignored and keeps any earlier delay; nothing here turns
        // delay mode off again.
        if (millis <= 0L) {
            return;
        } else {
            this.delayed = true;
            this.delayTime = millis;
            this.counting = false;
            // A main-looper handler, so the countdown runs on the UI thread whatever thread calls
            // this.
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    public void startCountDown() {
        // Does nothing without a handler, that is, before a positive setDelayCheckTime, or while a
        // countdown is already posted.
        if (!this.counting && this.handler != null) {
            this.trace(this.target, "startCountDown");
            this.handler.postDelayed(this.countDownRunnable, this.delayTime);
            this.counting = true;
        }
    }

    public void resetCountDown() {
        // Acts only on a running countdown, removing the pending runnable so it cannot fire for
        // the old target.
        if (this.counting && this.handler != null) {
            this.trace(this.lastTarget, "resetCountDown");
            this.handler.removeCallbacks(this.countDownRunnable);
            this.counting = false;
        }
    }

    private void trace(Object messge, String last) {
    }

    public interface OnExposureListener {
        /**
         * exposureKey is the object that getExposureTarget returned.
         */
        void onExposure(ExposureView view, Object exposureKey);
    }
}
