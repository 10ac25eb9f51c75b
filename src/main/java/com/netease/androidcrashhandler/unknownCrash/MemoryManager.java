package com.netease.androidcrashhandler.unknownCrash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;

import com.netease.androidcrashhandler.util.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Memory advice: samples the device's memory at a set interval and tells the registered listeners
 * when the memory level changes. Levels: 0 plenty, 1 below half free, 2 below a quarter free,
 * 3 the system reports low memory. The sizes passed on are in KB (the app's total PSS when asked
 * for, else 0; the memory in use on the device).
 */
public class MemoryManager {
    private static final String TAG = "MemoryManager";
    private static final MemoryManager sInstance = new MemoryManager();

    public interface MemoryInterface {
        void onMemoryStateChanged(int lastLevel, int currentLevel, long totalPss, long systemTotalPss);
    }

    private final List<MemoryInterface> mListeners = new CopyOnWriteArrayList<>();
    private ActivityManager mActivityManager;
    private Handler mHandler;
    private int mIntervalMillis;
    private boolean mEnablePss;
    private int mLastLevel = 0;

    private final Runnable mSample = new Runnable() {
        @Override
        public void run() {
            sample();
            if (!mListeners.isEmpty()) {
                mHandler.postDelayed(this, mIntervalMillis);
            }
        }
    };

    public static MemoryManager getInstance() {
        return sInstance;
    }

    public synchronized void initMemoryAdvice(Context context) {
        if (mActivityManager == null) {
            mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            HandlerThread thread = new HandlerThread("crashhunter-memory");
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
    }

    public synchronized void registerMemory(int intervalMillis, boolean enablePss, MemoryInterface listener) {
        if (mHandler == null) {
            LogUtils.w("trace", TAG + " [registerMemory] initMemoryAdvice first");
            return;
        }
        mIntervalMillis = intervalMillis;
        mEnablePss = enablePss;
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        mHandler.removeCallbacks(mSample);
        mHandler.postDelayed(mSample, mIntervalMillis);
    }

    public synchronized void unregisterMemoryState(MemoryInterface listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mHandler != null) {
            mHandler.removeCallbacks(mSample);
        }
    }

    private void sample() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(info);
        int level;
        if (info.lowMemory) {
            level = 3;
        } else if (info.availMem * 4 < info.totalMem) {
            level = 2;
        } else if (info.availMem * 2 < info.totalMem) {
            level = 1;
        } else {
            level = 0;
        }
        if (level == mLastLevel) {
            return;
        }
        long pss = mEnablePss ? Debug.getPss() : 0;
        long systemUsed = (info.totalMem - info.availMem) / 1024;
        int last = mLastLevel;
        mLastLevel = level;
        for (MemoryInterface listener : mListeners) {
            listener.onMemoryStateChanged(last, level, pss, systemUsed);
        }
    }
}
