package com.netease.ps.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Small adapters of the ps widgets: a list adapter that inflates one layout per item and hands it
 * to a binder, and a pager adapter whose pages are plain views.
 */
public class ListAdapting {

    public static class ItemAdapter<T> extends BaseAdapter {

        public interface ViewBinder<T> {
            void bindView(View v, T item, int position);
        }

        private final LayoutInflater mInflater;
        private final int mLayoutRes;
        private final ViewBinder<T> mBinder;
        private List<T> mItems;

        public ItemAdapter(Context context, List<T> items, int layoutRes, ViewBinder<T> binder) {
            mInflater = LayoutInflater.from(context);
            mItems = items == null ? new ArrayList<T>() : items;
            mLayoutRes = layoutRes;
            mBinder = binder;
        }

        public void setItems(List<T> items) {
            mItems = items == null ? new ArrayList<T>() : items;
            notifyDataSetChanged();
        }

        public List<T> getItems() {
            return mItems;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public T getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : mInflater.inflate(mLayoutRes, parent, false);
            mBinder.bindView(view, getItem(position), position);
            return view;
        }
    }

    public abstract static class SimplePagerAdapter extends PagerAdapter {

        public abstract View createView(ViewGroup parent, int position);

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createView(container, position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
