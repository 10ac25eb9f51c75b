/*
 * A modal dialog for entering a new price, built from the dialog_price_confirm layout with a
 * confirm button that runs the caller's listener and a cancel button. onCreate finds the price
 * field and attaches a PriceInputTextWatcher. getPriceInputText returns what was typed. show()
 * adds nothing beyond the shared thunder check that each method runs before ThunderUtil can take
 * over the call.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.xyqcbg.widget.extra.PriceInputTextWatcher;

public class PriceConfirmDialog extends CustomDialog {
    public static Thunder thunder;

    /**
     * This field is package-private and is null until onCreate finds it in customView.
     */
    EditText priceInput;

    public PriceConfirmDialog(Context context, DialogInterface.OnClickListener listener) {

        super(context, new Builder(context)
                .setCancelableFlag(false)
                .setCustomView2(LayoutInflater.from(context).inflate(R.layout.dialog_price_confirm, null))
                .setPositiveButtonText("确定", listener)
                .setNegativeButtonText("取消", null)
        );

        // customView is taken from the builder here so that onCreate can look up the price field
        // through it.
        customView = builder.getCustomView();   // 使用自定义内容视图
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs,
                    this, thunder, false, 5470)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs,
                        this, thunder, false, 5470);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        priceInput = (EditText) customView.findViewById(R.id.edit_input_new_price);
        // A new watcher instance is attached on each onCreate; the rules for editing the price
        // come from PriceInputTextWatcher.
        priceInput.addTextChangedListener(new PriceInputTextWatcher());
    }

    public String getPriceInputText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null,
                this, thunder, false, 5471)) {
            return (String) ThunderUtil.drop(new Object[0], null,
                    this, thunder, false, 5471);
        }
        // Returns the editable text as typed, without trimming.
        return priceInput.getEditableText().toString();
    }

    @Override
    public void show() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null,
                this, thunder, false, 5472)) {
            ThunderUtil.dropVoid(new Object[0], null,
                    this, thunder, false, 5472);
            return;
        }
        super.show();
    }
}
