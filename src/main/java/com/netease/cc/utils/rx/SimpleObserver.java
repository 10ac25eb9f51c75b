/*
 * Observer base whose subclasses implement only onNext; errors and completion are ignored.
 */
package com.netease.cc.utils.rx;

import io.reactivex.observers.DisposableObserver;

public abstract class SimpleObserver<T> extends DisposableObserver<T> {
    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}
