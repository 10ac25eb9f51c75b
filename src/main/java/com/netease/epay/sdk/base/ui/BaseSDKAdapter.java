package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose rows are one layout, held by a BaseHolder and filled by bindData. */
public abstract class BaseSDKAdapter extends BaseAdapter {
    protected final Context context;
    private final List<Object> data = new ArrayList<>();

    public BaseSDKAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public abstract int getLayoutRes();

    public abstract BaseHolder newHolder(View view);

    public abstract void bindData(BaseHolder holder, Object item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
            holder = newHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        bindData(holder, getItem(position));
        return convertView;
    }
}
