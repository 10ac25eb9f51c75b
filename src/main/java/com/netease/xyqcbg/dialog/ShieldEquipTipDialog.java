/*
 * Shows a full-screen tip about shielding equips that the user can close only with its button,
 * since back presses and outside touches are turned off.
 */
package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.BaseDialog;

public class ShieldEquipTipDialog extends BaseDialog {
    public ShieldEquipTipDialog(Activity activity) {
        super(activity, R.style.FullScreenTipTransparentDialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 5569)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 5569);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window sits at the bottom with no decor padding and fills the screen in both
        // directions, so the layout covers it edge to edge.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Enter and exit use the FullScreenTipsDialogStyle animations.
        window.setWindowAnimations(R.style.FullScreenTipsDialogStyle);

        setContentView(R.layout.dialog_my_subscribe_shield_equip_tip);

        findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] cs = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 5568)) {
                        ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 5568);
                        return;
                    }
                }
                dismiss();
            }
        });
        // The back key and outside touches do not close the dialog; only btn_i_know dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static Thunder thunder;
}
