package com.netease.cbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.conditionparser.ConditionViewType;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.adapter.BaseListAdapter;

/**
 * Rows of the condition list (ConditionActivity): each condition draws itself through its parser,
 * one adapter view type per ConditionViewType so rows are recycled only between like rows.
 */
public class ConditionAdapter extends BaseListAdapter<Condition> {

    public ConditionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return ConditionViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getParser().getViewType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getParser().getConditionView(getContext(), convertView, parent);
    }
}
