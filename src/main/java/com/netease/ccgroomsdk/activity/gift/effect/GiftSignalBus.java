/*
 * Runs signals strictly one at a time. SignalPoster posts SignalEvents through the default
 * EventBus, and onEvent, on the main thread, either queues a signal, ends the current one or
 * clears the queue. The busy flag holds from delivering a signal until a completion event arrives,
 * so each callback must lead to postComplete or the queue stalls. staleCompletions lets a clear
 * drop the signal in flight without its late completion releasing the next one.
 */
package com.netease.ccgroomsdk.activity.gift.effect;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 信号总线，按顺序逐个处理信号
 */
public class GiftSignalBus {

	/**
	 * 当前是否正在处理信号
	 */
	private boolean busy;

	/**
	 * 信号队列
	 */
	private LinkedList<Signal> queue = new LinkedList<>();

	/**
	 * 清空时仍在处理、其完成事件尚未到达的信号数
	 */
	private int staleCompletions;

	/**
	 * Delivers the head only when idle and the queue is non-empty. busy is set before the callback
	 * runs, so a signal queued from inside that callback waits its turn.
	 */
	private void dispatchNext() {
		if (busy) {
			return;
		}

		if (queue.isEmpty()) {
			return;
		}

		busy = true;

		// Oldest first: enqueue appends to the tail and pop takes the head.
		deliver(queue.pop());
	}

	private void deliver(Signal signal) {
		signal.callback.onSignal(signal);
	}


	private void enqueue(Signal signal) {
		queue.add(signal);

		dispatchNext();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SignalEvent event) {
		switch (event.type) {
			case 0: // 信号加入队列
				enqueue(event.signal);
				break;
			case 1: // 信号处理完成
				// Example: A is in flight and a clear makes the count 1. B is then posted and
				// delivered at once. A's completion only drops the count to 0, and B stays busy.
				if (staleCompletions > 0) {
					staleCompletions--;
					break;
				}
				busy = false;
				dispatchNext();
				break;
            // Clears the queue without waiting; a completion posted later by the signal being
            // handled is skipped.
            case 3: // 清空信号队列
                if (busy) {
                    staleCompletions++;
                }
                busy = false;
                queue.clear();
                break;
			default:
				// Any type other than 0, 1 or 3 throws.
				throw new IllegalArgumentException("");
		}
	}

	public void register() {
		EventBus.getDefault().register(this);
	}

	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	public final static class SignalPoster {

		public void post(Signal signal) {
			EventBus.getDefault().post(new SignalEvent(0, signal));
		}

		/**
		 * 通知信号总线处理完成，准备处理下一个信号
		 */
		public void postComplete() {
			EventBus.getDefault().post(new SignalEvent(1));
		}

		/**
		 * 通知信号总线清空信号
		 */
		public void postClear() {
			EventBus.getDefault().post(new SignalEvent(3));
		}
	}

	/**
	 * Types 1 and 3 use the one-argument constructor, so their signal stays null.
	 */
	public static final class SignalEvent {

		private int type;
		private Signal signal;

		public SignalEvent(int type, Signal signal) {
			this.type = type;
			this.signal = signal;
		}

		public SignalEvent(int type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return "SignalEvent{" +
					"type=" + type +
					", signal=" + signal +
					'}';
		}
	}

	public static final class Signal {

		public Object payload;
		public SignalCallback callback;

		public Signal(Object payload, SignalCallback callback) {
			this.payload = payload;
			this.callback = callback;
		}

		@Override
		public String toString() {
			return "Signal{" +
					"object=" + payload +
					", callback=" + callback +
					'}';
		}
	}

	public interface SignalCallback {

		void onSignal(final Signal signal);

	}
}
