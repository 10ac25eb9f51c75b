/*
 * Callback that receives a single new integer value after a change.
 */
package com.netease.cbg.listener;

public interface OnValueChangeListener {
    void onValueChange(int newValue);
}
