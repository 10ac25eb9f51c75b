// Stands in for RxJava 2's Completable under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex;

public final class a_2 extends Completable {
    private final CompletableSource source;

    private a_2(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }

    /** error */
    public static a_2 a(Throwable error) {
        return new a_2(Completable.error(error));
    }
}
