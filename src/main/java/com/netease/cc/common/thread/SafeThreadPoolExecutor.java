/*
 * A thread pool whose execute logs submission failures instead of throwing them to the caller.
 */
package com.netease.cc.common.thread;

import com.netease.cc.common.log.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SafeThreadPoolExecutor extends ThreadPoolExecutor {
	public SafeThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	private static final String TAG = "CcThreadPoolExecutor";

	@Override
	public void execute(Runnable command) {
		try {
			super.execute(command);
		} catch (Exception e) {
			Log.e(TAG, "execute err : " + e.toString(), true);
		}
	}
}
