// Stands in for RxJava 2's Consumer under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex.c;

import io.reactivex.functions.Consumer;

public interface f<T> extends Consumer<T> {
}
