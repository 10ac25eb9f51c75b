package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** The title bar of the SDK's full activities; same parts as the dialog pages' bar. */
public class ActivityTitleBar extends FragmentTitleBar {
    private View divider;

    public ActivityTitleBar(Context context) {
        super(context);
        setSubtitleShow(false);
        setCloseShow(false);
        addDivider(context);
    }

    public ActivityTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSubtitleShow(false);
        setCloseShow(false);
        addDivider(context);
    }

    /** The hairline under the bar. */
    private void addDivider(Context context) {
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, lp);
    }

    public void setDividerShow(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }
}
