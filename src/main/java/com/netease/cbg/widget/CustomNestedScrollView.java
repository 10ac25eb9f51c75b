package com.netease.cbg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports every scroll change to a listener set with
 * setCompatOnScrollChangeListener (the listener gets the view and the new and old offsets).
 */
public class CustomNestedScrollView extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener mCompatListener;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCompatOnScrollChangeListener(OnScrollChangeListener listener) {
        mCompatListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCompatListener != null) {
            mCompatListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
