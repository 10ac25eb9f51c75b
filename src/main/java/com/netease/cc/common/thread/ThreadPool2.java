/*
 * Shared pool of 10 fixed threads. Tasks past ten wait in an unbounded queue, so none are rejected
 * while running.
 */
package com.netease.cc.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThreadPool2 {
	private static ExecutorService executor = new SafeThreadPoolExecutor(10, 10,
			0L, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<Runnable>());

	public static void execute(Runnable r) {
		executor.execute(r);
	}
}
