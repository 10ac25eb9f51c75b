/*
 * Shows a full-screen, transparent tip dialog whose content block is pushed down to a given screen
 * Y position, then fades in its icon frame, arrow, text and confirm button one after another. The
 * position can be given before or after the dialog is created: setTopOffset and alignToAnchor
 * store it, and onCreate applies it once the views exist, using the laidOut flag. The entrance
 * animation is started from onCreate and again from show. Every method except the constructor
 * first offers its call to ThunderUtil when the static thunder field is set, and returns early if
 * ThunderUtil takes it.
 */
package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.cbgbase.util.ScreenUtils;

public class AutoWithdrawalTipsDialog extends BaseDialog {
    /**
     * Container whose top padding places the tip content; it is null until onCreate finds it.
     */
    private View layoutLocation;
    private View iconFrame;
    private View arrowView;
    private View tipText;
    private View confirmButton;
    /**
     * Set in onCreate once layoutLocation exists; until then setTopOffset only stores the value,
     * because layoutLocation is still null.
     */
    private boolean laidOut = false;
    /**
     * Wanted screen Y of the content, at least 200 once setTopOffset has clamped it; it starts at
     * 0 and is raised to 200 when onCreate applies it.
     */
    private int topOffset;

    public AutoWithdrawalTipsDialog(Activity activity) {
        super(activity, R.style.PureViewDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When thunder is set and ThunderUtil.canDrop accepts this call, ThunderUtil.dropVoid
        // receives it and the normal creation below is skipped.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5499)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5499);
                return;
            }
        }
        super.onCreate(savedInstanceState);

        // Bottom gravity, zero decor padding, a transparent background and MATCH_PARENT size make
        // the window span the screen, so only padding places the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(transparent);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.FullScreenTipsDialogStyle);
        setContentView(R.layout.dialog_auto_withdrawal_tips);

        findViewById(R.id.btn_auto_withdrawal_tips_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes,
                                    this, thunder, false, 5497)) {
                                ThunderUtil.dropVoid(new Object[]{v}, argTypes,
                                        this, thunder, false, 5497);
                                return;
                            }
                        }
                        // The outer instance is named because inside the listener `this` is the
                        // listener itself.
                        AutoWithdrawalTipsDialog.this.dismiss();
                    }
                });

        iconFrame = findViewById(R.id.iv_auto_withdrawal_tips_frame);
        arrowView = findViewById(R.id.iv_auto_withdrawal_tips_arrow);
        tipText = findViewById(R.id.tv_auto_withdrawal_tips);
        confirmButton = findViewById(R.id.btn_auto_withdrawal_tips_confirm);
        // Back presses and outside touches do not close the tip, so the confirm button is how the
        // user leaves it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        layoutLocation = findViewById(R.id.layout_location);
        // laidOut must be true before setTopOffset runs so that an offset stored earlier, for
        // example through alignToAnchor before show, reaches the now-existing layoutLocation.
        laidOut = true;
        setTopOffset(topOffset);
        startEntranceAnimation();
    }

    public static Thunder thunder;

    /**
     * Uses the anchor's top Y on screen as the offset. For example, an anchor whose top is at
     * y=640 with a 60px status bar gives a top padding of 580; any y below 200 is raised to 200
     * first.
     */
    public void alignToAnchor(View anchor) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{anchor}, argTypes, this, thunder, false, 5500)) {
                ThunderUtil.dropVoid(new Object[]{anchor}, argTypes, this, thunder, false, 5500);
                return;
            }
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        setTopOffset(location[1]);
    }

    /**
     * Stores the offset with a minimum of 200. Once the views exist, it becomes layoutLocation's
     * top padding after the status bar height is subtracted from the screen coordinate, and the
     * other three paddings are kept. Example: 150 becomes 200, and with a 60px status bar the
     * padding is 140.
     */
    public void setTopOffset(int values) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{values}, argTypes, this, thunder,
                    false, 5501)) {
                ThunderUtil.dropVoid(new Object[]{values}, argTypes, this, thunder, false,
                        5501);
                return;
            }
        }
        this.topOffset = values;
        if (topOffset < 200) {
            topOffset = 200;
        }
        if (laidOut) {
            layoutLocation.setPadding(
                    layoutLocation.getPaddingLeft(),
                    topOffset - ScreenUtils.getStatusBarHeight(getContext()),
                    layoutLocation.getPaddingRight(),
                    layoutLocation.getPaddingBottom());
        }
    }

    @Override
    public void show() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder,
                false, 5502)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5502);
            return;
        }
        // super.show creates the dialog on its first call, which runs onCreate; restarting the
        // animation here means each later show also replays the fade-in.
        super.show();
        startEntranceAnimation();
    }

    /**
     * Hides the four views, then fades them in 250 ms apart: the frame at 250 ms, the arrow at
     * 500, the text at 750 and the button at 1000.
     */
    private void startEntranceAnimation() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder,
                false, 5503)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5503);
            return;
        }
        // iconFrame is null before onCreate; the other three views are found in the same onCreate,
        // so checking this one covers them.
        if (iconFrame != null) {
            iconFrame.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.INVISIBLE);
            tipText.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.INVISIBLE);

            fadeInDelayed(iconFrame, 250L);
            fadeInDelayed(arrowView, 500L);
            fadeInDelayed(tipText, 750L);
            fadeInDelayed(confirmButton, 1000L);
        }
    }

    /**
     * Posts to the target view's own queue, so the delay counts from this call; when the post
     * fires, the view becomes visible and plays R.anim.fade_in. A pending post is never cancelled
     * here, so each call adds another fade for the same view.
     */
    private void fadeInDelayed(final View targetView, long delay) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{targetView, delay}, argTypes, this, thunder, false, 5504)) {
                ThunderUtil.dropVoid(new Object[]{targetView, delay}, argTypes, this, thunder, false, 5504);
                return;
            }
        }
        targetView.postDelayed(new Runnable() {
            // The posted Runnable has its own static field, which is checked the same way before
            // the view is revealed.
            public static Thunder thunder1;
            @Override
            public void run() {
                if (thunder1 != null && ThunderUtil.canDrop(new Object[0], null, this, thunder1, false, 5498)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder1, false, 5498);
                    return;
                }
                targetView.setVisibility(View.VISIBLE);
                targetView.startAnimation(
                        AnimationUtils.loadAnimation(targetView.getContext(), R.anim.fade_in));
            }
        }, delay);
    }
}
