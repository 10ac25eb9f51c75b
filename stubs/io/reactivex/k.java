// Stands in for RxJava 2's ObservableOnSubscribe under its ProGuard name.
package io.reactivex;

public interface k<T> {
    void a(j<T> emitter) throws Exception;
}
