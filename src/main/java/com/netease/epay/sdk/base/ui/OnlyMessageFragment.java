package com.netease.epay.sdk.base.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A message with one button. The button (or back) closes it and hands the code and message to the
 * callback; without a callback it only closes.
 */
public class OnlyMessageFragment extends SdkFragment {
    private static final String ARG_CODE = "code";
    private static final String ARG_MSG = "msg";
    private static final String ARG_BUTTON = "button";

    public interface IOnlyMessageCallback {
        void callback(String code, String msg);
    }

    private IOnlyMessageCallback callback;

    public static OnlyMessageFragment getInstance(String msg) {
        return newInstance(null, msg, null, null);
    }

    public static OnlyMessageFragment getInstance(String code, String msg, IOnlyMessageCallback callback) {
        return newInstance(code, msg, null, callback);
    }

    public static OnlyMessageFragment newInstance(String code, String msg, String buttonText, IOnlyMessageCallback callback) {
        OnlyMessageFragment f = new OnlyMessageFragment();
        Bundle b = new Bundle();
        b.putString(ARG_CODE, code);
        b.putString(ARG_MSG, msg);
        b.putString(ARG_BUTTON, buttonText);
        f.setArguments(b);
        f.callback = callback;
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle b = getArguments() == null ? new Bundle() : getArguments();
        String button = b.getString(ARG_BUTTON);
        setCancelable(false);
        Dialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(b.getString(ARG_MSG))
                .setPositiveButton(TextUtils.isEmpty(button) ? "确定" : button, (d, which) -> confirm())
                .create();
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
                return onDialogBackPressed();
            }
            return false;
        });
        return dialog;
    }

    @Override
    public boolean onDialogBackPressed() {
        confirm();
        return true;
    }

    private void confirm() {
        dismissAllowingStateLoss();
        Bundle b = getArguments() == null ? new Bundle() : getArguments();
        IOnlyMessageCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.callback(b.getString(ARG_CODE), b.getString(ARG_MSG));
        }
    }
}
