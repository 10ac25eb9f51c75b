/*
 * Supplies a transformer of any element type that ties a stream to a lifecycle, as runAsync
 * applies it.
 */
package com.netease.cc.utils.rx;

import com.netease.cc.utils.rx.transform.BooleanFilterTransformer;

public interface SchedulerProvider {
    <T> BooleanFilterTransformer<T> bindLifecycle();
}
