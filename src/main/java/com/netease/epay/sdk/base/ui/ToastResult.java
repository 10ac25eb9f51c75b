/*
 * Builds a centred custom toast that shows a message with a success or failure icon above it. Each
 * makeToast overload ends in the four-argument one, which returns an empty wrapper when the
 * context is null; show and setGravity then do nothing because mToast stays null.
 */
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.epay.sdk.base.R;

/**
 * 自定义的Toast
 */
public class ToastResult {
    private Toast mToast;

    private ToastResult(Context context, boolean isSucc, String msg, int duration) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.epaysdk_frag_toastresult, null);
        view.setBackgroundResource(R.drawable.epaysdk_bg_black_dialog);

        TextView tvicon = (TextView) view.findViewById(R.id.tv_toastresult_msg);
        // The icon goes in the top compound-drawable slot, so it sits above the text; isSucc picks
        // between the two icons.
        tvicon.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(isSucc ? R.drawable.epaysdk_icon_msg_succ : R.drawable.epaysdk_icon_msg_fail), null, null);
        tvicon.setText(msg);

        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(view);
    }

    /**
     * Leaves mToast null, which is what turns show and setGravity into no-ops.
     */
    private ToastResult() {
    }

    public static ToastResult makeToast(Context context, boolean isSucc, String s) {
        return makeToast(context, isSucc, s, Toast.LENGTH_SHORT);
    }

    public static ToastResult makeToast(Context context, boolean isSucc, int t) {
        // The string resource is resolved only when a context exists; otherwise null text is
        // passed on and the null context yields an empty wrapper.
        return makeToast(context, isSucc, context != null ? context.getResources().getString(t) : null, Toast.LENGTH_SHORT);
    }

    public static ToastResult makeToast(Context context, boolean isSucc, String s, int duration) {
        if (context == null) {
            return new ToastResult();
        }
        return new ToastResult(context, isSucc, s, duration);
    }

    public void show() {
        if (mToast != null)
            mToast.show();
    }

    /**
     * Overrides the centred placement set in the constructor; has no effect on an empty wrapper.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null)
            mToast.setGravity(gravity, xOffset, yOffset);
    }

}
