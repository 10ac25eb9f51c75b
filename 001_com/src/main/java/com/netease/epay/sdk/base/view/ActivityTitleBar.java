package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;

/** The title bar of the SDK's full activities; same parts as the dialog pages' bar. */
public class ActivityTitleBar extends FragmentTitleBar {
    public ActivityTitleBar(Context context) {
        super(context);
    }

    public ActivityTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSubtitleShow(false);
        setCloseShow(false);
    }
}
