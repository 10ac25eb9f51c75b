/*
 * Draggable overlay showing FPS and CPU text, with a side menu that a tap opens and closes.
 * touchListener handles all touches: DOWN records the start point, MOVE and UP move the window
 * through LogController.updateView once the finger has gone more than 10 px, and an UP within
 * touchSlop counts as a tap. show builds fresh layout params and adds rootView with a scale-in
 * animation. dismiss scales the view out and removes it when that animation ends. Text updates are
 * posted to the main looper, so callers may be on any thread.
 */
package com.syrotec.qpm.library.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrotec.qpm.library.R;
import com.syrotec.qpm.library.activity.QPMHomeActivity;
import com.syrotec.qpm.library.diagnostics.CrashHandler;
import com.syrotec.qpm.library.monitor.LogController;
import com.syrotec.qpm.library.util.PermissionHelper;

public class FloatView implements View.OnClickListener {
    private static final String TAG = "a";

    private TextView fpsText;
    private View menuLayout;
    private boolean showing = false;

    private WindowManager.LayoutParams layoutParams;

    private View rootView;
    private boolean moved;
    /**
     * The touch point inside the view at DOWN is subtracted from raw screen coordinates, so the
     * same spot stays under the finger while dragging.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private float rawX;
    private float rawY;

    /**
     * The largest movement, in pixels, that still lets an UP count as a tap.
     */
    private int touchSlop;
    private boolean expanded = false;
    /**
     * Kept so that show can cancel a dismiss animation that is still running.
     */
    private AnimatorSet dismissAnimator;
    private TextView cpuText;
    private TextView ramText;

    // 触摸起点坐标
    private float downRawX, downRawY;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Raw coordinates are refreshed on every event before the switch, so dragView and the
            // tap test both use the latest screen position.
            rawX = motionEvent.getRawX();
            rawY = motionEvent.getRawY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 记录按下时的原始坐标
                    downRawX = rawX;
                    downRawY = rawY;

                    // 记录触摸点在 View 内的偏移量（用于拖动计算）
                    touchOffsetX = motionEvent.getX();
                    touchOffsetY = motionEvent.getY();
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 实时拖动 View
                    dragView();
                    break;
                case MotionEvent.ACTION_UP:
                    dragView();
                    // The offsets are reset after the final drag step, and the next DOWN sets them
                    // again.
                    touchOffsetY = touchOffsetX = 0;
                    if (!moved) {
                        moved = false;
                    }

