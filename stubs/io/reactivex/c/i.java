// Stands in for RxJava 2's Predicate under its ProGuard name.
package io.reactivex.c;

public interface i<T> {
    /** test */
    boolean a(T t) throws Exception;
}
