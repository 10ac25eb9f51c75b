// Stands in for the WeBank face verification SDK's TitleBar (vendor SDK, not served): the bar at the
// top of the SDK's pages, a horizontal row its pages fill and may hide.
package com.webank.facelight.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TitleBar extends LinearLayout {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
