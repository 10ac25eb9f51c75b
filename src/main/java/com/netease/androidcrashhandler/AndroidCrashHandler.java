package com.netease.androidcrashhandler;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.netease.androidcrashhandler.GameThreadHeartBeat.GameThreadHeartBeatManager;
import com.netease.androidcrashhandler.thirdparty.lifecycle.Lifecycle;
import com.netease.androidcrashhandler.util.CUtil;
import com.netease.androidcrashhandler.util.LogUtils;
import com.netease.androidcrashhandler.wifi4g.WifiCore;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The crash handler's core: thread back traces, the game-thread heartbeat (a watchdog that writes
 * the game thread's stack into the action folder when the thread stops answering), and the
 * callbacks to the app. The game thread is the app's main thread; back traces are the Java stacks
 * of the process's threads.
 */
public class AndroidCrashHandler {
    private static final String TAG = "AndroidCrashHandler";
    private static final AndroidCrashHandler sInstance = new AndroidCrashHandler();
    /** Event type of a common value handed to the app's NTEventOccurCallBack. */
    public static final int EVENT_COMMON_CALLBACK = 0;
    /** The handler's native library; its ABI is the one the heartbeat plugin runs on. */
    private static final String NATIVE_LIBRARY = "crashhunter";
    private static String sSoLoadingType;

    private Context mContext;
    private WifiCore mNetworkUtils;

    private final Object mHeartBeatLock = new Object();
    private boolean mHeartBeatEnabled;
    private boolean mCheckFrozen;
    private int mThresholdMs;
    private String mActionDir;
    private boolean mSuspended;
    private Thread mWatchdog;

    public static AndroidCrashHandler getInstance() {
        return sInstance;
    }

    /** The ABI of the loaded native library; "" when it could not be loaded. */
    public static synchronized String getSoLoadingType() {
        if (sSoLoadingType == null) {
            try {
                System.loadLibrary(NATIVE_LIBRARY);
                sSoLoadingType = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            } catch (Throwable e) {
                LogUtils.w("trace", TAG + " [getSoLoadingType] " + e);
                sSoLoadingType = "";
            }
        }
        return sSoLoadingType;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        WifiCore.getInstance().init(mContext);
        mNetworkUtils = WifiCore.getInstance();
        if (mContext instanceof Application) {
            Lifecycle.getInstence().register((Application) mContext);
        }
    }

    public Context getContext() {
        return mContext != null ? mContext : NTCrashHunterKit.sharedKit().getContext();
    }

    /** The network state helper, once the handler is initialised. */
    public WifiCore getNetworkUtils() {
        return mNetworkUtils;
    }

    /** Hands a common value (e.g. last run's parameters) to the app's event callback. */
    public void handCommonCallCack(String key, JSONObject value) {
        JSONObject args = new JSONObject();
        try {
            args.put("key", key);
            args.put("value", value);
        } catch (JSONException e) {
            LogUtils.w("trace", TAG + " [handCommonCallCack] " + e);
        }
        CrashHunterCore.getInstance().callbackToUser(EVENT_COMMON_CALLBACK, args);
    }

    /**
     * Writes the stack of the thread (the main thread for the process id, else the Java thread of
     * that id), at most maxFrames frames (all when 0 or less); false when there is no such thread
     * or the file can't be written.
     */
    public boolean captureStackBackTrace(String path, long threadTid, int maxFrames) {
        Thread thread = null;
        if (threadTid == Process.myPid()) {
            thread = Looper.getMainLooper().getThread();
        } else {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getId() == threadTid) {
                    thread = t;
                    break;
                }
            }
        }
        if (thread == null) {
            LogUtils.w("trace", TAG + " [captureStackBackTrace] no thread " + threadTid);
            return false;
        }
        File file = new File(path);
        return CUtil.str2File(stackText(thread, maxFrames), file.getParent(), file.getName());
    }

    /** Keeps the process's memory map beside a report of a hardened app, to place its library addresses. */
    public void dumpUnisecDecodeFile(String dirPath) {
        String maps = CUtil.file2Str("/proc/self/maps");
        if (maps != null) {
            CUtil.str2File(maps, dirPath, "unisec_decode.maps");
        }
    }

    public void enableGameThreadHeartBeat(boolean enable, boolean checkFrozen, int thresholdMs, String actionDir,
                                          String soPath) {
        synchronized (mHeartBeatLock) {
            LogUtils.i("trace", TAG + " [enableGameThreadHeartBeat] enable=" + enable + ", so=" + soPath);
            mHeartBeatEnabled = enable;
            mCheckFrozen = checkFrozen;
            mThresholdMs = thresholdMs;
            mActionDir = actionDir;
            if (!enable) {
                mWatchdog = null;
            }
        }
    }

    public void updateGameThreadActionDir(String actionDir) {
        synchronized (mHeartBeatLock) {
            mActionDir = actionDir;
        }
    }

    public void suspendOrResumeGameFrozeDetect(boolean suspend) {
        synchronized (mHeartBeatLock) {
            mSuspended = suspend;
        }
    }

    public void startGameThreadHeartBeat() {
        synchronized (mHeartBeatLock) {
            if (!mHeartBeatEnabled || mWatchdog != null || mThresholdMs <= 0) {
                return;
            }
            mWatchdog = new Thread(new HeartBeat(), "crashhunter-heartbeat");
            mWatchdog.setDaemon(true);
            mWatchdog.start();
        }
    }

    private static String stackText(Thread thread, int maxFrames) {
        StringBuilder sb = new StringBuilder();
        sb.append("pid: ").append(Process.myPid()).append(", thread: ").append(thread.getName())
                .append(" (").append(thread.getId()).append("), state: ").append(thread.getState()).append('\n');
        StackTraceElement[] frames = thread.getStackTrace();
        int count = maxFrames > 0 ? Math.min(maxFrames, frames.length) : frames.length;
        for (int i = 0; i < count; i++) {
            sb.append("  at ").append(frames[i]).append('\n');
        }
        return sb.toString();
    }

    /** Posts a beat to the game thread every threshold; a beat not run by the next one is a freeze. */
    private class HeartBeat implements Runnable {
        private volatile boolean mBeaten = true;
        private boolean mReported;

        @Override
        public void run() {
            Handler gameThread = new Handler(Looper.getMainLooper());
            while (true) {
                int threshold;
                synchronized (mHeartBeatLock) {
                    if (mWatchdog != Thread.currentThread()) {
                        return;
                    }
                    threshold = mThresholdMs;
                }
                if (mBeaten) {
                    mBeaten = false;
                    mReported = false;
                    gameThread.post(new Runnable() {
                        @Override
                        public void run() {
                            mBeaten = true;
                        }
                    });
                }
                try {
                    Thread.sleep(threshold);
                } catch (InterruptedException e) {
                    return;
                }
                String dir;
                boolean report;
                synchronized (mHeartBeatLock) {
                    report = !mBeaten && !mReported && !mSuspended && mHeartBeatEnabled;
                    dir = mActionDir;
                }
                if (report) {
                    mReported = true;
                    String prefix = mCheckFrozen ? "game_froze_" : "heart_beat_";
                    CUtil.str2File(stackText(Looper.getMainLooper().getThread(), 0), dir,
                            prefix + System.currentTimeMillis() + ".tombstone");
                    GameThreadHeartBeatManager.getInstance().sendBackTrace(dir);
                }
            }
        }
    }
}
