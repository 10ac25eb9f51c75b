/*
 * Shows a dialog for typing a coin amount into a custom view, with the confirm button enabled only
 * while the number fits the CoinHelperConfig range. onCreate finds the input, attaches a text
 * watcher and starts with confirm disabled. The watcher then strips leading zeros, disables
 * confirm below buy_min and clamps values above buy_max to buy_max. Both onCreate and show queue a
 * short delayed request for the soft keyboard on the input.
 */
package com.netease.cbg.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.CoinHelperConfig;
import com.netease.cbgbase.util.InputMethodUtil;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.cbgbase.common.SimpleTextWatcher2;

public class CoinNumberInputDialog extends CustomDialog {
    /**
     * When set and ThunderUtil.canDrop accepts a call, each guarded method hands the call to
     * ThunderUtil and skips its own body.
     */
    public static Thunder thunder;
    private EditText numberInput;
    private CoinHelperConfig coinConfig;
    /**
     * setText inside this watcher fires it again, so each correction is checked by a nested call.
     * For example, "007" becomes "07", then "7", and only that last pass compares 7 with the
     * range.
     */
    private SimpleTextWatcher2 numberWatcher = new SimpleTextWatcher2() {
        public static Thunder thunder;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, argTypes, this, thunder, false, 4538)) {
                    ThunderUtil.dropVoid(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, argTypes, this, thunder, false, 4538);
                    return;
                }
            }
            super.onTextChanged(s, start, before, count);
            try {
                String numStr = numberInput.getText().toString().trim();
                // A leading zero is removed and this pass ends. A lone "0" clears the field, and
                // the nested call for the empty text then disables confirm.
                if (numStr.startsWith("0")) {
                    if (numStr.length() > 1) {
                        // 0开头，去掉0
                        numberInput.setText(numStr.substring(1));
                    } else {
                        numberInput.setText("");
                    }
                    return;
                }
                // Input that is empty after trimming cannot be confirmed.
                if (TextUtils.isEmpty(numStr)) {
                    disableButton(confirmButton);
                    return;
                }
                // Relies on coinConfig having been set before typing starts; digits beyond the
                // range of long throw NumberFormatException, which is caught below, and the button
                // is disabled.
                long num = Long.valueOf(numberInput.getText().toString().trim());
                // Example with buy_min 10 and buy_max 500: 5 disables confirm, 120 enables it, and
                // 600 enables it and is rewritten to 500, which the nested call then checks again.
                if (num < coinConfig.buy_min) {
                    // 禁用确定
                    disableButton(confirmButton);
                } else {
                    enableButton(confirmButton);
                    if (num > coinConfig.buy_max) {
                        numberInput.setText(String.valueOf(coinConfig.buy_max));
                        // setText leaves the cursor at the start, so the cursor is moved back to
                        // the end of the clamped value for further typing.
                        numberInput.setSelection(numberInput.getText().toString().trim().length());
                    }
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                disableButton(confirmButton);
            }
        }
    };

    /**
     * Uses a plain CustomDialog.Builder, so CachedDialogBuilder's caching and label rewrite do not
     * apply. The caller's listener handles the positive button, and null is passed as the negative
     * button's listener.
     */
    public CoinNumberInputDialog(Context context, View view, DialogInterface.OnClickListener onClickListener) {
        super(context, new CustomDialog.Builder(context).setCustomView2(view)
                .setPositiveButtonText("确定", onClickListener)
                .setNegativeButtonText("取消", null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 4540)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 4540);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // The view given to the constructor must contain R.id.et_num_input; otherwise
        // addTextChangedListener below throws on null.
        numberInput = customView.findViewById(R.id.et_num_input);
        focusNumberInput();
        numberInput.addTextChangedListener(numberWatcher);
        // Confirm starts disabled because the field begins without a valid number; only the
        // watcher enables it later.
        disableButton(confirmButton);
    }

    /**
     * The config is only stored here. The watcher reads buy_min and buy_max from it on every text
     * change, so a later call changes the range from the next edit on.
     */
    public void setCoinConfig(CoinHelperConfig coinConfig) {
        this.coinConfig = coinConfig;
    }

    /**
     * The parameter shadows the confirmButton field, and callers pass that field. The disabled
     * state pairs with color_gray, the enabled state with btn_custom_red_dialog.
     */
    private void disableButton(Button confirmButton) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Button.class};
            if (ThunderUtil.canDrop(new Object[]{confirmButton}, argTypes, this, thunder, false, 4541)) {
                ThunderUtil.dropVoid(new Object[]{confirmButton}, argTypes, this, thunder, false, 4541);
                return;
            }
        }
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.color_gray));
    }

    /**
     * On the first show, Dialog.show runs onCreate, which already queues a keyboard request, so
     * two requests are queued that time and one on each later show.
     */
    @Override
    public void show() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4542)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4542);
                return;
            }
        }
        super.show();
        focusNumberInput();
    }

    private void focusNumberInput() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4543)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4543);
                return;
            }
        }
        // There is nothing to focus before onCreate has found the input.
        if (numberInput == null) {
            return;
        }
        // The keyboard request runs 50 ms later on the input's message queue instead of at once.
        numberInput.postDelayed(new Runnable() {
            public static Thunder thunder;
            @Override
            public void run() {
                if (thunder != null) {
                    Class[] argTypes = null;
                    if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4539)) {
                        ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4539);
                        return;
                    }
                }
                InputMethodUtil.showKeyboard(numberInput);
            }
        }, 50);
    }

    private void enableButton(Button confirmButton) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Button.class};
            if (ThunderUtil.canDrop(new Object[]{confirmButton}, argTypes, this, thunder, false, 4544)) {
                ThunderUtil.dropVoid(new Object[]{confirmButton}, argTypes, this, thunder, false, 4544);
                return;
            }
        }
        confirmButton.setEnabled(true);
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.btn_custom_red_dialog));
    }
}
