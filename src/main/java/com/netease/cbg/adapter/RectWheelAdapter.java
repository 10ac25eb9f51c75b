package com.netease.cbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

/**
 * The rows of the three equip-type wheels of EquipRectWheelViewTipsPopWindow. The wheels stand side
 * by side, so a long type name is cut at its end to stay on one row.
 */
public class RectWheelAdapter extends ArrayWheelAdapter<String> {

    public RectWheelAdapter(Context context) {
        super(context);
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.bindView(position, convertView, parent);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }
}
