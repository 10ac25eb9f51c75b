// Stands in for RxJava 2's Function under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex.c;

import io.reactivex.functions.Function;

public interface g<T, R> extends Function<T, R> {
}
