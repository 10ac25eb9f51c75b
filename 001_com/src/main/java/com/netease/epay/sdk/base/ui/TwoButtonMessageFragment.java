package com.netease.epay.sdk.base.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.util.LogUtil;

/** A message with a left (usually cancel) and a right (usually confirm) button. */
public class TwoButtonMessageFragment extends SdkFragment {

    /** The texts and actions of the dialog; either button closes it first. */
    public interface ITwoBtnFragCallback {
        default String getTitle() {
            return null;
        }

        CharSequence getMsg();

        default String getLeft() {
            return "取消";
        }

        default String getRight() {
            return "确定";
        }

        default void leftClick() {
            LogUtil.d("two button dialog: left");
        }

        default void rightClick() {
            LogUtil.d("two button dialog: right");
        }
    }

    private ITwoBtnFragCallback callback;

    public static TwoButtonMessageFragment getInstance(ITwoBtnFragCallback callback) {
        TwoButtonMessageFragment f = new TwoButtonMessageFragment();
        f.callback = callback;
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        if (callback == null) {
            // restored without its callback: nothing to ask any more
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder b = new AlertDialog.Builder(requireContext()).setMessage(callback.getMsg());
        if (!TextUtils.isEmpty(callback.getTitle())) {
            b.setTitle(callback.getTitle());
        }
        if (!TextUtils.isEmpty(callback.getLeft())) {
            b.setNegativeButton(callback.getLeft(), (d, w) -> callback.leftClick());
        }
        b.setPositiveButton(callback.getRight(), (d, w) -> callback.rightClick());
        return b.create();
    }

    @Override
    public boolean onDialogBackPressed() {
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.leftClick();
        }
        return true;
    }
}
