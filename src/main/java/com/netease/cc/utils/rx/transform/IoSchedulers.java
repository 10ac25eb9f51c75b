/*
 * Hands out one shared io-to-main-thread transformer, cast without a check to the caller's element
 * type; the cast holds because the transformer keeps no per-type state.
 */
package com.netease.cc.utils.rx.transform;

public class IoSchedulers {

    private static SchedulerTransformer defaultTransformer = new IoSchedulerTransformer();

    @SuppressWarnings("unchecked")
    public static <T> SchedulerTransformer<T> getDefault() {
        return defaultTransformer;
    }
}
