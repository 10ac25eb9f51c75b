/*
 * RecyclerView adapter that hands view creation and binding to ItemBinder delegates kept in a
 * DelegateManager, keyed by view type. onCreateViewHolder looks up the binder for the type,
 * inflates the layout id it reports, runs onViewHolderCreated and attaches the item click
 * listener. onBindViewHolder takes the item from mDatas and passes it to that binder's convert.
 * The constructor also builds a HeaderAndFooterRecyclerAdapter around this adapter, exposed by
 * getWrappedAdapter and used by addHeaderView. setDatas and clear never notify the RecyclerView;
 * callers must do that themselves.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbgbase.widget.rv.DelegateManager;
import com.netease.cbgbase.widget.rv.HeaderAndFooterRecyclerAdapter;
import com.netease.cbgbase.widget.rv.ItemBinder;

import java.util.ArrayList;
import java.util.List;

public class RvMultiTypeAdapter<T> extends RecyclerView.Adapter {
    private HeaderAndFooterRecyclerAdapter mHeaderFooterAdapter;
    protected Context mContext;
    /**
     * The adapter's own copy of the data; the constructor and setDatas copy into it, so later
     * changes to the caller's list are not seen.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected DelegateManager mDelegateManager;
    protected OnItemClickListener mItemClickListener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates comes from createItemViewHolder, so the cast to
        // RvViewHolder holds.
        bindItemAt((RvViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public RvMultiTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        // datas must be non-null here, unlike setDatas, which accepts null.
        mDatas.addAll(datas);
        mDelegateManager = new DelegateManager<>();
        mHeaderFooterAdapter = new HeaderAndFooterRecyclerAdapter(context);
        mHeaderFooterAdapter.setInnerAdapter(this);
    }

    /**
     * Returns the wrapper built in the constructor; header views added through addHeaderView are
     * held there.
     */
    public RecyclerView.Adapter getWrappedAdapter() {
        return mHeaderFooterAdapter;
    }

    public void addHeaderView(View headerView) {
        mHeaderFooterAdapter.addHeaderView(headerView);
    }


    public RvViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemBinder delegate = mDelegateManager.getDelegate(viewType);
        // An unregistered view type yields a bare TextView holder instead of failing; no click
        // listener is bound to it, and convertItem later skips it because it finds the same
        // missing binder.
        if (delegate == null) {
            return RvViewHolder.create(mContext, new TextView(mContext));
        }
        // The binder's getItemViewType is used as a layout resource id, not as a view type;
        // RvBaseAdapter returns its layout id there.
        int layoutId = delegate.getItemViewType();
        RvViewHolder holder = RvViewHolder.inflate3(mContext, parent, layoutId);
        onViewHolderCreated(holder, holder.getConvertView());
        bindClickListener(parent, holder, viewType);
        return holder;
    }

    public void onViewHolderCreated(RvViewHolder holder, View itemView) {

    }

    public void convertItem(RvViewHolder holder, T item) {
        ItemBinder delegate = mDelegateManager.getDelegate(holder.getItemViewType());
        if (delegate == null) {
            return;
        }
        // The position comes from the holder, not from the one bindItemAt received.
        int position = holder.getAdapterPosition();

        delegate.convert(holder, item, position);
    }


    protected boolean isItemClickable(int viewType) {
        return true;
    }


    protected void bindClickListener(final ViewGroup parent, final RvViewHolder holder, int viewType) {
        if (!isItemClickable(viewType)) {
            return;
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read at click time, so it reflects moves made since binding;
                    // NO_POSITION (for example while the item is being removed) skips the
                    // callback.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
    }


    public void bindItemAt(RvViewHolder holder, int position) {
        // position comes from RecyclerView and must lie inside mDatas; an out-of-range value
        // throws IndexOutOfBoundsException.
        T item = mDatas.get(position);
        convertItem(holder, item);
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public RvMultiTypeAdapter addItemViewDelegate(int viewType, ItemBinder<T> itemViewDelegate) {
        mDelegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }


    /**
     * Returns the live list, so edits made through it change what the adapter shows.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public void clear() {
        mDatas.clear();
    }

    public void setDatas(List<T> datas) {
        // Passing the adapter's own list back would clear it before copying and leave it empty, so
        // that case returns early.
        if (datas == mDatas) {
            return;
        }
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

}
