package com.netease.cc.utils.rx.transform;

import io.reactivex.m;

/**
 * Observable的变换接口
 */
public interface SchedulerTransformer<T> extends m<T, T> {
}
