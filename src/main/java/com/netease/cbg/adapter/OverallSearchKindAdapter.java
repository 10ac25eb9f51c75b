package com.netease.cbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbgbase.adapter.BaseListAdapter;

/**
 * The kinds of the overall search page (one row per kind, by name); a tap opens the kind's
 * conditions.
 */
public class OverallSearchKindAdapter extends BaseListAdapter<OverAllSearchKind> {

    public OverallSearchKindAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).name);
        return view;
    }
}
