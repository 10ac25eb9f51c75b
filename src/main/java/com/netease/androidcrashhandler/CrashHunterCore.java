/*
 * Singleton that holds crash-handler runtime flags and routes requests from the host. A thread
 * backtrace capture creates a BACKTRACE_SNAPSHOT_<millis> directory under
 * InitProxy.sUploadFilePath, copies the current info file and param file into it, adds a stack
 * file, and zips and uploads it. extendFuncHandler parses a JSON command and dispatches on
 * methodId to the heartbeat, tag, capture and memory helpers. setScreenShot builds a bit mask that
 * handleEvent checks before taking a screenshot. Memory state changes are passed on to the user
 * callback as event type 17.
 */
package com.netease.androidcrashhandler;

import com.netease.androidcrashhandler.GameThreadHeartBeat.GameThreadHeartBeatManager;
import com.netease.androidcrashhandler.callback.NTEventOccurCallBack;
import com.netease.androidcrashhandler.config.ConfigCore;
import com.netease.androidcrashhandler.entity.di.DiInfo;
import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.unknownCrash.MemoryManager;
import com.netease.androidcrashhandler.util.CUtil;
import com.netease.androidcrashhandler.util.LogUtils;
import com.netease.androidcrashhandler.util.ScreenShotUtil;
import com.netease.androidcrashhandler.zip.ZipProxy;

import java.io.File;

import org.json.JSONObject;

public class CrashHunterCore implements MemoryManager.MemoryInterface {

    // 后台抓取线程栈限制
    private long captureThreadCount = 0;
    /**
     * captureThreadCount counts successful captures made through captureThreadBackTraceLimit.
     * While the limit stays at 0, every limited capture is refused, since 0 >= 0.
     */
    private long captureThreadBackTraceLimit = 0;

    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static CrashHunterCore sCrashHunterCore = new CrashHunterCore();
    private CrashHunterCore() {

    }

    // 多进程标识
    private boolean isChildProcess = false;
    // 设置多开模拟器模式
    private boolean mBlueStackEnable = false;

    private boolean mMuMuEnable = false;

    private boolean mEnableLibLog = true;
    // 截图事件类型
    private int mScreenShot = 0;

    public static CrashHunterCore getInstance() {
        return sCrashHunterCore;
    }

    public boolean isChildProcess() {
        return isChildProcess;
    }

    public void setChildProcess(boolean childProcess) {
        isChildProcess = childProcess;
    }

    public boolean isBlueStackEnable() {
        return mBlueStackEnable;
    }

    public void setBlueStackEnable(boolean blueStack) {
        mBlueStackEnable = blueStack;
    }

    public boolean isMuMuEnable() {
        return mMuMuEnable;
    }

    public void setMuMuEnable(boolean muMu) {
        mMuMuEnable = muMu;
    }

    public boolean isEnableLibLog() {
        return mEnableLibLog;
    }

    public void setEnableLibLog(boolean enableLibLog) {
        mEnableLibLog = enableLibLog;
    }

    public void setCaptureThreadBackTraceLimit(long limit) {
        captureThreadBackTraceLimit = limit;
    }

    /**
     * Asks AndroidCrashHandler to write the stack of thread threadTid into backtrace.stack, with
     * the frame cap taken from ConfigCore. The result is true only if that native capture
     * succeeded.
     */
    public boolean captureThreadBackTrace(long threadTid) {
        LogUtils.i("trace", "CrashHunterProxy [captureThreadBackTrace] start");
        // The millisecond timestamp keeps separate captures in separate directories. Two calls in
        // the same millisecond would share one directory.
        File pDir = new File(InitProxy.sUploadFilePath, String.format("BACKTRACE_SNAPSHOT_%s", System.currentTimeMillis()));
        if (!pDir.exists()) {
            pDir.mkdirs();
        }

        // Copies the file named by DiInfo.sCurFileName from the upload directory, so the snapshot
        // carries the current info alongside the stack.
        CUtil.copyFile(InitProxy.sUploadFilePath + "/" + DiInfo.sCurFileName,
                pDir.getAbsolutePath() + "/" + DiInfo.sCurFileName);
        CUtil.copyParamFile(pDir.getAbsolutePath());
        File stackFile = new File(pDir.getAbsoluteFile(), "backtrace.stack");
        boolean result = AndroidCrashHandler.getInstance().captureStackBackTrace(stackFile.getAbsolutePath(), threadTid,
                ConfigCore.getInstance().getThreadSnapshotFrameMax());
        if (!result) {
            LogUtils.i("trace", "CrashHunterProxy [captureThreadBackTrace] capture fail");
            // A failed capture tries to remove the snapshot directory and skips the upload below.
            pDir.delete();
        }

        // This dump runs whether or not the capture succeeded.
        if (InitProxy.getInstance().isIsHardened()) {
            AndroidCrashHandler.getInstance().dumpUnisecDecodeFile(pDir.getAbsolutePath());
        }
        if (result) {
            ZipProxy.getInstance().zipAndUploadTypeFile("BACKTRACE_SNAPSHOT",
                    pDir.getAbsolutePath(), InitProxy.sUploadFilePath);
        }

        return result;
    }

