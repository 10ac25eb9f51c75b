/*
 * Keeps a registry from integer view type to the ItemBinder that draws it, held in a
 * SparseArrayCompat. Null binders are ignored, a repeated type replaces the earlier binder, and a
 * type that was never registered looks up as null.
 */
package com.netease.cbgbase.widget.rv;

import androidx.collection.SparseArrayCompat;

public class DelegateManager<T> {
    SparseArrayCompat<ItemBinder<T>> delegates;

    public DelegateManager() {
        this.delegates = new SparseArrayCompat<>();
    }

    public DelegateManager<T> addDelegate(int viewType, ItemBinder<T> delegate) {
        if (delegate != null) {
            delegates.put(viewType, delegate);
        }
        return this;
    }

    public ItemBinder getDelegate(int viewType) {
        return delegates.get(viewType);
    }

}
