/*
 * Callback with no arguments, fired when more list items should be loaded.
 */
package com.netease.cbgbase.widget.rv;

//加载更多
public interface OnLoadMoreListener {
    void onLoadMore();
}
