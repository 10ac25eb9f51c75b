/*
 * Shows the dialog_cbg_maintain layout in a rounded dialog, with a close icon that dismisses it
 * and a confirm section that appears only when a non-empty message is set. setMessage may come
 * before or after onCreate. The message is stored, and the section's visibility is set from it
 * either at once, if the views exist, or when onCreate runs. Tapping confirm passes the context
 * and the stored message to EquipNavHelper.showMessage.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.xyqcbg.common.EquipNavHelper;

public class MaintainDialog extends BaseDialog {
    public static Thunder thunder;
    /**
     * May be null or empty; TextUtils.isEmpty treats both the same and hides the confirm section.
     */
    private String message;
    /**
     * Null until onCreate, which is why setMessage checks it before changing visibility.
     */
    private View confirmLayout;

    public MaintainDialog(@NonNull Context context) {
        super(context, R.style.WhiteRoundDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5404)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 5404);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cbg_maintain);
        confirmLayout = findViewById(R.id.layout_confirm);
        // Applies a message set before creation; GONE rather than INVISIBLE, so the hidden section
        // takes no space.
        confirmLayout.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5402)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5402);
                        return;
                    }
                }
                // message is read at click time, so a later setMessage changes what is passed
                // without rewiring; the dialog is not dismissed here.
                EquipNavHelper.showMessage(getContext(), message);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5403)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5403);
                        return;
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * Stores the text and updates visibility at once if the layout exists. For example,
     * setMessage("") or setMessage(null) after show hides the confirm section, and any non-empty
     * text shows it.
     */
    public void setMessage(String message) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{message}, argTypes, this, thunder, false, 5405)) {
                ThunderUtil.dropVoid(new Object[]{message}, argTypes, this, thunder, false, 5405);
                return;
            }
        }
        this.message = message;
        if (confirmLayout != null) {
            confirmLayout.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
