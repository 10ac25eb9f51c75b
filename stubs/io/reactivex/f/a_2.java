// Stands in for RxJava 2's Schedulers under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex.f;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    private a_2() {
    }

    /** io */
    public static Scheduler a() {
        return Schedulers.io();
    }
}
