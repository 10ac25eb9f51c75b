/*
 * Callback interface with one no-argument method, onKeywordDelete.
 */
package com.netease.cbg.viewholder;

public interface OnKeyWordDeleteListener {
    void onKeywordDelete();
}
