package com.netease.cc.utils.rx.transform;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.i;
import io.reactivex.l;
import io.reactivex.schedulers.Schedulers;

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
        return upstream.b(Schedulers.io()).a(AndroidSchedulers.mainThread());
    }
}
