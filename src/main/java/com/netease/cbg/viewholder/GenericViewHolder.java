/*
 * Abstract base that adds a type parameter T to CommonHolder without using it.
 */
package com.netease.cbg.viewholder;

import android.view.View;

public abstract class GenericViewHolder<T> extends com.netease.cbgbase.adapter.CommonHolder {
    public GenericViewHolder(View itemView) {
        super(itemView);
    }
}
