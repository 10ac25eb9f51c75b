package com.netease.cbgbase.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that closes when dragged from its left edge to the right: the page follows the finger
 * and goes if let go past a third of its width, else it slides back. Screens turn it off with
 * setSwipeBackEnable(false) (e.g. while a horizontal list is dragged) or dontNeedSwipeBack().
 */
public class SwipeBackActivity extends AppCompatActivity {

    /** Told when a swipe has closed the screen. */
    public interface FinishListener {
        void onSwipeFinish();
    }

    private static final int EDGE_DP = 24;
    private boolean swipeBackEnable = true;
    private FinishListener finishListener;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;

    /** Screens that must not close by a swipe (e.g. ones with their own horizontal gestures). */
    protected boolean dontNeedSwipeBack() {
        return false;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    private View page() {
        return findViewById(android.R.id.content);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable || dontNeedSwipeBack() || page() == null) {
            return super.dispatchTouchEvent(ev);
        }
        final View page = page();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = ev.getX() <= EDGE_DP * getResources().getDisplayMetrics().density;
                dragging = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    break;
                }
                float dx = ev.getX() - downX;
                if (!dragging && dx > ViewConfiguration.get(this).getScaledTouchSlop()
                        && Math.abs(ev.getY() - downY) < dx) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    page.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (dragging) {
                    dragging = false;
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && page.getTranslationX() > page.getWidth() / 3f;
                    settle(page, close);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void settle(View page, final boolean close) {
        page.animate().translationX(close ? page.getWidth() : 0).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (close && !isFinishing()) {
                            if (finishListener != null) {
                                finishListener.onSwipeFinish();
                            }
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                }).start();
    }
}
