package com.netease.epay.sdk.base.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The SDK's waiting dialog: a spinner with an optional text. It can turn into a progress text
 * ("正在安装证书") or a plain toast-like text ("安装成功") and back to the pay spinner.
 */
public class LoadingFragment extends DialogFragment {
    private static final String ARG_MSG = "msg";
    private ProgressBar progressBar;
    private TextView textView;

    public static LoadingFragment getInstance(String msg) {
        LoadingFragment f = new LoadingFragment();
        Bundle b = new Bundle();
        b.putString(ARG_MSG, msg);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar);
        textView = new TextView(inflater.getContext());
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        String msg = getArguments() == null ? null : getArguments().getString(ARG_MSG);
        textView.setText(msg);
        textView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        root.addView(textView);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null && d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Spinner with a text telling what is going on. */
    public void updateStyleProgress(String msg) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(msg);
        textView.setVisibility(View.VISIBLE);
    }

    /** Only a text, like a toast, e.g. when a step has finished. */
    public void updateToastStyle(String msg) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        textView.setText(msg);
        textView.setVisibility(View.VISIBLE);
    }

    /** Back to the plain spinner of a payment in progress. */
    public void resetToPayDotting() {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }
}
