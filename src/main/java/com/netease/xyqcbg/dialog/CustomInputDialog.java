/*
 * A dialog for entering a whole-number amount. Its confirm button runs the caller's listener and
 * stays disabled until the value is at least 200. In onCreate, the dialog finds the input field,
 * shows the keyboard after a short delay, attaches the amount watcher and greys out the confirm
 * button. On each edit, the watcher removes a leading zero, enables or disables confirm based on
 * the number, and lowers any value above maxAmount to maxAmount. The caller should set maxAmount
 * with setMaxAmount before the user types. Callers read the value through getAmountInput.
 */
package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.xyqcbg.common.KeyboardUtil;

public class CustomInputDialog extends CustomDialog {
    /**
     * A static hook shared by all instances; when set and ThunderUtil.canDrop approves, a method
     * returns through ThunderUtil and skips its body.
     */
    public static Thunder thunder;

    private EditText amountInput;
    /**
     * This is 0 until setMaxAmount is called. With 0, typing 500 enables confirm, is then lowered
     * to "0", and the leading-zero rule turns that into an empty field, which disables the button
     * again.
     */
    private int maxAmount;//最大可输入数额

    public CustomInputDialog(Context context, DialogInterface.OnClickListener buttonlistener) {

        super(context, new Builder(context)
                .setCustomView2(LayoutInflater.from(context).inflate(R.layout.xyq_layout_custom_input_coin, null))
                .setPositiveButtonText("确定", buttonlistener)
                .setNegativeButtonText("取消", null)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 5449)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 5449);
                return;
            }
        }
        super.onCreate(savedInstanceState);

        // amountInput is only assigned here, so before onCreate getAmountInput returns null and
        // showKeyboardDelayed does nothing.
        amountInput = (EditText) customView.findViewById(R.id.et_num_input);
        showKeyboardDelayed();
        amountInput.addTextChangedListener(amountWatcher);
        // The field starts empty, so confirm starts disabled to match the watcher's rule for empty
        // input.
        disableButton(confirmButton);
    }

    /**
     * 让按钮变灰色
     */
    private void disableButton(Button button) {
        if (thunder != null) {
            Class[] cs = {Button.class};
            if (ThunderUtil.canDrop(new Object[]{button}, cs, this, thunder, false, 5450)) {
                ThunderUtil.dropVoid(new Object[]{button}, cs, this, thunder, false, 5450);
                return;
            }
        }
        button.setEnabled(false);
        // Disabling and greying happen together, and enableButton reverses both, so the button's
        // color always matches whether it can be pressed.
        button.setTextColor(getContext().getResources().getColor(R.color.color_gray_1));
    }

    @Override
    public void show() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5451)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5451);
            return;
        }
        super.show();
        // The keyboard is requested again on every show, not only the first time.
        showKeyboardDelayed();
    }

    /**
     * 延迟弹起键盘
     */
    private void showKeyboardDelayed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5452)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5452);
            return;
        }
        if (amountInput == null) {
            return;
        }
        // The task is posted on the input view, so KeyboardUtil.showKeyboard runs on that view's
        // thread about 50 ms later.
        amountInput.postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5448)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5448);
                    return;
                }
                KeyboardUtil.showKeyboard(amountInput);
            }
        }, 50);
    }

    /**
     * 恢复按钮外观
     */
    private void enableButton(Button button) {
        if (thunder != null) {
            Class[] cs = {Button.class};
            if (ThunderUtil.canDrop(new Object[]{button}, cs, this, thunder, false, 5453)) {
                ThunderUtil.dropVoid(new Object[]{button}, cs, this, thunder, false, 5453);
                return;
            }
        }
        button.setEnabled(true);
        button.setTextColor(getContext().getResources().getColor(R.color.btn_custom_red_dialog));
    }

    private SimpleTextWatcher2 amountWatcher = new SimpleTextWatcher2() {
        public static Thunder thunder;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (thunder != null) {
                Class[] cs = {CharSequence.class, int.class, int.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, cs, this, thunder, false, 5447)) {
                    ThunderUtil.dropVoid(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, cs, this, thunder, false, 5447);
                    return;
                }
            }
            super.onTextChanged(s, start, before, count);
            try {

                String temp = amountInput.getText().toString().trim();
                // A leading zero is removed one character at a time: "007" becomes "07", then "7".
                // Each setText call runs this watcher again with the new text, so the return stops
                // the rest of this pass from acting on the old value.
                if (temp.startsWith("0")) {
                    if (temp.length() > 1) {
                        amountInput.setText(temp.substring(1));
                    } else {
                        amountInput.setText("");
                    }
                    return;
                }

                // An empty field, including one emptied by the zero rule, disables confirm.
                if (TextUtils.isEmpty(temp)) {
                    disableButton(confirmButton);
                    return;
                }
                // Text that does not fit an int, for example "9999999999", throws
                // NumberFormatException. That exception is caught below, and the button keeps its
                // previous state.
                int num = Integer.parseInt(amountInput.getText().toString().trim());
                // For example, 150 disables the button and 200 enables it. Values under 200 skip
                // the maxAmount check entirely.
                if (num < 200) {
                    //小于200时按钮不可用
                    disableButton(confirmButton);
                    return;
                } else {
                    enableButton(confirmButton);
                }
                // For example, with maxAmount 1000, typing 1500 sets the text to "1000" and moves
                // the cursor to the end. The setText call runs the watcher again, which keeps
                // confirm enabled for 1000.
                if (num > maxAmount) {
                    amountInput.setText(String.valueOf(maxAmount));
                    amountInput.setSelection(amountInput.getText().toString().trim().length());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    };

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public EditText getAmountInput() {
        return amountInput;
    }
}
