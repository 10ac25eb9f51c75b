package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.netease.epay.sdk.base.core.SdkConfig;

/** The SDK's full-width main button: red, pale while disabled. */
public class LongCommonButton extends Button {
    public LongCommonButton(Context context) {
        this(context, null);
    }

    public LongCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        bg.setColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_enabled}, {}},
                new int[]{SdkConfig.BTN_COLOR[0], SdkConfig.BTN_COLOR[1], SdkConfig.BTN_COLOR[2]}));
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setAllCaps(false);
    }
}
