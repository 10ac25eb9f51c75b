/*
 * Typed base holder: bind(T, boolean) does nothing and bindWithResult(T, boolean, int) returns
 * false unless a subclass overrides them.
 */
package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbgbase.adapter.CommonHolder;

public class GenericViewHolder2<T> extends CommonHolder {
    private boolean enabled = true;

    public GenericViewHolder2(View v) {
        super(v);
    }

    public void bind(T data, boolean isSelectedMode) {
    }

    public boolean bindWithResult(T data, boolean isSelectedMode, int position) {
        return false;
    }
}