                    // 移动距离不超过 touchSlop 时视为点击
                    boolean isClick = Math.abs(rawX - downRawX) <= touchSlop
                            && Math.abs(rawY - downRawY) <= touchSlop;
                    if (isClick) {
                        // onTouch returns true for every event, so the view's own click detection
                        // never runs. This performClick is the only path from a touch to the root
                        // click listener, which calls toggleMenu.
                        rootView.performClick();
                    }
                    break;
            }
            return true;
        }
    };

    public FloatView(Context context) {
        // Inflated without a parent because the view is attached straight to the window manager in
        // show.
        this.rootView = LayoutInflater.from(context)
                .inflate(R.layout.qpm_layout_floating_view, null);
        rootView.setOnTouchListener(touchListener);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fpsText = rootView.findViewById(R.id.tv_fps);
        cpuText = rootView.findViewById(R.id.tv_cpu);
        ramText = rootView.findViewById(R.id.tv_ram);
        menuLayout = rootView.findViewById(R.id.layout_menu_right);
        // The delete icon and the three menu items are routed to onClick below, while a tap on the
        // root toggles the menu.
        rootView.findViewById(R.id.iv_delete).setOnClickListener(this);
        rootView.findViewById(R.id.tv_qpm_home).setOnClickListener(this);
        rootView.findViewById(R.id.tv_screen_shot_issue).setOnClickListener(this);
        rootView.findViewById(R.id.tv_open_album_issue).setOnClickListener(this);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
    }

    private void toggleMenu() {
        if (expanded) {
            collapseMenu();
        } else {
            expandMenu();
        }
        // The flag flips after the animation starts, so the branch above was chosen from the old
        // state.
        expanded = !expanded;
    }

    private void expandMenu() {
        // The menu becomes visible before scaleX grows from 0 to 1 over 300 ms. collapseMenu hides
        // it only when its own animation ends, so it stays laid out while it shrinks.
        menuLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animatorView = ObjectAnimator.ofFloat(menuLayout, "scaleX", 0, 1);
        animatorView.setDuration(300);
        animatorView.start();
    }

    private void collapseMenu() {
        ObjectAnimator animatorView = ObjectAnimator.ofFloat(menuLayout, "scaleX", 1, 0);
        animatorView.setDuration(300);
        animatorView.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                menuLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorView.start();
    }

    public void show() {
        // New params on every show reset the position to (200, 200) and drop any earlier drag
        // position.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP; // 初始位置（屏幕左上角）
        layoutParams.x = 200; // 初始 x 坐标
        layoutParams.y = 200; // 初始 y 坐标

        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26 (O) on, and older releases
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;

        layoutParams.flags = layoutParams.flags
                // 不阻塞其他事件分发
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                // 可触摸区域之外的区域的事件得进行事件分发
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // 在整个屏幕范围内布局
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                // 接收窗口外的触摸事件
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // 宽高随内容自适应
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Cancelling a running dismiss animation also fires its end listener. Its removeView and
        // GONE therefore happen now, before addView, instead of later hiding and removing the
        // newly added view.
        if (dismissAnimator != null) {
            dismissAnimator.cancel();
            dismissAnimator = null;
        }
        LogController.getInstance().addView(rootView, layoutParams);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator expandAnimX = ObjectAnimator.ofFloat(rootView, "scaleX", 0, 1);
        ObjectAnimator expandAnimY = ObjectAnimator.ofFloat(rootView, "scaleY", 0, 1);
        animatorSet.setDuration(300);
        animatorSet.playTogether(expandAnimX, expandAnimY);
        animatorSet.start();
        // Restores visibility after a previous dismiss left the view GONE.
        rootView.setVisibility(View.VISIBLE);
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        // showing is cleared at once, so isShowing reports false during the 300 ms scale-out, and
        // a show in that window cancels the animation.
        showing = false;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator expandAnimX = ObjectAnimator.ofFloat(rootView, "scaleX", 1, 0);
        ObjectAnimator expandAnimY = ObjectAnimator.ofFloat(rootView, "scaleY", 1, 0);
        animatorSet.setDuration(300);
        animatorSet.playTogether(expandAnimX, expandAnimY);
        dismissAnimator = animatorSet;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is removed only when the scale-out ends, so it stays attached while it
                // animates.
                rootView.setVisibility(View.GONE);
                LogController.getInstance().removeView(rootView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    public void setFpsText(String fpsText) {
        postText(this.fpsText, fpsText);
    }

    public void setCpuText(String cpuText) {
        postText(this.cpuText, cpuText);
    }

    /**
     * Posts run on the main thread in order, so when several updates queue up, the last string
     * posted is what remains shown.
     */
    private void postText(TextView fpsText, String s) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fpsText.setText(s);
            }
        });
    }

    private void dragView() {
        // The threshold is 10 px on either axis. With DOWN at (100, 100) and offset (20, 30), a
        // move to (105, 104) does nothing, while a move to (115, 100) sets x = 95 and y = 70.
        if (Math.abs(rawX - downRawX) > 10 || Math.abs(rawY - downRawY) > 10) {
            layoutParams.x = (int) (rawX - touchOffsetX);
            layoutParams.y = (int) (rawY - touchOffsetY);
            moved = true;
            LogController.getInstance().updateView(rootView, layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both issue items capture a screenshot from the tapped view before opening feedback or
        // support, then collapse the menu.
        if (id == R.id.tv_screen_shot_issue) {
            PermissionHelper.captureScreenshot(view);
            CrashHandler.getInstance().openFeedback();
            toggleMenu();
        } else if (id == R.id.tv_qpm_home) {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the view's context is not an
            // Activity.
            view.getContext().startActivity(new Intent(view.getContext(), QPMHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            toggleMenu();
        } else if (id == R.id.tv_open_album_issue) {
            PermissionHelper.captureScreenshot(view);
            CrashHandler.getInstance().openSupport();
            toggleMenu();
        } else if (id == R.id.iv_delete) {
            // Delete only dismisses; expanded and the menu's visibility are left unchanged, so the
            // menu returns in the same state on the next show.
            dismiss();
        }
    }
}
