/*
 * Generic base holder over CommonHolder; T is only declared, and itemView passes straight to the
 * superclass.
 */
package com.netease.xyqcbg.viewholders;

import android.view.View;

import com.netease.cbgbase.adapter.CommonHolder;

public abstract class TypedViewHolder<T> extends CommonHolder {

    public TypedViewHolder(View itemView) {
        super(itemView);
    }
}
