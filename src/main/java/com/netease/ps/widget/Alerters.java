package com.netease.ps.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Message and confirm dialogs in the given dialog theme.
 */
public class Alerters {
    private final Context context;
    private final int theme;

    public Alerters(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /** A message with one button that closes it. */
    public AlertDialog alert(CharSequence message, CharSequence button) {
        return new AlertDialog.Builder(context, theme)
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public AlertDialog showDialog(CharSequence message, CharSequence button) {
        return alert(message, button);
    }

    /** The confirm dialog under the name the detail screen uses. */
    public AlertDialog showDialog(CharSequence message, CharSequence okText, DialogInterface.OnClickListener okListener,
                                  CharSequence cancelText, DialogInterface.OnClickListener cancelListener,
                                  boolean cancelable, DialogInterface.OnCancelListener cancelCallback) {
        return confirm(message, okText, okListener, cancelText, cancelListener, cancelable, cancelCallback);
    }

    public AlertDialog confirm(CharSequence message, CharSequence okText, DialogInterface.OnClickListener okListener,
                               CharSequence cancelText, DialogInterface.OnClickListener cancelListener,
                               boolean cancelable, DialogInterface.OnCancelListener cancelCallback) {
        return new AlertDialog.Builder(context, theme)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelCallback)
                .show();
    }
}
