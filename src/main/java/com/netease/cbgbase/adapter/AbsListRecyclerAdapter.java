package com.netease.cbgbase.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; subclasses make and bind the holders. A click on
 * an item goes to the listener set with setOnItemClickListener, unless the subclass sets its own
 * click listener on the item view while binding.
 */
public abstract class AbsListRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** A click on the item at index. */
    public interface OnItemClickListener {
        void onItemClicked(View view, int index);
    }

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public AbsListRecyclerAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Shows these items (copied) in place of the current ones. */
    public void setData(List<T> datas) {
        mDatas = new ArrayList<>();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDatas;
    }

    /** The adapter's own list (as getData); add/addAll/removeAll change it without notifying. */
    public List<T> getDatas() {
        return mDatas;
    }

    public void add(T t) {
        mDatas.add(t);
    }

    public void addAll(List<T> ts) {
        mDatas.addAll(ts);
    }

    public void removeAll() {
        mDatas.clear();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && mItemClickListener != null) {
                        mItemClickListener.onItemClicked(v, index);
                    }
                }
            });
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
