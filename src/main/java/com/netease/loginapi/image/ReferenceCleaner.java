/*
 * Runs a background thread that takes references off a ReferenceQueue as the collector enqueues
 * them and passes each one to the subclass's onRefRemoved on that thread. References must be
 * registered with the queue from getReferenceQueue for the cleaner to see them. stop() interrupts
 * the blocked wait, which ends the loop.
 */
package com.netease.loginapi.image;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * Reference清理器
 */
public abstract class ReferenceCleaner<T> {

    /**
     * A Thread can be started only once, so a cleaner that has been started cannot be started
     * again with start().
     */
    private Thread mCleanThread = new Thread(new Runnable() {

        @Override
        public void run() {
            try {
                while (true) {
                    Reference<? extends T> ref = mViewRef.remove();
                    if (ref == null) {
                        break;
                    } else {
                        onRefRemoved(ref);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    });

    /**
     * 被回收的引用所进入的队列
     */
    private ReferenceQueue<T> mViewRef;

    public ReferenceCleaner(ReferenceQueue<T> ref) {
        mViewRef = ref;
    }

    public void start() {
        mCleanThread.start();
    }

    public void stop() {
        mCleanThread.interrupt();
    }

    public ReferenceQueue<T> getReferenceQueue() {
        return mViewRef;
    }

    /**
     * 处理被删除的弱引用
     */
    public abstract void onRefRemoved(Reference<? extends T> reference);
}
