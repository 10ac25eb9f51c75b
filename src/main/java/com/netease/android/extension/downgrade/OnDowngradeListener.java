/*
 * Called with the value before and the value after a successful downgrade step.
 */
package com.netease.android.extension.downgrade;

import com.netease.android.extension.annotation.Experimental;

@Experimental
public interface OnDowngradeListener<T> {

    void onDowngrade(T previousDowngradable, T nextDowngradable);
}
