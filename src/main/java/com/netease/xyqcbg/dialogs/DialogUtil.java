package com.netease.xyqcbg.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.xyqcbg.R;

/**
 * Dialogs of the XYQ screens.
 */
public class DialogUtil {
    /** A progress dialog with a spinner and a tip line (R.id.tv_progress_tip) showing tip. */
    public static Dialog createProgressDialog(Context context, String tip) {
        View view = LayoutInflater.from(context).inflate(R.layout.xyq_dialog_progress, null);
        ((TextView) view.findViewById(R.id.tv_progress_tip)).setText(tip);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        return dialog;
    }
}
