/*
 * Watches /data/anr and, on an attribute change or finished write there, polls the system for a
 * process that is not responding. When it finds one, it saves that process's long message as
 * anrCpuInfo.cpu in InitProxy's upload path, reports a new Throwable through AnrProxy's
 * JavaCrashCallBack and asks DiProxy to write its data. init must set the Context before any event
 * arrives, because the poll calls getSystemService on it. mHasGetCpuInfo turns true once such a
 * process is found and nothing here sets it back, so later events do no further work.
 */
package com.netease.androidcrashhandler.entity.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;

import com.netease.androidcrashhandler.entity.di.DiProxy;
import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.javacrash.JavaCrashCallBack;
import com.netease.androidcrashhandler.util.CUtil;
import com.netease.androidcrashhandler.util.LogUtils;

import java.util.List;

/**
 * @ClassName: AnrMonitor
 * @Description: anr监听实现类
 * 
 */
public class AnrMonitor {
    private static final String TAG = "ANRMonitor";

    private static AnrMonitor sANRMonitor;
    private FileObserver mFileObserver = null;
    private Context mContext = null;
    
    private String cpuFileName = "anrCpuInfo.cpu";
    private String mfileName = "/data/anr";
    
    /**
     * Stays false when a poll finds nothing, so the next qualifying event polls again.
     */
    private boolean mHasGetCpuInfo = false;
    
    private AnrMonitor() {

    }

    public static AnrMonitor getInstance() {
        if (sANRMonitor == null) {
            sANRMonitor = new AnrMonitor();
        }
        return sANRMonitor;
    }
    
    /**
     * @Title: init
     * @Description: 初始化
     * @return void
     */
    public void init(Context iContext) {
    	String tag = "AnrMonitor [init]";
        LogUtils.i("trace", tag + " start");
    	mContext = iContext;
    }

    
    /**
     * @Description: 文件监控器
     *
     */
    public void anrFileOberver() {
    	String tag = "AnrMonitor [anrFileOberver]";
    	LogUtils.i("trace", tag + " start");
        // Created only once; if startWatching throws, the field is cleared so that a later call
        // can try again.
        if (null == mFileObserver) {
            mFileObserver = new FileObserver(mfileName) {
                @Override
                public void onEvent(int event, String path) {
                	String tag = "ANRMonitor [anrFileOberver] [onEvent]";
                    LogUtils.i("trace", tag + " event= " + event + ", path=" + path);
                    // Events are compared for equality, so only a value exactly equal to ATTRIB or
                    // CLOSE_WRITE triggers capture; any other event is only logged.
                    if (FileObserver.ACCESS == event
                                || FileObserver.MODIFY == event) {
                    	// 读取与修改事件不处理
                    }
                    else if (FileObserver.ATTRIB == event) {
                        if (!mHasGetCpuInfo) {
                            getCpuInfo(mHasGetCpuInfo);
                            // DiProxy is asked to write even when the poll found no not-responding
                            // process.
                            DiProxy.getInstance().writeToLocalFile();
                        }
                    }
                    else if (FileObserver.CLOSE_WRITE == event) {
                        if (!mHasGetCpuInfo) {
                            getCpuInfo(mHasGetCpuInfo);
                            DiProxy.getInstance().writeToLocalFile();
                        }
                    }
                }
            };
            try {
            	mFileObserver.startWatching(); // 开始监听
                LogUtils.i("trace", "ANRMonitor [anrFileOberver] [onEvent] start anr monitor!");
            } catch (Throwable t) {
            	mFileObserver = null;
            	LogUtils.i("trace", "ANRMonitor [anrFileOberver] [onEvent] start anr monitor failed!");
            }
        }
    }
    
	/**
	 * @Description: 抓取cpu信息
	 *
	 * @param hasGotCpuInfo  是否已抓取过cpu信息
	 */
    public void getCpuInfo(boolean hasGotCpuInfo) {
		if (!hasGotCpuInfo) {
                // Blocks the calling thread, which is the observer's event thread here, for up to
                // about 10 s while polling.
                ActivityManager.ProcessErrorStateInfo processErrorStateInfo = getProcessErrorStateInfo(mContext, 10000);
                if (processErrorStateInfo != null) {
                    mHasGetCpuInfo = true;
                    String anrCpuStackInfo = processErrorStateInfo.longMsg;
                    
                    LogUtils.i("trace", "ANRMonitor [anrFileOberver] [onEvent] anrCpuStackInfo=" + processErrorStateInfo.longMsg);
 
                	CUtil.str2File(anrCpuStackInfo, InitProxy.getInstance().sUploadFilePath, cpuFileName);
                }
        }
	}
    
    /**
     * @Title: getProcessErrorStateInfo
     * @Description: 获取处于无响应状态的进程信息
     * @return ProcessErrorStateInfo
     * 					进程状态信息类  内部是各个状态的字段
     */
    public ActivityManager.ProcessErrorStateInfo getProcessErrorStateInfo(Context iContext, long iStartTime) {
    	String tag = "ANRMonitor [getProcessErrorStateInfo]";
        LogUtils.i("trace", tag + " start");
    	// A negative start time is clamped to 0, which still gives one query followed by one 50 ms
    	// sleep.
    	if (iStartTime < 0) {
            LogUtils.i("trace", tag + " param is error");
    		iStartTime = 0;
    	}

        ActivityManager tActivityManager = (ActivityManager) iContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Each pass counts as 50 ms of budget and sleeps 50 ms. For 10000 ms that is 201
        // passes, about 10 s of sleep plus query time.
        long tWaitTime = iStartTime / 50;
        // 轮询ANR时间点
        for (int i = 0; i <= tWaitTime; i++) {
            // Integer division drops the remainder: 120 ms gives 120 / 50 = 2, so i runs from 0 to
            // 2 and three queries run.
            LogUtils.i("trace", tag + " waiting!");
            // 多进程的信息
            List<ActivityManager.ProcessErrorStateInfo> processes = tActivityManager.getProcessesInErrorState();
            if (null != processes) {
                // 查找处于无响应状态的进程
                for (ActivityManager.ProcessErrorStateInfo processErrorStateInfo : processes) {
                    // Returns the first NOT_RESPONDING entry in the list, whichever process it
                    // belongs to; the callback runs first, on this same thread.
                    if (processErrorStateInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        LogUtils.i("trace", tag + " found!");
                        JavaCrashCallBack mJavaCrashCallBack = AnrProxy.getInstance().getJavaCrashCallBack();
                        if (null != mJavaCrashCallBack) {
                            // The Throwable is created here, so its stack trace is that of the
                            // polling thread.
                            mJavaCrashCallBack.crashCallBack(new Throwable());
                        }
                        return processErrorStateInfo;
                    }
                }
            }
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException e) {
                // An interrupt only ends the current sleep, and polling goes on with the next
                // pass.
                e.printStackTrace();
            }
        }
        // Reached only when no not-responding process appeared within the whole polling budget.
        LogUtils.i("trace", tag + " end!");
        // 没有问题
        return null;
    }
}
