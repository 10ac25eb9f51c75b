/*
 * Shows any view the caller builds inside a BaseDialog styled with PureViewDialogTheme, with no
 * layout of its own.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.BaseDialog;

public class PureViewDialog extends BaseDialog {
    public static Thunder thunder;
    public PureViewDialog(Context context) {
        super(context, R.style.PureViewDialogTheme);
    }

    /**
     * Nothing shows as content until this is called, and each call replaces the previous view; the
     * call is first offered to the static thunder hook.
     */
    public void setDialogView(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 5415)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 5415);
                return;
            }
        }
        setContentView(view);
    }
}
