package com.netease.cbg.util;

import android.widget.TextView;

import com.netease.cbg.R;

/**
 * Looks of the small count flags of the me page (a red pill with white text), the same look the
 * page gives its "to be completed" tip.
 */
public class TextStyleHelper {

    public static void applyFlagStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setBackgroundResource(R.drawable.icon_red_point_tip_msg);
        textView.setTextColor(0xffffffff);
        textView.setPadding(20, 5, 20, 5);
    }
}
