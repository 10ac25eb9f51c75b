// Stands in for RxAndroid 2's AndroidSchedulers under its ProGuard name, on the served io.reactivex.rxjava2:rxandroid 2.1.1.
package io.reactivex.android.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    /** mainThread */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
