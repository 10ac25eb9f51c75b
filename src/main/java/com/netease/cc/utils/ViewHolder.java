/*
 * Adapter helper that pairs an item view with a cache of its children. get either inflates the
 * layout and stores the new holder in the view's tag, or recovers the holder from a recycled view;
 * the setters then find children by id through the cache.
 */
package com.netease.cc.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder{
	private SparseArray<View> views;
    public View itemView;

    public ViewHolder() {
    	views = new SparseArray<View>();
    }
    
    public static ViewHolder get(Context context, View contentView,
            ViewGroup parent, int layoutId) {
        ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            holder.itemView = LayoutInflater.from(context).inflate(layoutId,
                    parent, false);
            holder.itemView.setTag(holder);
        } else {
            // A recycled view must have been created by get, otherwise its tag is not a ViewHolder
            // and the cast fails.
            holder = (ViewHolder) contentView.getTag();
        }
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        return findCachedView(viewId);
    }

    @SuppressWarnings("unchecked")
	private <T extends View> T findCachedView(int viewId) {
	    View view = views.get(viewId);
	    if (view == null) {
	        view = itemView.findViewById(viewId);
	        views.put(viewId, view);
	    }
	    // Unchecked cast: the caller's target type must match the real view, or a
	    // ClassCastException occurs where the result is assigned.
	    return (T) view;
    }
	
    public ViewHolder setText3(int viewId, String text) {
        TextView tv = findCachedView(viewId);
        tv.setText(text);
        return this;
    }
    
    public ViewHolder setVisible(int viewId, boolean visible){
    	View view = findCachedView(viewId);
    	view.setVisibility(visible ? View.VISIBLE : View.GONE);
    	return this;
    }
    
}
