package com.netease.epay.brick.stface.view;

import androidx.fragment.app.FragmentActivity;

/** The liveness page's dialogs, shown by its dialog helper (the plain one until the page sets another). */
public class DialogHolder {
    private BaseDialogHelper helper;

    public DialogHolder(FragmentActivity activity) {
        helper = new BaseDialogHelper(activity);
    }

    public void setDialogHelper(BaseDialogHelper dialogHelper) {
        if (dialogHelper != null) {
            helper = dialogHelper;
        }
    }

    public void showSingleButtonDialog(String errName, String msg, String buttonText, Runnable action) {
        helper.showSingleButtonDialog(errName, msg, buttonText, action);
    }

    public void showTwoButtonDialog(String title, String msg, Runnable left, Runnable right) {
        helper.showTwoButtonDialog(title, msg, left, right);
    }

    public void showRetryDialog(String errName, String msg, Runnable withRetry, Runnable withoutRetry) {
        helper.showRetryDialog(errName, msg, withRetry, withoutRetry);
    }

    /** A retry question with no code. */
    public void showRetryDialog(String msg, Runnable withRetry, Runnable withoutRetry) {
        helper.showRetryDialog(null, msg, withRetry, withoutRetry);
    }
}
