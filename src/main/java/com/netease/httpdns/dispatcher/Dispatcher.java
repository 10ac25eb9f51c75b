/*
 * Queues Calls in a bounded queue and runs them on a two-thread pool. put() enqueues from any
 * thread; start() creates the pool if needed and launches a loop thread that blocks on the queue
 * and submits each Call it takes. stop() sets status 5, which the loop only sees after taking its
 * next Call; the loop then exits and shuts the pool down. mLoopThread marks the newest loop, so an
 * older loop left running by a later start() passes its Call back and exits without touching the
 * pool.
 */
package com.netease.httpdns.dispatcher;

import android.util.Log;

import com.netease.ntunisdk.httpdns.Call;
import com.netease.httpdns.utils.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * Dispatches queued Calls to a thread pool.
 */
public class Dispatcher {
    private static final String TAG = "Dispatcher";

    private static Dispatcher sDispatcher;

    /**
     * Holds at most 50 Calls; add() throws when the queue is full, and put() reports that to the
     * task's callback.
     */
    private BlockingQueue<Call> mCallQueue = new LinkedBlockingQueue<>(50);

    //0: default, 2: started, 5: stopped
    private int mStatus = 0;
    private int mExecutorServiceQueueSize = 2;
    private ExecutorService mExs = null;
    /**
     * Volatile because each loop thread reads it to decide whether it still owns the queue and the
     * pool.
     */
    private volatile Thread mLoopThread = null;

    private Dispatcher() {
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized Dispatcher getInstance() {
        if (sDispatcher == null) {
            sDispatcher = new Dispatcher();
        }
        return sDispatcher;
    }

    public void put(Call call) {
        LogUtil.i(TAG, "Dispatcher [add]");
        if (mCallQueue == null || call == null) {
            LogUtil.i(TAG, "Dispatcher [add] mCallQueue is null");
            return;
        }

        LogUtil.i(TAG, "Dispatcher [add] call");
        try {
            mCallQueue.add(call);
        } catch (Exception e) {
            LogUtil.i(TAG, "Dispatcher [add] Exception1=" + e.toString());
            e.printStackTrace();
            // When add() fails, the parent task's callback gets code 1 with only the domain in the
            // result object.
            JSONObject mResult = new JSONObject();
            try {
                mResult.put("domain", call.getmParentTask().getmDoamin());
            } catch (Exception e1) {
                LogUtil.i(TAG, "Dispatcher [add] Exception2=" + e1.toString());
            }
            if (call.getmParentTask().getmCallBack() != null) {
                call.getmParentTask().getmCallBack().onResult(1, mResult);
            }
        }
    }

    public void start() {
        LogUtil.i(TAG, "Dispatcher [start] mStatus=" + mStatus);
        // Status 2 means a loop is running; a stopped (5) or reset (0) dispatcher starts a new
        // loop.
        if (mStatus == 2) {
            LogUtil.i(TAG, "Dispatcher [start] \u7ebf\u7a0b\u6c60\u6b63\u5728\u8fdb\u884c\u4e2d");
            return;
        }

        // Reuses a pool that is still open; a loop that exits sets mExs to null, so a new pool is
        // made here.
        if (mExs == null) {
            mExs = Executors.newFixedThreadPool(mExecutorServiceQueueSize);
        }

        mStatus = 2;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mCallQueue != null) {
                        // Blocks until a Call is queued, so stop() only takes effect once another
                        // Call arrives.
                        Call call = mCallQueue.take();
                        if (call == null || mStatus == 5) {
                            break;
                        }
                        if (mLoopThread != Thread.currentThread()) {
                            // A newer loop owns the queue now; hand the call back to it.
                            put(call);
                            break;
                        }

                        mExs.submit(call);
                        LogUtil.i(TAG, "Dispatcher [start] set timeout=" + call.getmParentTask().getmTimeout());
                    }
                } catch (Exception e) {
                    LogUtil.i(TAG, "Dispatcher [start] Exception=" + e.toString());
                    e.printStackTrace();
                }

                // When the current loop exits, the pool is shut down and cleared, so the next
                // start() creates a new one. Already submitted calls still finish.
                if (mLoopThread == Thread.currentThread() && mExs != null && !mExs.isShutdown()) {
                    mExs.shutdown();
                    mExs = null;
                }
            }
        });
        thread.setName("httpdns dispacher");
        // Assigned before the thread starts, so the new loop's ownership check matches itself from
        // its first iteration.
        mLoopThread = thread;
        thread.start();
    }

    /**
     * Only changes the status; a running loop keeps taking and submitting Calls.
     */
    public void reset() {
        Log.i(TAG, "\u6062\u590d\u9ed8\u8ba4\u72b6\u6001");
        mStatus = 0;
    }

    /**
     * Stops dispatching after the next queued call is taken.
     */
    public void stop() {
        mStatus = 5;
    }

    public int getStatus() {
        return mStatus;
    }
}
