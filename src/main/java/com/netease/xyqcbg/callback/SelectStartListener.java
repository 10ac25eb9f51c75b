package com.netease.xyqcbg.callback;

/**
 * 选择开始监听
 */
public interface SelectStartListener {
    /**
     * 选择开始
     */
    void onSelectStart();
}
