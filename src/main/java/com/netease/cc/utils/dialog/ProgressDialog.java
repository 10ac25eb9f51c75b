/*
 * Builds a full-screen overlay in code, with no layout resource. A match-parent FrameLayout takes
 * the color_10p_000000 background, and a default ProgressBar sits centred in it at its natural
 * size. Window setup is left to FullScreenDialogFragment; only the view content is created here.
 */
package com.netease.cc.utils.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;

/**
 * 圆形等待框
 */
public class ProgressDialog extends FullScreenDialogFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(getActivity());
        rootView.setBackgroundColor(ResourceUtils.getColor(R.color.color_10p_000000));
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ProgressBar bar = new ProgressBar(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT plus centre gravity keeps the spinner at its own size in the middle of the
        // full-screen frame.
        params.gravity = Gravity.CENTER;
        rootView.addView(bar,params);
        return rootView;
    }
}
