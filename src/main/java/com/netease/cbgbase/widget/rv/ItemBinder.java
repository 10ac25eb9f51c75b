/*
 * Contract for filling a RvViewHolder with one item of type T at a given position, tagged with the
 * view type it handles.
 */
package com.netease.cbgbase.widget.rv;

import com.netease.cbgbase.adapter.RvViewHolder;

public interface ItemBinder<T> {
    int getItemViewType();
    void convert(RvViewHolder holder, T t, int position);
}
