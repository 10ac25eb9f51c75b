/*
 * Turns an Activity's window into a bottom sheet. attachToActivity moves the decor view's first
 * child into a rounded frame anchored to the bottom, adds a dim mask and a status bar view beneath
 * it, and puts this layout into the decor view. Touches go through a GestureDetector: vertical
 * scrolls resize the sheet between a minimum height (heightRatio of the screen minus the status
 * bar) and a maximum height, or slide it down when it is at the minimum. On a fling or a finger
 * lift, settleContent snaps the sheet to one end, springs it back, or slides it out and finishes
 * the activity. Each height change updates the status bar alpha, the icon mode and the corner
 * radius, and reports half-screen changes; setExtraParams has to run before attachToActivity for
 * heightRatio to set the starting height.
 */
package com.netease.cbgbase.swipe;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.skin.ColorHelper;
import com.netease.cbgbase.R;
import com.netease.cbgbase.common.Logger;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.utils.ScreenUtil;
import com.netease.cbgbase.widget.RoundFrameLayout;
import com.netease.xyqcbg.widget.StatusBarView;

import java.util.ArrayList;

/**
 * 以弹窗形式承载Activity界面的最外层容器。
 */
public class DialogActivityLayout extends FrameLayout {
    private static final String TAG = "DialogActivityLayout";

    /**
     * 是否固定弹窗，开启后不处理拖动手势，见onInterceptTouchEvent和onTouchEvent
     */
    public static final String KEY_DIALOG_STICKY = "is_dialog_sticky";
    /**
     * 弹窗默认高度所占的比例
     */
    public static final String KEY_DIALOG_HEIGHT_RATIO = "dialog_default_height_ratio";

    /**
     * 为true时不处理拖动手势
     */
    private boolean sticky = false;
    /**
     * Fraction of (screen minus status bar) used as the minimum height, and the threshold in
     * getScrollRatio; for example, a 2000 px screen with an 80 px status bar gives (int)(1920 *
     * 0.78) = 1497.
     */
    private float heightRatio = 0.78f;
    private View contentView;
    private StatusBarView statusBar;
    private final int screenHeight;
    private final int statusBarHeight;

    /**
     * Starts true to match the starting minimum height, and changes only when the height reaches
     * exactly the minimum or the maximum.
     */
    private boolean halfScreen = true;
    private Activity activity;
    private final GestureDetector gestureDetector;
    /**
     * Set once a scroll resizes the sheet and cleared in settleContent; while it is set, a
     * downward scroll at the minimum height keeps resizing instead of starting the slide-down
     * translation.
     */
    private boolean dragging = false;
    private ImageView mask;

    private ArrayList<HalfScreenCallback> listeners = new ArrayList<>();
    private HalfScreenCallback callback;
    /**
     * The most recent height animation, cancelled in settleContent before a new one starts so that
     * two animators do not write the height at once.
     */
    private Animator animator;

    public DialogActivityLayout(@NonNull Context context) {
        this(context, null);
    }

