/*
 * Callback that receives a selected item together with its integer position.
 */
package com.netease.cbg.listener;

public interface OnSelectListener<T> {
    void onSelect(T t, int position);
}
