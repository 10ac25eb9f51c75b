package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbgbase.R;

/**
 * List adapter whose item views are created and updated through {@link AbsViewHolder} instances,
 * as {@link ViewHolderAdapter} does with {@link CommonHolder}.
 */
public abstract class AbsHolderListAdapter<T, E extends AbsViewHolder> extends SimpleListAdapter<T> {

    public AbsHolderListAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        E viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder(position, parent);
            convertView = viewHolder.mView;
            // Kept under a resource-id key so the plain tag of the view stays free for callers.
            convertView.setTag(R.id.view_holder, viewHolder);
        } else {
            viewHolder = (E) convertView.getTag(R.id.view_holder);
        }
        setUpdateView(viewHolder, position);
        return convertView;
    }

    protected abstract E createViewHolder(int position, ViewGroup parent);

    protected abstract void setUpdateView(E holder, int position);
}
