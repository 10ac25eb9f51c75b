package com.netease.xyqcbg.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * A tip text shown in a popup next to the icon that was tapped; a tap outside closes it.
 */
public class TipsPopupWindow extends PopupWindow {

    public TipsPopupWindow(Context context, CharSequence tips) {
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_tips, null);
        TextView tipsView = (TextView) contentView.findViewById(R.id.tv_popup_tips);
        tipsView.setText(tips);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
