/*
 * Runs code on the Android main thread through one shared main-looper Handler.
 */
package com.netease.cc.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThread {
	private static Handler handler = new Handler(Looper.getMainLooper());

	public static boolean isMainThread() {
		// Compares threads rather than loopers, so the check works from threads that have no
		// Looper.
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	public static void post(Runnable runnable) {
		postDelayed(runnable, 0);
	}

	public static void postWithToken(Runnable runnable, Object token) {
		postDelayedWithToken(runnable, 0, token);
	}

	public static void postDelayed(Runnable runnable, long delayMillis) {
		postDelayedWithToken(runnable, delayMillis, null);
	}

	private static void postDelayedWithToken(Runnable runnable, long delayMillis, Object token) {
		// Rebuilds the handler if it is null, so posting still works after that.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		Message msg = Message.obtain(handler, runnable);
		// the token's hash tags the message so removeMessages(token) can cancel it
		if (token != null) {
			msg.what = token.hashCode();
		}
		handler.sendMessageDelayed(msg, delayMillis);
	}

	public static void removeCallbacks(Runnable runnable) {
		if (runnable == null || handler == null) return;
		handler.removeCallbacks(runnable);
	}

	public static void removeMessages(Object token) {
		if (token == null || handler == null) return;
		// Cancels by the token's hash code, so different tokens with equal hash codes cancel each
		// other's pending messages.
		handler.removeMessages(token.hashCode());
	}
}
