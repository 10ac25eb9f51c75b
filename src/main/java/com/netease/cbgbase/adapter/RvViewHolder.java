/*
 * ViewHolder that keeps its item view and caches child-view lookups by id in a SparseArray, so
 * repeated findView calls during binding search the view tree once. Every chaining setter (text,
 * visibility, click listener) finds its target through findView and returns this.
 */
package com.netease.cbgbase.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RvViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private View mConvertView;
    /**
     * Maps view ids to views; findView fills it, and entries are never evicted.
     */
    private SparseArray<View> mViews;


    public RvViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static RvViewHolder create(Context context, View itemView) {
        return new RvViewHolder(context, itemView);
    }


    public static RvViewHolder inflate3(Context context, ViewGroup parent, int layoutId) {
        // Inflating against the parent with attachToRoot false gives the item the parent's layout
        // params, while RecyclerView still does the attaching.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RvViewHolder(context, itemView);
    }


    public <T extends View> T findView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // An id with no matching view caches null, which reads as "not cached", so later calls
            // for that id search the tree again.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /** The item's view of that id (findView under the adapters' name). */
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public RvViewHolder setText2(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public RvViewHolder setVisible(int viewId, boolean visible) {
        View v = findView(viewId);
        // false maps to GONE, so a hidden view also gives up its space.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    public RvViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View v = findView(viewId);
        v.setOnClickListener(listener);
        return this;
    }

}
