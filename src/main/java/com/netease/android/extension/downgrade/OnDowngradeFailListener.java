/*
 * Called with the value that stays active when a downgrade step cannot move on.
 */
package com.netease.android.extension.downgrade;

import com.netease.android.extension.annotation.Experimental;

@Experimental
public interface OnDowngradeFailListener<T> {

    void onDowngradeFail(T previousDowngradable);
}
