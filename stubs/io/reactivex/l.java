// Stands in for RxJava 2's ObservableSource under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex;

public interface l<T> extends ObservableSource<T> {
}
