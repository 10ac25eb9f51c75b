/*
 * Drives a native game-thread heartbeat detector through AndroidCrashHandler. enablePlugin checks
 * the device, gives the native side a fresh action directory, and startPlugin then begins
 * detection. sendBackTrace packages and uploads each snapshot directory, then either gives the
 * native side a new directory or, once the send count reaches the detection count, disables the
 * plugin. A start request made before enabling is remembered and replayed by enablePlugin, and
 * disabling opens a 6-second window in which startPlugin is ignored.
 */
package com.netease.androidcrashhandler.GameThreadHeartBeat;

import android.os.Build;

import com.netease.androidcrashhandler.AndroidCrashHandler;
import com.netease.androidcrashhandler.CrashHunterCore;
import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.androidcrashhandler.entity.di.DiInfo;
import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.util.CEmulatorDetector;
import com.netease.androidcrashhandler.util.CUtil;
import com.netease.androidcrashhandler.util.LogUtils;
import com.netease.androidcrashhandler.zip.ZipProxy;

import java.io.File;

//游戏线程心跳检测
public class GameThreadHeartBeatManager {

    /**
     * Eagerly created singleton; all state below is shared through this one instance.
     */
    private static GameThreadHeartBeatManager INSTANCE = new GameThreadHeartBeatManager();

    public static GameThreadHeartBeatManager getInstance() {
        return INSTANCE;
    }

    private GameThreadHeartBeatManager() {
    }

    private String mActionDir = "";
    private int mDetectionCount = 0;//检测次数
    private int mSendCount = 0;//已发送次数
    private boolean mIsEnable = false;
    private boolean mStart = false;//启动心跳检测
    private long mCoolTime = 0;//6s冷却时间
    private boolean mCallStart = false;//是否已请求开启心跳检测插件

    public synchronized void enablePlugin(int threshold, boolean checkFrozen, int detectionCount) {
        LogUtils.i("trace", "GameThreadHeartBeatManager [enablePlugin] start");
        // Bails out on emulators, below API 26, hardened builds, or non-arm64-v8a libraries;
        // mIsEnable then stays false, so startPlugin only records the request.
        if (CEmulatorDetector.detectLocal(NTCrashHunterKit.sharedKit().getContext())
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || InitProxy.getInstance().isIsHardened()
                || !"arm64-v8a".equals(AndroidCrashHandler.getSoLoadingType())) {
            return;
        }

        mDetectionCount = detectionCount;

        //更新流水目录
        updateActionDir();

        mIsEnable = true;

        LogUtils.i("trace", "GameThreadHeartBeatManager [enablePlugin] actionDir=" + mActionDir);
        // The directory passed here already exists because updateActionDir creates it just before.
        AndroidCrashHandler.getInstance().enableGameThreadHeartBeat(true, checkFrozen, threshold, mActionDir, CUtil.getOriginalSoPath());

        // Covers startPlugin having run before enabling, when it set mCallStart but returned on
        // !mIsEnable.
        if (mCallStart) {
            //启用前已请求开启，这里补上启动
            startPlugin();
        }
    }

    //关闭心跳检测插件
    public synchronized void disablePlugin() {
        // Calls made before a start change nothing, so no cool-down is set.
        if (!mStart) {
            return;
        }
        mStart = false;
        mCallStart = false;
        // Start of the cool-down that startPlugin checks.
        mCoolTime = System.currentTimeMillis();
        AndroidCrashHandler.getInstance().enableGameThreadHeartBeat(false, false, 0, mActionDir, CUtil.getOriginalSoPath());
    }

    //发送堆栈信息
    public void sendBackTrace(String dir) {

        LogUtils.i("trace", "CrashHunterProxy [sendBackTrace] start");
        File curActionDir = new File(dir);
        if (!curActionDir.exists()) {
            LogUtils.w("trace", "CrashHunterProxy [sendBackTrace] dir not exist");
            return;
        }
        //处理快照事件
        CrashHunterCore.getInstance().handleEvent("SNAPSHOT", dir);
        //拷贝文件到流水目录中
        CUtil.copyFile(InitProxy.sUploadFilePath + "/" + DiInfo.sCurFileName, curActionDir.getAbsolutePath() + "/" + DiInfo.sCurFileName);
        CUtil.copyParamFile(curActionDir.getAbsolutePath());
        //压缩后发送到服务器
        ZipProxy.getInstance().zipAndUploadTypeFile("SNAPSHOT", curActionDir.getAbsolutePath(), InitProxy.sUploadFilePath);

        //达到检测次数后关闭插件
        mSendCount++;
        // With detectionCount 3, sends 1 and 2 switch to a new directory and send 3 disables; a
        // count of 0 or less disables on the first send.
        if (mSendCount >= mDetectionCount) {
            disablePlugin();
        } else {//更新流水目录
            AndroidCrashHandler.getInstance().updateGameThreadActionDir(updateActionDir());
        }
    }

    //挂起、恢复心跳检测
    public synchronized void suspendOrResumeGameThreadHeartBeat(boolean background) {
        LogUtils.i("trace", "CrashHunterProxy [suspendOrResumeGameThreadHeartBeat] suspend=" + background);
        if (mIsEnable) {
            AndroidCrashHandler.getInstance().suspendOrResumeGameFrozeDetect(background);
        }
    }

    //启动心跳检测插件
    public synchronized void startPlugin() {
        // Checked before mCallStart is set, so a request inside the window is dropped, not
        // remembered: disabled at time t, a call at t+4000 ms returns and one at t+6000 ms
        // proceeds.
        if (mCoolTime > 0 && (System.currentTimeMillis() - mCoolTime) < 6 * 1000) {
            return;
        }
        mCallStart = true;
        if (mStart || !mIsEnable) {
            return;
        }
        mStart = true;

        LogUtils.i("trace", "GameThreadHeartBeatManager [startPlugin] start");
        AndroidCrashHandler.getInstance().startGameThreadHeartBeat();
    }

    //更新流水目录
    public String updateActionDir() {
        // The name joins the process id and current millis, so each call normally yields a new
        // directory under the upload path; the mkdirs result is not checked.
        File s = new File(InitProxy.sUploadFilePath, "GAME_THREAD_HEART_BEAT_"
                + android.os.Process.myPid() + "_"
                + System.currentTimeMillis());
        if (!s.exists()) {
            s.mkdirs();
        }
        mActionDir = s.getAbsolutePath();
        return mActionDir;
    }
}
