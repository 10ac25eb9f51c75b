/*
 * Keeps a boolean in an RxJava BehaviorSubject seeded by create; setValue emits a new value,
 * complete ends the stream, and each subscriber to getObservable first receives the latest value.
 */
package com.netease.cc.utils.rx;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 布尔值subject的简单包装
 */
public class BooleanSubject {

    private BehaviorSubject<Boolean> subject;

    public static BooleanSubject create(boolean defValue) {
        return new BooleanSubject(defValue);
    }

    private BooleanSubject(boolean defValue) {
        subject = BehaviorSubject.createDefault(defValue);
    }

    public void setValue(boolean value) {
        subject.onNext(value);
    }

    public void complete() {
        subject.onComplete();
    }

    public BehaviorSubject<Boolean> getObservable() {
        return subject;
    }
}
