package com.netease.cc.utils.rx;

/**
 * Errors and completion are ignored here; subclasses override only what they need.
 */
public abstract class SimpleObserver<T> extends io.reactivex.observers.a_2<T> {
    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}
