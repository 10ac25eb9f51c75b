package com.netease.cbgbase.adapter;

import android.content.Context;

/**
 * BaseListAdapter under the name some screens use.
 */
public abstract class AbsListAdapter<T> extends BaseListAdapter<T> {

    public AbsListAdapter(Context context) {
        super(context);
    }
}
