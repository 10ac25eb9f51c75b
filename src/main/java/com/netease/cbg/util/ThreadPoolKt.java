/*
 * Holds one shared single-thread executor, so the tasks given to it run one at a time, in
 * submission order.
 */
package com.netease.cbg.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolKt {
    private static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    public static final ExecutorService getSingleThreadPool() {
        return singleThreadPool;
    }
}
