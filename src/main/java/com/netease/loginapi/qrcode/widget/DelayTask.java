/*
 * Runs delayed work on the main thread by sending messages to a main-looper Handler that hands
 * them to the supplied callback. schedule queues a message and cancel drops pending ones.
 */
package com.netease.loginapi.qrcode.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 延时任务，在主线程执行
 */
public class DelayTask {

	public Handler mHandler;

	public DelayTask(Handler.Callback callback) {
		this.mHandler = new Handler(Looper.getMainLooper(), callback);
	}

	public void cancel() {
		// Removes only messages whose what is 0, which is what schedule(long) sends; obtained
		// messages given another what stay queued.
		mHandler.removeMessages(0);
	}

	/**
	 * 获取message实例，不需要每次调用schedule自己构造message，减少对象分配
	 */
	public Message obtainMessage() {
		return mHandler.obtainMessage();
	}

	/**
	 * 调度任务
	 * @param message 指定message，为null时发送what为0的空消息
	 * @param delay 延迟多久执行
	 *
	 */
	public void schedule(Message message, long delay){
		if(message != null){
			mHandler.sendMessageDelayed(message, delay);
		}else{
			mHandler.sendEmptyMessageDelayed(0, delay);
		}
	}


	public void schedule(long delay) {
		schedule(null, delay);
	}
}
