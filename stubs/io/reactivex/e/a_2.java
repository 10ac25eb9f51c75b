// Stands in for RxJava 2's RxJavaPlugins under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex.e;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class a_2 {
    private a_2() {
    }

    /** setErrorHandler */
    public static void a(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