    /**
     * Only successful captures use up the quota, so failed attempts can be retried until
     * captureThreadBackTraceLimit successes have been reached.
     */
    public void captureThreadBackTraceLimit(long threadTid) {
        LogUtils.i("trace", "CrashHunterProxy [captureThreadBackTrace] start");
        if (captureThreadCount >= captureThreadBackTraceLimit) {
            LogUtils.i("trace", "CrashHunterProxy [captureThreadBackTrace] thread snapshot count is over limit");
            return;
        }
        boolean result = captureThreadBackTrace(threadTid);
        if (result) {
            captureThreadCount++;
        }
    }

    /**
     * Builds the same directory layout as captureThreadBackTrace, but writes caller-supplied stack
     * text instead of capturing one. The result is always uploaded and is not counted against the
     * limit.
     */
    public void sendThreadBackTrace(String backtrace) {
        LogUtils.i("trace", "CrashHunterProxy [captureThreadBackTrace] start");
        File pDir = new File(InitProxy.sUploadFilePath, String.format("BACKTRACE_SNAPSHOT_%s", System.currentTimeMillis()));
        if (!pDir.exists()) {
            pDir.mkdirs();
        }

        CUtil.copyFile(InitProxy.sUploadFilePath + "/" + DiInfo.sCurFileName,
                pDir.getAbsolutePath() + "/" + DiInfo.sCurFileName);
        CUtil.copyParamFile(pDir.getAbsolutePath());
        CUtil.str2File(backtrace, pDir.getAbsolutePath(), "backtrace.stack");

        if (InitProxy.getInstance().isIsHardened()) {
            AndroidCrashHandler.getInstance().dumpUnisecDecodeFile(pDir.getAbsolutePath());
        }
        ZipProxy.getInstance().zipAndUploadTypeFile("BACKTRACE_SNAPSHOT",
                pDir.getAbsolutePath(), InitProxy.sUploadFilePath);
    }

    /**
     * ORs one bit per known type into mScreenShot: bit 0 for SNAPSHOT, 1 for ANDROID_ANR, 2 for
     * ANDROID_JAVA_EXCEPTION and 3 for ANDROID_NATIVE_ERROR. Unknown strings are ignored and bits
     * are never cleared. For example, ["ANDROID_ANR","ANDROID_NATIVE_ERROR"] gives 2 | 8 = 10.
     */
    public void setScreenShot(String[] types) {
        if (types == null) {
            return;
        }
        for (String type : types) {
            switch (type) {
                case "SNAPSHOT":
                    mScreenShot |= (1<<0);
                    break;
                case "ANDROID_ANR":
                    mScreenShot |= (1<<1);
                    break;
                case "ANDROID_JAVA_EXCEPTION":
                    mScreenShot |= (1<<2);
                    break;
                case "ANDROID_NATIVE_ERROR":
                    mScreenShot |= (1<<3);
                    break;
            }
        }
    }

