// Stands in for RxJava 2's ObservableEmitter under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex;

public interface j<T> extends ObservableEmitter<T> {
    /** onNext */
    default void a(T value) {
        onNext(value);
    }

    /** setDisposable */
    default void a(io.reactivex.a.b disposable) {
        setDisposable(disposable);
    }
}
