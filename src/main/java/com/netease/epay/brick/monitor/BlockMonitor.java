/*
 * Detects main-thread messages that run longer than timeoutMs and reports where they were stuck.
 * LooperPrinterHook calls start() as each message begins and stop() as it ends. start() schedules
 * two tasks on a worker HandlerThread: a stack sampler that repeats every checkIntervalMs, and a
 * timeout checker. If stop() has not cancelled the checker in time, it reports the most often
 * sampled stack to the listener, or to Log.e when no listener is set.
 */
package com.netease.epay.brick.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 主线程阻塞大于100ms
 *
 */
public class BlockMonitor {

    private final long checkIntervalMs = 20L;
    /**
     * Reporting threshold per message. start() raises any value below 100 to 100, and the raised
     * value stays in this static field, so configure(50, l) becomes 100 on the next message.
     */
    private static long timeoutMs = 1000L;
    private static BlockMonitor instance;
    private static BlockListener listener;
    private Runnable sampler;
    private Runnable timeoutChecker;
    private Handler workerHandler;
    private HandlerThread workerThread;
    private int collectCount;
    /**
     * Counts samples by stack key. It is written on the worker thread and cleared there by a task
     * that stop() posts; the main Looper's Printer calls stop().
     */
    private HashMap<String, StackSample> samples = new HashMap<>();

    /**
     * Result of scanning the samples. blocked is set when no usable sample exists, and the getters
     * may be used only when it is false.
     */
    private class BlockInfo {
        private boolean blocked;
        private StackSample topSample;

        boolean isBlocked() {
            return blocked;
        }

        public String getStackKey() {
            return topSample.key;
        }

        public String getStackTrace2() {
            return topSample.stack;
        }

        public int getSampleCount() {
            return topSample.count;
        }

        /**
         * Picks the highest count. Ties keep the sample met first in HashMap order, because the
         * comparison is strict. Any exception also sets blocked.
         */
        public BlockInfo findTopSample() {
            try {
                Iterator<StackSample> it = samples.values().iterator();

                if (!it.hasNext()) {
                    blocked = true;
                    return this;
                }

                topSample = it.next();
                StackSample s;
                while (it.hasNext()) {
                    s = it.next();
                    if (topSample.count < s.count) {
                        topSample = s;
                    }
                }

                blocked = false;
                return this;

            } catch (Exception e) {
                blocked = true;
            }
            return this;
        }
    }

    private BlockMonitor() {
        timeoutChecker = new Runnable() {
            @Override
            public void run() {
                // 没有采样数据
                if (samples.size() == 0) {
                    return;
                }
                BlockInfo blockInfo = new BlockInfo().findTopSample();
                // 没有找到可用的采样
                if (blockInfo.isBlocked()) {
                    return;
                }

                StringBuilder sb = new StringBuilder();
                sb.append("TaskTimeout(ms):").append(timeoutMs);
                // Both rates are fractions. getCpuUsageRate blocks this worker thread for about
                // 360 ms, which delays any queued sampler runs.
                sb.append("\nUsedMemoryRate:").append(PerfSampler.getMemoryUsageRate());
                sb.append("\nUsedCpuRate:").append(PerfSampler.getCpuUsageRate());
                sb.append("\nCollectCount:").append(collectCount);
                sb.append("\nBlockStackCount:").append(blockInfo.getSampleCount());
                sb.append("\nBlockStackKey:").append(blockInfo.getStackKey());
                sb.append("\nBlockStack:\n").append(blockInfo.getStackTrace2());

                // 打印卡住的方法
                if (listener != null) {
                    listener.onBlock(sb.toString());
                } else {
                    Log.e("BlockMonitor", sb.toString());
                }
            }
        };
        sampler = new Runnable() {
            @Override
            public void run() {
                // The first run comes 100 ms after start() and then one every 20 ms, so with
                // timeoutMs 1000 roughly 45 samples exist when the checker fires.
                collectCount++;

                StackTraceElement[] stackTrace = Looper.getMainLooper().getThread()
                        .getStackTrace();
                StackSample sample = PerfSampler.captureStack(7, stackTrace);
                // A null sample returns before rescheduling, so sampling stops until the next
                // start().
                if (sample == null) {
                    return;
                }

                // 堆栈采样
                String key = sample.getKey();

                // Samples are grouped by the hash of their full stack text. A repeated stack only
                // increments the stored sample's count, so the reported key field is the one from
                // the first occurrence.
                StackSample count = samples.get(key);
                if (count == null) {
                    samples.put(key, sample);
                } else {
                    count.count++;// 采集过的对应count+1
                }

                workerHandler.postDelayed(this, checkIntervalMs);
            }
        };

        workerThread = new HandlerThread("epayLog");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static BlockMonitor getInstance() {
        // 双重校验锁
        if (instance == null) {
            synchronized (BlockMonitor.class) {
                if (instance == null) {
                    instance = new BlockMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 开始监控
     */
    public static void enableLogging() {
        LooperPrinterHook.getInstance().install();
    }

    /**
     * 关闭
     */
    public static void disableLogging() {
        LooperPrinterHook.getInstance().uninstall();
    }

    /**
     * 配置
     */
    public static void configure(long timeoutMs, BlockListener listener) {
        BlockMonitor.timeoutMs = timeoutMs;
        BlockMonitor.listener = listener;
    }

    protected void start() {
        if (timeoutMs < 100) {
            timeoutMs = 100L;
        }
        // timeoutChecker 是一个延时任务，执行时间是timeoutMs：timeoutMs后即执行,如果stop()方法执行了会删除掉该任务
        workerHandler.postDelayed(timeoutChecker, timeoutMs);
        // 采样
        workerHandler.postDelayed(sampler, 100L);

        collectCount = 0;
    }

    protected void stop() {
        // Cancelling every pending callback drops both the checker and the next sampler run, so a
        // message that finishes before timeoutMs produces no report.
        workerHandler.removeCallbacksAndMessages(null);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                samples.clear();
            }
        });
    }

    public interface BlockListener {
        void onBlock(String log);
    }

}
