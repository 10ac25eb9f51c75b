package com.netease.cc.utils.rx.transform;

import io.reactivex.i;
import io.reactivex.l;

/**
 * subscribeOn:io
 * observerOn:mainthread
 */
class IoSchedulerTransformer<T> implements SchedulerTransformer<T> {
    IoSchedulerTransformer() {
    }

    /**
     * Keeps no state, so one instance can be shared for every T.
     */
    @Override
    public l<T> a(i<T> upstream) {
        return upstream.b(io.reactivex.f.a_2.a()).a(io.reactivex.android.b.a_2.a());
    }
}
