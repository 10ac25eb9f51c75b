/*
 * Queues Call objects and runs them on a fixed pool of two threads. put() adds to a queue capped
 * at 50 entries. When the queue is full, the call's parent task callback gets code 1 and the
 * domain. start() marks status 2 and launches a loop thread that takes calls and submits them to
 * the pool until it sees status 5. It then shuts down and discards the pool. stop() sets status 5.
 * reset() sets status 0, and start refuses to run only while the status is 2.
 */
package com.netease.ntunisdk.httpdns.dispatcher;

import android.util.Log;

import com.netease.ntunisdk.httpdns.Call;
import com.netease.ntunisdk.httpdns.utils.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * 1.调度中心，调度各个功能模块
 *
 */
public class Dispatcher {
    private static final String TAG = "Dispatcher";

    private static Dispatcher sDispatcher = null;
    /**
     * Capacity 50: add throws IllegalStateException when full, which put turns into an error
     * callback.
     */
    private BlockingQueue<Call> mCallQueue = new LinkedBlockingQueue<Call>(50);

    /**
     * 0 is idle, 2 means a loop thread is running, and 5 asks that loop to exit.
     */
    private int mStatus = 0;
    private int mExecutorServiceQueueSize = 2;

    private ExecutorService mExs = null;

    public static Dispatcher getInstance() {
        if (sDispatcher == null) {
            sDispatcher = new Dispatcher();
        }
        return sDispatcher;
    }

    private Dispatcher() {
    }

    public void put(Call call) {
        LogUtil.i(TAG, "Dispatcher [add]");
        if (null != mCallQueue && null != call) {
            LogUtil.i(TAG, "Dispatcher [add] call");
            try {
                // Non-blocking add, unlike put on the queue, so a full queue fails at once instead
                // of stalling the caller.
                mCallQueue.add(call);
            } catch (Exception e) {
                LogUtil.i(TAG, "Dispatcher [add] Exception1=" + e.toString());
                e.printStackTrace();
                JSONObject errorObj = new JSONObject();
                try {
                    errorObj.put("domain", call.getmParentTask().getmDoamin());
                } catch (Exception e1) {
                    LogUtil.i(TAG, "Dispatcher [add] Exception2=" + e1.toString());
                }
                if (null != call.getmParentTask().getmCallBack()) {
                    call.getmParentTask().getmCallBack().onResult(1, errorObj);
                }
            }
        }else {
            LogUtil.i(TAG, "Dispatcher [add] mCallQueue is null");
        }
    }

    public void start() {
        LogUtil.i(TAG, "Dispatcher [start] mStatus=" + mStatus);
        // Prevents a second loop thread from taking from the same queue.
        if (mStatus == 2) {
            LogUtil.i(TAG, "Dispatcher [start] 线程池正在进行中");
            return;
        }
        if (mExs == null) {
            //创建线程池
            mExs = Executors.newFixedThreadPool(mExecutorServiceQueueSize);
        }
        // Set before the thread starts so a second start call right after this one returns early.
        mStatus = 2;

        // 取出Call放入线程池
        //创建一个线程
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (null != mCallQueue) {
                        // Blocks until a call arrives, so a stop is only noticed when the next
                        // call is taken; that call is then dropped without running.
                        Call mCall = mCallQueue.take();
                        if (null == mCall) {
                            break;
                        }
                        if (mStatus == 5) {
                            //状态为结束，退出while
                            break;
                        }
                        // Only logs the task timeout below; no timeout is applied to the submitted
                        // call.
                        mExs.submit(mCall);
                        LogUtil.i(TAG, "Dispatcher [start] set timeout=" + mCall.getmParentTask().getmTimeout());
                    }
                } catch (Exception e) {
                    LogUtil.i(TAG, "Dispatcher [start] Exception=" + e.toString());
                    e.printStackTrace();
                }
                // Discards the pool so the next start builds a fresh one. mStatus stays 5 until
                // reset or start changes it.
                if (mExs != null && !mExs.isShutdown()) {
                    mExs.shutdown();
                    mExs = null;
                }
            }
        });
        mThread.setName("httpdns dispacher");
        mThread.start();
    }

    public void reset() {
        Log.i(TAG, "恢复默认状态");
        mStatus = 0;
    }

    public void stop() {
        mStatus = 5;
    }

    public int getStatus() {
        return mStatus;
    }
}
