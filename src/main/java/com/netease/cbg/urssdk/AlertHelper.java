/*
 * Shows modal Android alert dialogs through a swappable DialogProvider held in one static field.
 * Every public helper forwards to that provider, so one set with setDialogProvider changes all
 * later dialogs; until then a default built on AlertDialog.Builder is used. The helpers supply
 * fixed Chinese button labels for the plain message and confirm-cancel cases.
 */
package com.netease.cbg.urssdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

public class AlertHelper {

    public interface DialogProvider {
        void showDialog(Activity act, String message, String confirmButtonText, DialogInterface.OnClickListener confirmListener);

        void showDialogWithCancel(Activity act, String message, String confirmButtonText, String cancelButtonText,
            DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener);
    }

    /**
     * Default provider: each call builds and shows a new dialog on the given Activity, so that
     * Activity must still be alive.
     */
    private static DialogProvider dialogProvider = new DialogProvider() {
        @Override
        public void showDialog(Activity activity, String message, String confirmButtonText, DialogInterface.OnClickListener confirmListener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(confirmButtonText, confirmListener);
            builder.create().show();
        }

        @Override
        public void showDialogWithCancel(Activity activity, String message, String confirmButtonText, String cancelButtonText,
                                         DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(confirmButtonText, confirmListener);
            // A null or empty cancel label leaves out the negative button, so only the confirm
            // button is offered.
            if (!TextUtils.isEmpty(cancelButtonText)) {
                builder.setNegativeButton(cancelButtonText, cancelListener);
            }
            builder.create().show();
        }
    };

    public static void showMessage(Activity act, String msg) {
        showDialog(act, msg, "确定", null);
    }

    public static void showDialog(Activity act, String message, String confirmButtonText, DialogInterface.OnClickListener confirmListener) {
        dialogProvider.showDialog(act, message, confirmButtonText, confirmListener);
    }

    public static void showConfirmCancel(Activity act, String message, String confirmButtonText, DialogInterface.OnClickListener confirmListener) {
        // With a null cancel listener the cancel button still closes the dialog, since AlertDialog
        // buttons dismiss it.
        dialogProvider.showDialogWithCancel(act, message, confirmButtonText, "取消", confirmListener, null);
    }

    /**
     * Static, so the replacement applies to every later call from any screen.
     */
    public static void setDialogProvider(DialogProvider dialogProvider) {
        AlertHelper.dialogProvider = dialogProvider;
    }
}
