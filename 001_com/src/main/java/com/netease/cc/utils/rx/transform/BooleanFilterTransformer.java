package com.netease.cc.utils.rx.transform;

import io.reactivex.c.i;
import io.reactivex.l;

/**
 * Boolean类型过滤器，监听控制源为true的情况
 *
 * @param <T>
 */
public final class BooleanFilterTransformer<T> implements SchedulerTransformer<T> {

    private io.reactivex.i<Boolean> source;

    public BooleanFilterTransformer(io.reactivex.i<Boolean> source) {
        this.source = source;
    }

    @Override
    public l<T> a(io.reactivex.i<T> upstream) {
        return upstream.b(source);
    }

    public static <T> BooleanFilterTransformer<T> create(io.reactivex.g.a_2<Boolean> flag) {
        // The flag goes through TRUE_FILTER first, so only true values reach the upstream
        // combination and false values are dropped.
        return new BooleanFilterTransformer<>(applyTrueFilter(flag));
    }

    private static io.reactivex.i<Boolean> applyTrueFilter(io.reactivex.i<Boolean> source) {
        return source.a(TRUE_FILTER);
    }

    private static i<Boolean> TRUE_FILTER = new i<Boolean>() {
        @Override
        public boolean a(Boolean t) {
            // Auto-unboxing means the flag must never emit null, or this throws
            // NullPointerException.
            return t;
        }
    };
}
