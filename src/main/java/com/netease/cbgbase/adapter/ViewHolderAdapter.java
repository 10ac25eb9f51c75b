/*
 * ListView adapter that creates a CommonHolder subclass for each new row and reuses it for
 * recycled rows by storing it as a tag on the row view under R.id.view_holder. getView calls
 * createViewHolder only when convertView is null, then always calls setUpdateView to bind the item
 * at that position.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbgbase.R;

/**
 * List adapter whose item views are created and updated through {@link CommonHolder} instances
 */

public abstract class ViewHolderAdapter<T, E extends CommonHolder> extends SimpleListAdapter<T> {
    public ViewHolderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonHolder viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder(position, parent);
            convertView = viewHolder.mView;
            convertView.setTag(R.id.view_holder, viewHolder);
        } else {
            // A recycled view is expected to carry the tag set in the branch above; a view without
            // it yields a null holder.
            viewHolder = (CommonHolder) convertView.getTag(R.id.view_holder);
        }
        setUpdateView((E) viewHolder, position);
        return convertView;
    }

    protected abstract E createViewHolder(int position, ViewGroup parent);

    protected abstract void setUpdateView(E holder, int position);
}
