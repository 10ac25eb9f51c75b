package com.netease.cbg.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.util.ViewUtils;

/**
 * Asks for the mibao-card code at a coordinate (the login's second factor, mbtype 1). The typed code
 * goes to OnCodeListener, whose owner (MibaoAuthHelper) sends the check itself; the same layout as
 * xyqcbg's request-side MibaoCodeDialog.
 */
public class MibaoCodeDialog {

    public interface OnCodeListener {
        void onCancel();

        void onCodeEntered(String code);
    }

    private final Activity activity;
    private final OnCodeListener listener;
    private String coordinate;
    private View dialogView;
    private Dialog dialog;

    public MibaoCodeDialog(Activity activity, OnCodeListener listener, String coordinate) {
        this.activity = activity;
        this.listener = listener;
        this.coordinate = coordinate;
    }

    /** The coordinate shown as the prompt; read on each showDialog. */
    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    /** Clears the typed code, so a reopened dialog does not keep the failed attempt. */
    public void resetInput() {
        if (dialogView != null) {
            ((EditText) dialogView.findViewById(R.id.edit_input)).setText("");
        }
    }

    public void showDialog() {
        Dialog d = getDialog();
        ((TextView) dialogView.findViewById(R.id.mibao_coordinate)).setText(coordinate);
        d.show();
    }

    private Dialog getDialog() {
        if (dialog == null) {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_ppc_bargain, null);
            final EditText input = dialogView.findViewById(R.id.edit_input);
            // Only the buttons close it, as with the request-side dialog.
            dialog = DialogUtils.createBuilder(activity)
                    .setCustomView(dialogView)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            String code = input.getEditableText().toString();
                            // An empty code is refused here, with no request.
                            if (TextUtils.isEmpty(code)) {
                                ToastUtils.showCenteredToast(activity, "密保卡不能为空");
                                ViewUtils.hideKeyboard(dialog);
                                return;
                            }
                            listener.onCodeEntered(code);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onCancel();
                        }
                    })
                    .create();
        }
        return dialog;
    }
}
