/*
 * A full-screen tip overlay that cannot be closed by the back key or by touching outside, only by
 * its confirm button. onCreate sets the window to bottom gravity, zero padding and match-parent
 * size, applies the window animation and sets the layout. It then finds the four tip views and
 * starts the staggered fade. show() restarts the fade after super.show(), so each display hides
 * the four views and reveals them one by one, 250 ms apart.
 */
package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.BaseDialog;

/**
 * 收藏备注提示对话框
 */
public class CollectMemoTipsDialog extends BaseDialog {
    /**
     * A static hook shared by all instances. When set and ThunderUtil.canDrop approves, a method
     * returns through ThunderUtil instead of running its body.
     */
    public static Thunder thunder;

    /**
     * These four views are null until onCreate assigns them; startTipAnimations uses tip1Image
     * being null as the sign that they are not yet set.
     */
    private View tip1Image;
    private View tip2Image;
    private View tip3Text;
    private View confirmButton;

    public CollectMemoTipsDialog(Activity context) {
        super(context, R.style.FullScreenTipTransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 5526)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 5526);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding together with MATCH_PARENT width and height makes the window fill the
        // whole screen instead of keeping the theme's default inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.FullScreenTipsDialogStyle);
        setContentView(R.layout.layout_collect_memo_tips);
        // Because cancel and outside touches are turned off below and onBackPressed does nothing,
        // this click is the only way to close the dialog.
        findViewById(R.id.btn_tips_confirm).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, cs, this, thunder, false, 5524)) {
                        ThunderUtil.dropVoid(new Object[]{view}, cs, this, thunder, false, 5524);
                        return;
                    }
                }
                dismiss();
            }
        });
        tip1Image = findViewById(R.id.iv_tip1);
        tip2Image = findViewById(R.id.iv_tip2);
        tip3Text = findViewById(R.id.tv_tip3);
        confirmButton = findViewById(R.id.btn_tips_confirm);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        startTipAnimations();
    }

    @Override
    public void show() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5527)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5527);
            return;
        }
        super.show();
        // Each later show sets the views back to invisible and replays the fade sequence from the
        // start.
        startTipAnimations();
    }

    private void startTipAnimations() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5528)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5528);
            return;
        }
        // Only tip1Image is checked; the other three are assigned in the same onCreate step, so
        // they are treated as set whenever it is.
        if (tip1Image != null) {
            tip1Image.setVisibility(View.INVISIBLE);
            tip2Image.setVisibility(View.INVISIBLE);
            tip3Text.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.INVISIBLE);
            // The delays are measured from this call: the first image appears at 250 ms, the
            // second at 500 ms, the text at 750 ms, and the confirm button last at 1000 ms.
            fadeInAfter(tip1Image, 250);
            fadeInAfter(tip2Image, 500);
            fadeInAfter(tip3Text, 750);
            fadeInAfter(confirmButton, 1000);
        }
    }

    private void fadeInAfter(final View view, long time) {
        if (thunder != null) {
            Class[] cs = {View.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{view, new Long(time)}, cs, this, thunder, false, 5529)) {
                ThunderUtil.dropVoid(new Object[]{view, new Long(time)}, cs, this, thunder, false, 5529);
                return;
            }
        }
        // The task is posted on the target view itself. The view is made visible before the
        // fade_in animation starts so that the fade can be seen.
        view.postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5525)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5525);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in));
            }
        }, time);
    }

    /**
     * Left empty on purpose, so the back key never closes the dialog.
     */
    @Override
    public void onBackPressed() {
        // disable
    }
}
