package com.netease.cbgbase.common;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.netease.cbgbase.R;

/**
 * A dialog that sits at the bottom edge across the whole width and slides up when shown
 * (the coin compare, role transfer, share and authorize-login sheets). Subclasses set their
 * content in onCreate after calling super.
 */
public class BottomDialog extends AppCompatDialog {

    public BottomDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogTheme);
    }

    public BottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
