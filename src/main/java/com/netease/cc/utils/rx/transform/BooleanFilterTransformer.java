/*
 * Transformer that passes upstream items until its control source emits, then ends the stream.
 * create first filters a BehaviorSubject down to its true values, so the stream runs while the
 * flag is false and completes at the first true. Because a BehaviorSubject replays its current
 * value, a flag that is already true ends the stream as soon as it is subscribed.
 */
package com.netease.cc.utils.rx.transform;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Boolean类型过滤器，监听控制源为true的情况
 *
 * @param <T>
 */
public final class BooleanFilterTransformer<T> implements SchedulerTransformer<T> {

    private Observable<Boolean> source;

    public BooleanFilterTransformer(Observable<Boolean> source) {
        this.source = source;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(source);
    }

    public static <T> BooleanFilterTransformer<T> create(BehaviorSubject<Boolean> flag) {
        return new BooleanFilterTransformer<>(applyTrueFilter(flag));
    }

    private static Observable<Boolean> applyTrueFilter(Observable<Boolean> source) {
        return source.filter(TRUE_FILTER);
    }

    private static Predicate<Boolean> TRUE_FILTER = new Predicate<Boolean>() {
        @Override
        public boolean test(Boolean t) {
            return t;
        }
    };
}
