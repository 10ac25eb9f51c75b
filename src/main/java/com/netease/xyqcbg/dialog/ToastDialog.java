/*
 * Shows a message in a dialog that closes when its main layout is tapped, and registers that
 * layout with AutoTracker. setMessage can be called before or after onCreate and returns the
 * dialog for chaining; the ready flag decides whether the text goes straight into the TextView or
 * waits for onCreate.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.autotracker.AutoTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.BaseDialog;

public class ToastDialog extends BaseDialog {

    public static Thunder thunder;
    private String message;
    /**
     * Becomes true in onCreate once messageView is found; before that, messageView is null and
     * must not be touched.
     */
    private boolean ready;
    private TextView messageView;

    public ToastDialog(Context context) {
        super(context, R.style.ToastDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5622)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5622);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast);
        messageView = (TextView) findViewById(R.id.tv_tips);
        // Creation copies in any message stored earlier, so calling setMessage before show still
        // displays it.
        ready = true;
        messageView.setText(message);
        // layout_main is the tap target, so a tap on it dismisses the dialog.
        findViewById(R.id.layout_main).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;
            @Override
            public void onClick(View v) {
                if(thunder != null){
                    Class [] argTypes = new Class[]{ View.class };
                    if(ThunderUtil.canDrop(new Object[] { v }, argTypes, this, thunder, false, 5621)) {
                        ThunderUtil.dropVoid(new Object[] { v }, argTypes, this, thunder, false, 5621);
                        return;
                    }
                }
                dismiss();
            }
        });
        AutoTracker.getInstance().trackView(findViewById(R.id.layout_main));
    }

    /**
     * Stores the text and, once the dialog is created, writes it to the view right away; if
     * ThunderUtil takes the call, the object it returns is cast and returned instead of this.
     */
    public ToastDialog setMessage(String message) {
        if(thunder != null){
            Class [] argTypes = new Class[]{ String.class };
            if(ThunderUtil.canDrop(new Object[] { message }, argTypes, this, thunder, false, 5623)) {
                return (ToastDialog) ThunderUtil.drop(new Object[] { message }, argTypes, this, thunder,
                        false, 5623);
            }
        }
        this.message = message;
        if (ready) {
            messageView.setText(message);
        }
        return this;
    }
}
