/*
 * Shows a full-screen tip dialog anchored at the bottom that the back key and outside taps cannot
 * close, so only the confirm button dismisses it. The caller can set a top padding for the tip
 * area either before or after the dialog is created. setContentTopPadding stores the value and
 * applies it if the views exist, and onCreate reapplies a stored positive value once the layout is
 * inflated. When the static thunder hook is set, each method first offers its call to ThunderUtil,
 * and if canDrop accepts it, dropVoid handles the call and the normal body is skipped.
 */
package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class FullScreenTipDialog extends Dialog {
    /**
     * Static hook checked at the start of each method; while it is null, every method just runs
     * its own body.
     */
    public static Thunder thunder;
    private LinearLayout tipsContent;
    /**
     * Last value given to setContentTopPadding, zero until set; it is kept so onCreate can apply a
     * value that was set before the layout existed.
     */
    private int contentTopPadding;

    public FullScreenTipDialog(Activity context) {
        super(context, R.style.FullScreenTipTransparentDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5468)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5468);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding together with MATCH_PARENT width and height lets the layout
        // fill the whole window edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.FullScreenTipsDialogStyle);
        setContentView(R.layout.dialog_my_subscribe_more__item_tip);
        // With both flags off, the back key and taps outside do nothing, leaving the confirm
        // button as the way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tipsContent = (LinearLayout) findViewById(R.id.layout_tips_content);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5467)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5467);
                        return;
                    }
                }
                dismiss();
            }
        });
        // Only positive values are reapplied here, so a stored zero is left alone and the layout's
        // own top padding stays.
        if (contentTopPadding > 0) {
            setContentTopPadding(contentTopPadding);
        }
    }

    public void setContentTopPadding(int contentTopPadding) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{contentTopPadding}, argTypes, this, thunder, false, 5469)) {
                ThunderUtil.dropVoid(new Object[]{contentTopPadding}, argTypes, this, thunder, false, 5469);
                return;
            }
        }
        this.contentTopPadding = contentTopPadding;
        // tipsContent stays null until onCreate inflates the layout, so an early call only stores
        // the value; for example, setContentTopPadding(24) before show() stores 24, and onCreate
        // then applies it to the top edge while keeping the other three paddings.
        if (tipsContent != null) {
            tipsContent.setPadding(tipsContent.getPaddingLeft(), contentTopPadding, tipsContent.getPaddingRight(), tipsContent.getPaddingBottom());
        }
    }


}
