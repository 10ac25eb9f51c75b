/*
 * Base for ListView-style adapters that keeps its items in its own ArrayList and provides the
 * count, item and id accessors BaseAdapter needs. The mutators change the list directly and none
 * of them call notifyDataSetChanged, so callers must call it after changing data.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();

    public SimpleListAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<T> datas) {
        // Guards against the adapter's own list being passed in, because clearing it first would
        // lose the items to copy.
        if(datas == mDatas){
            return;
        }
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    protected Context getContext() {
        return mContext;
    }

    public void add(T t) {
        mDatas.add(t);
    }

    public void add(int idx, T t){
        mDatas.add(idx, t);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void addAll(List<T> ts) {
        mDatas.addAll(ts);
    }

    public void addAll(int idx, List<T> ts){
        mDatas.addAll(idx, ts);
    }

    public void removeAll() {
        mDatas.clear();
    }

    public void remove(T t) {
        // Removes the first element that equals t.
        mDatas.remove(t);
    }

    public T remove(int index) {
        return mDatas.remove(index);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

}
