package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Makes a page fragment look like a dialog: the content sits at the bottom of a dimmed layer that
 * fills the screen.
 */
public class MockDialogFragmentLayout extends FrameLayout {
    private final View content;

    public MockDialogFragmentLayout(Context context, View content) {
        super(context);
        this.content = content;
        setBackgroundColor(Color.parseColor("#66000000"));
        setClickable(true);
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
    }

    public View getContentView() {
        return content;
    }
}
