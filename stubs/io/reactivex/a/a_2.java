// Stands in for RxJava 2's CompositeDisposable under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex.a;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class a_2 implements b {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** add */
    public boolean a(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** dispose: disposes every added disposable and the ones added later. */
    public void a() {
        disposables.dispose();
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
