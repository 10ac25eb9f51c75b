// Stands in for RxJava 2's Observable under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public class i<T> extends Observable<T> implements l<T> {
    private final ObservableSource<T> source;

    protected i(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    static <R> i<R> of(ObservableSource<R> source) {
        return source instanceof i ? (i<R>) source : new i<R>(source);
    }

    /** just */
    public static <R> i<R> a(R item) {
        return of(Observable.just(item));
    }

    /** error */
    public static <R> i<R> a(Throwable error) {
        return of(Observable.<R>error(error));
    }

    /** empty */
    public static <R> i<R> b() {
        return of(Observable.<R>empty());
    }

    /** fromCallable */
    public static <R> i<R> b(Callable<? extends R> callable) {
        return of(Observable.<R>fromCallable(callable));
    }

    /** create */
    public static <R> i<R> a(final k<R> onSubscribe) {
        return of(Observable.create(new ObservableOnSubscribe<R>() {
            @Override
            public void subscribe(ObservableEmitter<R> emitter) throws Exception {
                onSubscribe.a(new EmitterJ<R>(emitter));
            }
        }));
    }

    /** merge */
    public static <R> i<R> a(ObservableSource<? extends R> source1, ObservableSource<? extends R> source2) {
        return of(Observable.<R>merge(source1, source2));
    }

    /** compose */
    public <R> i<R> a(m<? super T, ? extends R> transformer) {
        return of(Observable.<R>wrap((ObservableSource<R>) transformer.a((i) this)));
    }

    /** compose */
    public <R> i<R> a(ObservableTransformer<? super T, ? extends R> transformer) {
        return of(compose(transformer));
    }

    /** observeOn */
    public i<T> a(Scheduler scheduler) {
        return of(observeOn(scheduler));
    }

    /** subscribeOn */
    public i<T> b(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    /** filter */
    public i<T> a(final io.reactivex.c.i<? super T> predicate) {
        return of(filter(new io.reactivex.functions.Predicate<T>() {
            @Override
            public boolean test(T t) throws Exception {
                return predicate.a(t);
            }
        }));
    }

    /** flatMap */
    public <R> i<R> b(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return of(flatMap(mapper));
    }

    /** map */
    public <R> i<R> d(Function<? super T, ? extends R> mapper) {
        return of(map(mapper));
    }

    /** distinctUntilChanged */
    public i<T> c() {
        return of(distinctUntilChanged());
    }

    /** flatMapIterable */
    public <R> i<R> c(Function<? super T, ? extends Iterable<? extends R>> mapper) {
        return of(flatMapIterable(mapper));
    }

    /** takeUntil */
    public <U> i<T> b(ObservableSource<U> other) {
        return of(takeUntil(other));
    }

    /** subscribe */
    public io.reactivex.a.b b(Consumer<? super T> onNext) {
        final io.reactivex.disposables.Disposable d = subscribe(onNext);
        return new io.reactivex.a.b() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }

    /** subscribe, ignoring the values */
    public io.reactivex.a.b d() {
        return b(io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    /** subscribe */
    public void a(Observer<? super T> observer) {
        subscribe(observer);
    }

    private static final class EmitterJ<R> implements j<R> {
        private final ObservableEmitter<R> emitter;

        EmitterJ(ObservableEmitter<R> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onNext(R value) {
            emitter.onNext(value);
        }

        @Override
        public void onError(Throwable error) {
            emitter.onError(error);
        }

        @Override
        public void onComplete() {
            emitter.onComplete();
        }

        @Override
        public void setDisposable(io.reactivex.disposables.Disposable d) {
            emitter.setDisposable(d);
        }

        @Override
        public void setCancellable(io.reactivex.functions.Cancellable c) {
            emitter.setCancellable(c);
        }

        @Override
        public boolean isDisposed() {
            return emitter.isDisposed();
        }

        @Override
        public ObservableEmitter<R> serialize() {
            return emitter.serialize();
        }

        @Override
        public boolean tryOnError(Throwable t) {
            return emitter.tryOnError(t);
        }
    }
}
