// Stands in for RxJava 2's PublishSubject under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex.g;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class b<T> extends io.reactivex.i<T> implements Observer<T> {
    private final PublishSubject<T> subject;

    private b(PublishSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    /** create: subscribers get only the values sent after they subscribed. */
    public static <T> b<T> e() {
        return new b<T>(PublishSubject.<T>create());
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }
}
