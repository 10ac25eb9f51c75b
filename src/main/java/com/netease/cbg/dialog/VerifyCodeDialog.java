/*
 * A non-cancelable dialog in which the user types a code, and the confirm button's colour shows
 * whether the text matches an expected code. The constructor fills the title and two message lines
 * from a custom layout. It also makes the positive button hand the input to a VerifyCodeListener
 * and attaches a text watcher that recolours that button. onCreate sets the starting disabled
 * colour, and setExpectedCode supplies the code the watcher compares against.
 */
package com.netease.cbg.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.base.CustomDialog;

public class VerifyCodeDialog extends CustomDialog {
    /**
     * While set, onCreate first offers its call to ThunderUtil and skips its own body when
     * ThunderUtil.canDrop returns true.
     */
    public static Thunder thunderState;

    private TextView titleView2;
    private EditText codeInput;

    /**
     * Read only by the text watcher on each text change, so setting it later does not recolour the
     * button until the input changes again.
     */
    private String expectedCode;
    public VerifyCodeDialog(Context context, String title, String msg1, String msg2,
                            final VerifyCodeListener listener) {
        super(context, new CustomDialogBuilder(context).setCancelableFlag(false)
                .setCustomView2(LayoutInflater.from(context).inflate(R.layout.layout_dialog_verify_code, null))
                .setNegativeButtonText("取消", null));
        // The listener gets the untrimmed input, while the watcher compares a trimmed copy. With a
        // null listener, this handler does nothing.
        builder.setPositiveButtonText("输入完成", new DialogInterface.OnClickListener() {
            public static Thunder thunderState;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunderState != null) {
                    Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, argTypes, this, thunderState, false, 4612)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, which}, argTypes, this, thunderState, false, 4612);
                        return;
                    }
                }
                if (listener != null) {
                    listener.onConfirm(codeInput.getText().toString(), dialog, which);
                }
            }
        });
        customView = builder.getCustomView();
        titleView2 = (TextView) customView.findViewById(R.id.tv_title);
        // An empty or null title hides the title view, and the two messages then use textColor
        // instead of textColor2.
        titleView2.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView2.setText(title);

        TextView m1 = (TextView) customView.findViewById(R.id.tv_msg_1);
        m1.setTextColor(TextUtils.isEmpty(title) ?
                CbgSkinUtil.instance.getColor(context, R.color.textColor)
                : CbgSkinUtil.instance.getColor(context, R.color.textColor2));
        m1.setText(msg1);

        TextView m2 = (TextView) customView.findViewById(R.id.tv_msg_2);
        m2.setTextColor(TextUtils.isEmpty(title) ?
                CbgSkinUtil.instance.getColor(context, R.color.textColor)
                : CbgSkinUtil.instance.getColor(context, R.color.textColor2));
        m2.setText(msg2);

        codeInput = (EditText) customView.findViewById(R.id.et_verify_code);
        codeInput.addTextChangedListener(new SimpleTextWatcher2() {
            public static Thunder thunderState;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (thunderState != null) {
                    Class[] argTypes = new Class[]{CharSequence.class, int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{s, start, before, count}, argTypes, this, thunderState, false, 4613)) {
                        ThunderUtil.dropVoid(new Object[]{s, start, before, count}, argTypes, this, thunderState, false, 4613);
                        return;
                    }
                }
                // The trimmed input is compared with the expected code as text. With no code set,
                // String.valueOf yields "null", and that is what the input is compared with.
                boolean codeEqual = TextUtils.equals(codeInput.getText().toString().trim(), String.valueOf(expectedCode));

                // Only the button's colour changes here, and its enabled state is not touched.
                confirmButton.setTextColor(codeEqual ? getContext().getResources().getColor(R.color.base_btn_custom_red_dialog) :
                        getContext().getResources().getColor(R.color.colorPrimaryDisable));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunderState, false, 4614)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunderState, false, 4614);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().getRootView().setBackgroundColor(CbgSkinUtil.instance.getColor(getContext(), R.color.dialog_background));
        // Starts in the disabled colour, and the watcher switches it once the input matches.
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.colorPrimaryDisable));
    }

    public void setExpectedCode(String expectedCode) {
        this.expectedCode = expectedCode;
    }


    public interface VerifyCodeListener {

        /**
         * Receives the raw typed text together with the dialog and button index from the click.
         */
        void onConfirm(String input, DialogInterface dialog, int which);
    }
}
