package com.netease.cbg.common;

/**
 * 具有返回值的回调
 *
 * @param <T> 返回值类型
 */
public interface Callback2<T> {
    /**
     * Called once the result of the operation is available.
     */
    void onResult(T result);
}