    /**
     * 事件回调
     */
    public void callbackToUser(int type, JSONObject args) {
        // With no registered callback the event is dropped. Any exception from args.toString or
        // the callback, including one from a null args, is caught and printed.
        NTEventOccurCallBack callBack = NTCrashHunterKit.sharedKit().getNTEventOccurCallBack();
        if (callBack != null) {
            try {
                callBack.onNTEventOccurCallBack(type, args.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 扩展功能处理
     */
    public void extendFuncHandler(String funId) {
        try {
            // funId is JSON text, not an id. Malformed JSON throws here and is caught at the end,
            // so nothing is done.
            JSONObject args = new JSONObject(funId);
            String methodId = args.optString("methodId");
            switch (methodId) {
                case "detectANR":
                    // A missing "enabled" reads as false, which disables the plugin.
                    if (args.optBoolean("enabled")) {
                        GameThreadHeartBeatManager.getInstance().startPlugin();
                    } else {
                        GameThreadHeartBeatManager.getInstance().disablePlugin();
                    }
                    break;
                case "suspendDetectANR":
                    boolean suspend = args.optBoolean("suspend");
                    GameThreadHeartBeatManager.getInstance().suspendOrResumeGameThreadHeartBeat(suspend);
                    break;
                case "captureThreadBacktrace": {
                    // A missing "tid" reads as 0, which is passed through unchanged.
                    captureThreadBackTraceLimit(args.optLong("tid"));
                    break;
                }
                case "setCustomTagString": {
                    String key = args.optString("tag_key");
                    String value = args.optString("tag_value");
                    // A missing "tag_key" reads as an empty string, which setCustomTag rejects.
                    CustomTagManager.getInstance().setCustomTag(key, value);
                    break;
                }
                case "setCustomTagNumber": {
                    String key = args.optString("tag_key");
                    // A missing numeric "tag_value" reads as 0, and 0 is stored as the tag.
                    long value = args.optLong("tag_value");
                    CustomTagManager.getInstance().setCustomTag(key, value);
                    break;
                }
                case "removeCustomTag": {
                    String key = args.optString("tag_key");
                    CustomTagManager.getInstance().removeCustomTag(key);
                    break;
                }
                case "registerMemoryAdvice": {
                    int interval = args.optInt("intervalMillis");
                    boolean enablePss = args.optBoolean("enablePss");
                    // A missing "intervalMillis" reads as 0 and is rejected here. Any value below
                    // one second leaves the method without registering.
                    if (interval < 1000) {
                        LogUtils.e("trace", "CrashHunterProxy [registerMemoryAdvice] intervalMillis is too small");
                        return;
                    }
                    // Initialising with the app context comes before registering this object as
                    // listener, so later level changes arrive in onMemoryStateChanged.
                    MemoryManager.getInstance().initMemoryAdvice(NTCrashHunterKit.sharedKit().getContext());
                    MemoryManager.getInstance().registerMemory(interval, enablePss, this);
                    break;
                }
                case "unregisterMemoryAdvice": {
                    MemoryManager.getInstance().unregisterMemoryState(this);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件句柄
     */
    public void handleEvent(String funId, String filePath) {
        try {
            // The target file name action_data_<millis>.temp is built before the switch, so it is
            // computed even when no screenshot is taken.
            File pDir = new File(filePath, String.format("action_data_%s.temp", System.currentTimeMillis()));
            switch (funId) {
                case "SNAPSHOT":
                    // Each case takes a screenshot only if its bit is set. With mScreenShot = 10,
                    // ANDROID_ANR gives 10 & 2 = 2, so a screenshot is taken, while SNAPSHOT gives
                    // 10 & 1 = 0, so it is skipped.
                    if ((mScreenShot & (1<<0)) != 0) {
                        ScreenShotUtil.getInstance().takeScreenshot(pDir.getAbsolutePath());
                    }
                    break;
                case "ANDROID_ANR":
                    if ((mScreenShot & (1<<1)) != 0) {
                        ScreenShotUtil.getInstance().takeScreenshot(pDir.getAbsolutePath());
                    }
                    break;
                case "ANDROID_JAVA_EXCEPTION":
                    if ((mScreenShot & (1<<2)) != 0) {
                        ScreenShotUtil.getInstance().takeScreenshot(pDir.getAbsolutePath());
                    }
                    break;
                case "ANDROID_NATIVE_ERROR":
                    if ((mScreenShot & (1<<3)) != 0) {
                        ScreenShotUtil.getInstance().takeScreenshot(pDir.getAbsolutePath());
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMemoryStateChanged(int lastLevel, int currentLevel, long totalPss, long systemTotalPss) {
        try {
            JSONObject args = new JSONObject();
            // The current level is reported as "state".
            args.put("state", currentLevel);
            args.put("pss", totalPss);
            args.put("systemTotalPss", systemTotalPss);
            callbackToUser(17, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
