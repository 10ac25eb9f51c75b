/*
 * Single-layout RecyclerView adapter built on RvMultiTypeAdapter. The constructor registers one
 * ItemBinder whose getItemViewType returns the layout id, and that binder forwards every bind to
 * the subclass's convert.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.netease.cbgbase.widget.rv.ItemBinder;

import java.util.List;

public abstract class RvBaseAdapter<T> extends RvMultiTypeAdapter<T>
{
    protected Context mContext2;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public RvBaseAdapter(Context context, final int layoutId, List<T> datas)
    {
        super(context, datas);
        mContext2 = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        // The binder is registered under view type 0. getItemViewType is not overridden, so
        // RecyclerView's default type 0 finds this binder and createItemViewHolder inflates
        // layoutId.
        addItemViewDelegate(0, new ItemBinder<T>()
        {
            @Override
            public int getItemViewType()
            {
                return layoutId;
            }

            @Override
            public void convert(RvViewHolder holder, T t, int position)
            {
                RvBaseAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Fills the holder for item t; position is the adapter position read at bind time.
     */
    protected abstract void convert(RvViewHolder holder, T t, int position);
}
