// Stands in for RxJava 2's DisposableObserver under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex.observers;

public abstract class a_2<T> extends DisposableObserver<T> {
}
