/*
 * Package-private, so other packages reach it through IoSchedulers; it keeps no state, so the
 * single shared instance there can serve streams of any element type.
 */
package com.netease.cc.utils.rx.transform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * subscribeOn:io
 * observerOn:mainthread
 */
class IoSchedulerTransformer<T> implements SchedulerTransformer<T> {
    IoSchedulerTransformer() {
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
