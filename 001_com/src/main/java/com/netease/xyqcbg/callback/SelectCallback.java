package com.netease.xyqcbg.callback;

/**
 * All three callbacks are required here. The adapters below give empty defaults for the optional
 * ones.
 */
public interface SelectCallback {
    //选择开始
    void onSelectStart();

    //取消
    void onSelectCancel();

    //选择完成
    void onSelectFinish();
}
