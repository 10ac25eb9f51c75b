/*
 * Adds an OnSelectListener slot to ViewHolderAdapter for subclasses to read. setListener stores
 * it, and nothing in this class ever invokes it.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;

import com.netease.cbg.listener.OnSelectListener;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;

public abstract class ClickListenerAdapter<T, A extends CommonHolder> extends ViewHolderAdapter<T, A> {
    /**
     * Declared with a raw type, so subclasses reading it get no element-type check, although
     * setListener only accepts an OnSelectListener of T.
     */
    protected OnSelectListener listener;
    public ClickListenerAdapter(Context context) {
        super(context);
    }

    public void setListener(OnSelectListener<T> listener) {
        this.listener = listener;
    }
}
