package com.netease.epay.brick.stface.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.stface.R;

/**
 * The liveness pages' dialogs: plain alert dialogs the user must answer (no cancel by back or
 * outside tap). A host SDK shows its own by overriding these (the face module's FaceDialogHelper).
 */
public class BaseDialogHelper {
    protected final FragmentActivity activity;

    public BaseDialogHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /** A message (with its code, when there is one) and one button. */
    public void showSingleButtonDialog(String retcode, String displayMsg, String buttonName, final Runnable action) {
        if (!usable()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(withCode(retcode, displayMsg))
                .setCancelable(false)
                .setPositiveButton(buttonName, run(action))
                .show();
    }

    /** A question with 取消 (left) and 确定 (right). */
    public void showTwoButtonDialog(String title, String msg, Runnable left, Runnable right) {
        if (!usable()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(R.string.epaystface_cancel, run(left))
                .setPositiveButton(R.string.epaystface_confirm, run(right))
                .show();
    }

    /** A failed check that may be tried again: confirming retries, cancelling gives up. */
    public void showRetryDialog(String retcode, String retdesc, Runnable withRetry, Runnable withoutRetry) {
        showTwoButtonDialog(null, retdesc, withoutRetry, withRetry);
    }

    protected void showDialogFragment(DialogFragment fragment) {
        if (!usable()) {
            return;
        }
        fragment.setCancelable(false);
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
    }

    private boolean usable() {
        return activity != null && !activity.isFinishing();
    }

    private static String withCode(String retcode, String msg) {
        return TextUtils.isEmpty(retcode) ? msg : msg + "(" + retcode + ")";
    }

    private static DialogInterface.OnClickListener run(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (action != null) {
                    action.run();
                }
            }
        };
    }
}
