/*
 * Callback that receives the new SortOrder value when a sort choice changes.
 */
package com.netease.cbg.listener;

import com.netease.cbg.models.SortOrder;

public interface OnSortChangeListener {
    void onSortChange(SortOrder sortOrder);
}
