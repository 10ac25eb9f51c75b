package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.xyqcbg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of a toolbar filter spinner (the auction orders' status filter): the chosen label in
 * the toolbar in white, each label as a row of the drop-down.
 */
public class FilterSpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> datas = new ArrayList<>();

    public FilterSpinnerAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<String> labels) {
        datas.clear();
        if (labels != null) {
            datas.addAll(labels);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_spinner, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_label)).setText(getItem(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_dropdown, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_label)).setText(getItem(position));
        return convertView;
    }
}