    public DialogActivityLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogActivityLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setId(R.id.container_dialog_activity);
        // Both heights are read once at construction and kept in final fields.
        screenHeight = ScreenUtil.getScreenHeight(getContext());
        statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Logger.verbose(TAG, "onSingleTapUp");
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Logger.verbose(TAG, "onSingleTapConfirmed");
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Logger.verbose(TAG, "onFling:velocityX=" + velocityX + "，velocityY=" + velocityY);
                // A fling settles the sheet but returns false, so it is not reported as consumed.
                settleContent(velocityY);
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Logger.verbose(TAG, "onScroll:distanceX=" + distanceX + "，distanceY=" + distanceY);
                // Mostly horizontal scrolls return false, so the layout does not intercept them
                // and children keep those gestures.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    return false;
                }

                boolean canScroll = true;
                if (activity instanceof DialogActivityLayout.Scrollable) {
                    canScroll = ((DialogActivityLayout.Scrollable) activity).isScrollable();
                }

                // distanceY is the previous position minus the current one, so a value of 0 or
                // less is a downward drag; an activity whose isScrollable returns false keeps
                // downward drags, while upward drags still grow the sheet.
                if (distanceY <= 0 && !canScroll) {
                    return false;
                }
                int maxHeight = getMaxHeight();
                int minHeight = getMinHeight();

                View contentView = DialogActivityLayout.this.contentView;
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                if (layoutParams != null) {

                    // At the minimum height, a downward drag, or any drag while the sheet is
                    // already moved down, translates the sheet instead of shrinking it; clamping
                    // at 0 returns it to rest before resizing starts, e.g. translation 30 with
                    // distanceY 50 gives max(0, -20) = 0.
                    if (!dragging && layoutParams.height == minHeight && (distanceY < 0
                            || contentView.getTranslationY() != 0)) {//退出时触发
                        contentView.setTranslationY(Math.max(0, contentView.getTranslationY() - distanceY));
                        return true;
                    } else {
                        // An upward drag grows the sheet, e.g. height 1497 with distanceY 20
                        // becomes 1517, clamped to the maximum; a downward drag shrinks it down to
                        // the minimum.
                        int currentHeight = layoutParams.height + (int) distanceY;
                        if (distanceY >= 0) {
                            layoutParams.height = Math.min(maxHeight, currentHeight);
                        } else {
                            layoutParams.height = Math.max(minHeight, currentHeight);
                        }
                        dragging = true;
                        updateVisuals();
                        contentView.requestLayout();
                        updateHalfScreenState(layoutParams.height, minHeight, maxHeight);
                        // Returns true while the sheet is below full height, so
                        // onInterceptTouchEvent keeps taking the gesture; at full height it
                        // returns false and children can scroll.
                        return layoutParams.height < maxHeight;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 以动画将view的高度过渡到最大或最小高度
     */
    private void animateHeight(View view, int minHeight, int maxHeight, boolean isMax, long duration) {
        int endHeight = isMax ? maxHeight : minHeight;
        // Starts from the measured height, which can lag behind a layout-param height set during
        // the same frame.
        ValueAnimator anim = ValueAnimator.ofInt(view.getHeight(), endHeight).setDuration(duration);
        anim.addUpdateListener(animation -> onAnimationUpdate(view, minHeight, maxHeight, animation));
        anim.start();
        animator = anim;
    }

    private void updateHalfScreenState(int height, int minHeight, int maxHeight) {
        boolean oldValue = halfScreen;
        // Heights between the two ends keep the previous state, so the state flips only on
        // reaching an end.
        if (!halfScreen && height == minHeight) {
            halfScreen = true;
        } else if (halfScreen && height == maxHeight) {
            halfScreen = false;
        }
        if (halfScreen != oldValue) {
            Logger.info(TAG, "HalfScreenStateChanged:" + halfScreen);
            if (callback != null) {
                callback.onHalfScreenChanged(halfScreen);
            }
            for (HalfScreenCallback listener : listeners) {
                listener.onHalfScreenChanged(halfScreen);
            }
        }
    }

    private int getMaxHeight() {
        // A status bar view hidden with setStatusBarHidden(true) lets the sheet cover the status
        // bar area; before attach, when it is null, it counts as visible.
        boolean isVisible = statusBar == null || statusBar.getVisibility() == View.VISIBLE;
        return screenHeight - (isVisible ? statusBarHeight : 0);
    }

    private int getMinHeight() {
        // Always leaves out the status bar height, whether or not the status bar view is visible.
        return (int) ((screenHeight - statusBarHeight) * heightRatio);
    }

    private float getScrollRatio() {
        if (contentView == null) {
            return 0;
        }
        // Uses the layout-param height, the value written by drags and animation frames, not the
        // measured height.
        float ratio = 1.0f * contentView.getLayoutParams().height / getMaxHeight();
        // Maps height from heightRatio of max up to max onto 0..1, e.g. with 0.78, 0.89 gives
        // (0.89 - 0.78) / 0.22 = 0.5.
        if (ratio <= heightRatio) {
            return 0;
        }
        return (ratio - heightRatio) / (1 - heightRatio);
    }

    private int getMaxCornerRatio() {
        return DensityUtil.dp2px(getContext(), 10);
    }

    private void settleContent(float velocityY) {
        dragging = false;
        if (contentView == null) {
            return;
        }
        int maxHeight = getMaxHeight();
        int minHeight = getMinHeight();
        // Any translation means the gesture was a pull-down from the minimum height, so it decides
        // between closing and springing back.
        float y = Math.abs(contentView.getTranslationY());

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        if (y > 0) {
            // 向下拖曳，决定是否关闭
            if (y > contentView.getHeight() / 4f || velocityY > 100) {
                slideOut();
            } else {
                contentView.animate().translationY(0).setDuration(200).start();
            }
        } else {
            if (velocityY > 100) {
                // 快速向下缩小
                animateHeight(contentView, minHeight, maxHeight, false, 100);
            } else if (velocityY < -100) {
                animateHeight(contentView, minHeight, maxHeight, true, 100);
            } else {
                // 根据当前高度滑向较近的一端
                int currentHeight = contentView.getHeight();
                // With a minimum of 1497 and a maximum of 1920 the middle is 1708, so a 1800 px
                // sheet grows to full height and a 1600 px one shrinks.
                int middleHeight = (maxHeight + minHeight) / 2;
                if (currentHeight >= middleHeight) {
                    animateHeight(contentView, minHeight, maxHeight, true, 100);
                } else if (contentView.getHeight() < middleHeight) {
                    animateHeight(contentView, minHeight, maxHeight, false, 100);
                }
            }
        }
    }

    private void slideOut() {
        if (contentView == null) {
            return;
        }
        // Moves the sheet down by its own height so it ends fully off the bottom, and only then
        // finishes the activity.
        contentView.animate().translationY(contentView.getHeight())
                .setDuration(100)
                .withEndAction(this::finishActivity)
                .start();
    }

    public void hideMask() {
        if (mask != null) {
            mask.setAlpha(0);
        }
    }

    private void showActivityWindow(Activity activity) {
        // Called 250 ms after attach, so the mask fades in after the sheet is placed.
        if (mask != null) {
            mask.setAlpha(1f);
        }
        ScreenUtil.setStatusBarDarkMode(activity, false);
    }

    /**
     * 动画刷新后更新LayoutParams控制Layout更新
     */
    private void onAnimationUpdate(View view, int minHeight, int maxHeight,
                                   ValueAnimator animation) {
        // Each frame writes the value into the layout params and runs the same visual and state
        // updates as a drag, so animations and drags report half-screen changes the same way.
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = value;
            updateVisuals();
            view.requestLayout();
            updateHalfScreenState(params.height, minHeight, maxHeight);
        }
    }

    private void updateVisuals() {
        if (statusBar != null) {
            float ratio = getScrollRatio();
            statusBar.setAlpha(ratio);
            // The status bar uses light icons at rest; at full height the icon mode follows the
            // skin's dark mode; in between it is left unchanged.
            if (ratio == 0) {
                ScreenUtil.setStatusBarDarkMode(activity, false);
            } else if (ratio == 1) {
                ScreenUtil.setStatusBarDarkMode(activity, !ColorHelper.INSTANCE.isDarkMode());
            }
        }
        if (contentView instanceof RoundFrameLayout) {
            float ratio = getScrollRatio();
            RoundFrameLayout layout = (RoundFrameLayout) contentView;
            // The radius shrinks linearly from 10 dp at ratio 0 to 0 at full height, e.g. a ratio
            // of 0.5 gives 5 dp.
            layout.setCornerRadius((int) (getMaxCornerRatio() * (1 - ratio)));
        }
    }

    private void notifyDismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A sticky dialog uses plain FrameLayout handling, so there is no dragging or settling.
        if(sticky){
            return super.onInterceptTouchEvent(ev);
        }
        Logger.verbose(TAG, "onInterceptTouchEvent:action=" + ev.getAction());
        // Returns true once onScroll consumes a move, after which the rest of the gesture goes to
        // onTouchEvent.
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * 这里处理ACTION_UP事件，松手后让内容滑向较近的一端
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(sticky){
            return super.onTouchEvent(event);
        }
        Logger.verbose(TAG, "onTouchEvent");
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Logger.verbose(TAG, "onTouchEvent ACTION_UP");
            // Settling with velocity 0 picks the nearer end or springs back; the detector gets the
            // same ACTION_UP next, so a fling calls settleContent again with its real velocity,
            // which cancels the height animation started here.
            settleContent(0);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 将Layout以非全屏的弹窗形式覆盖附加到传递的Activity对象上。
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        Window window = activity.getWindow();
        // The window is stretched to the full screen below so that the sheet can sit at the bottom
        // over the mask.
        ScreenUtil.setTranslucentStatusBar(activity);

        ViewGroup rootView = (ViewGroup) window.getDecorView();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.6f;//背景灰度
        }

        RoundFrameLayout frameLayout = new RoundFrameLayout(getContext());
        frameLayout.setRoundMode(3);
        frameLayout.setBackgroundColor(0);
        frameLayout.setCornerRadius(getMaxCornerRatio());
        // The decor view's first child holds the activity's content; when it is not a ViewGroup,
        // nothing is added and this layout is not put into the window.
        contentView = rootView.getChildAt(0);
        if (contentView instanceof ViewGroup) {
            rootView.removeView(contentView);
            frameLayout.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentView = frameLayout;
            // Reads heightRatio at this point, so a ratio given later through setExtraParams does
            // not change the starting height.
            int height = getMinHeight();

            FrameLayout.LayoutParams paramsRoot = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            paramsRoot.gravity = Gravity.BOTTOM;

            mask = new ImageView(getContext());
            mask.setBackgroundColor(Color.parseColor("#7f000000"));
            mask.setAlpha(0f);
            mask.setOnClickListener(this::onMaskClick);

            statusBar = (StatusBarView) LayoutInflater.from(getContext())
                    .inflate(R.layout.base_layout_status_bar, this, false);
            statusBar.setAlpha(0f);

            // Views are added in this order so the mask is at the bottom, the status bar view
            // above it, and the sheet on top.
            this.addView(mask, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.addView(statusBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.addView(contentView, paramsRoot);
            // Index 0 places this layout where the removed content used to be in the decor view.
            rootView.addView(this, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            rootView.postDelayed(() -> showActivityWindow(activity), 250);
            if (activity instanceof SwipeBackActivity) {
                SwipeBackActivity swipeBackActivity = (SwipeBackActivity) activity;
                // The dismiss callback fires when the SwipeBackActivity reports that it is
                // finishing.
                swipeBackActivity.setFinishListener(this::notifyDismiss);
            }
        }
    }

    /**
     * 遮罩层的点击事件触发，实现相应逻辑。
     */
    private void onMaskClick(View view) {
        slideOut();
    }

    private void finishActivity() {
        activity.finish();
    }

    public boolean isHalfScreen() {
        return halfScreen;
    }

    public void setExtraParams(@Nullable Bundle extra){
        if(extra==null){
            return;
        }
        // Only keys that are present change a value; others keep their current setting.
        if(extra.containsKey(KEY_DIALOG_STICKY)){
            sticky=extra.getBoolean(KEY_DIALOG_STICKY,false);
        }
        if(extra.containsKey(KEY_DIALOG_HEIGHT_RATIO)){
            heightRatio=extra.getFloat(KEY_DIALOG_HEIGHT_RATIO,0.78f);
        }
    }

    public void setStatusBarHidden(boolean state) {
        if (statusBar == null) {
            return;
        }
        if (state) {
            statusBar.setVisibility(GONE);
        } else {
            statusBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置回调监听。
     */
    public void setDialogActivityLayoutCallBack(HalfScreenCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives half-screen changes from updateHalfScreenState; onDismiss is called through
     * notifyDismiss when a SwipeBackActivity finishes.
     */
    public interface HalfScreenCallback {
        void onHalfScreenChanged(boolean isHalfScreen);

        void onDismiss();
    }

    /**
     * 可判断Activity能否可滑动。
     */
    public interface Scrollable {
        /**
         * Checked only for downward scrolls; returning false stops the sheet from shrinking or
         * sliding on a downward drag.
         */
        boolean isScrollable();
    }
}
