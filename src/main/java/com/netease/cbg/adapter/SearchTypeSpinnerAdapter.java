package com.netease.cbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.BaseListAdapter;

import java.util.Map;

/**
 * Spinner of the search types of a filter bar: each item is a search type map, shown by its "name";
 * the drop-down rows have a divider under all but the last one (as xyqcbg FilterView's spinner).
 */
public class SearchTypeSpinnerAdapter extends BaseListAdapter<Map<String, String>> {

    public SearchTypeSpinnerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.xyq_include_search_type_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.txt_name);
        textView.setText(getItem(position).get("name"));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_spinner_dropdown, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tv_label);
        textView.setText(getItem(position).get("name"));
        convertView.findViewById(R.id.view_divider)
                .setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
