package com.netease.cbg.common;

/**
 * 具有返回值的回调
 *
 * @param <T> 返回值类型
 */
public interface BooleanResultCallback<T> {
    /**
     * success tells whether the operation worked; check it before trusting result.
     */
    void onResult(boolean success, T result);
}
