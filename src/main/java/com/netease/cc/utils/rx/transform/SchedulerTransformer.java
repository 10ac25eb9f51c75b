package com.netease.cc.utils.rx.transform;

import io.reactivex.ObservableTransformer;

/**
 * Observable的变换接口
 */
public interface SchedulerTransformer<T> extends ObservableTransformer<T, T> {
}
