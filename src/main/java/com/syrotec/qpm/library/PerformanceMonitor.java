/*
 * Runs a singleton performance monitor that samples frame rate, CPU usage and memory once a second
 * on a background HandlerThread. It reports an average, or a fresh memory snapshot, to a
 * RecordCallback once per report window. The enable flags, report minutes and timeout minutes must
 * be set before init and setRecordCallback, because both methods read them. Sampling starts when
 * setRecordCallback is first called and stops after the timeout. Per-second FPS and CPU text goes
 * to the LogController floating view only while that view is shown.
 */
package com.syrotec.qpm.library;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.syrotec.qpm.library.data.PerformanceData;
import com.syrotec.qpm.library.model.MemoryInfo;
import com.syrotec.qpm.library.diagnostics.CrashHandler;
import com.syrotec.qpm.library.monitor.CpuMonitor;
import com.syrotec.qpm.library.monitor.FrameRateMonitor;
import com.syrotec.qpm.library.monitor.LogController;
import com.syrotec.qpm.library.monitor.SystemInfo;
import com.syrotec.qpm.library.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PerformanceMonitor {

    private Context context;
    public EventReporter reporter;
    private boolean paused = false;

    /**
     * Drops the event when the id is null or empty, or when no reporter has been assigned to the
     * public field.
     */
    public void reportEvent(String eventId, HashMap<String, String> params) {
        if (!TextUtils.isEmpty(eventId) && reporter != null) {
            reporter.onEvent(eventId, params);
        }
    }

    /**
     * The holder class is loaded only on first use, so the single instance is created lazily, and
     * the JVM's class initialization makes that creation thread-safe.
     */
    public static PerformanceMonitor getInstance() {
        return InstanceHolder.instance;
    }

    private PerformanceMonitor() {
    }

    private static class InstanceHolder {
        private static final PerformanceMonitor instance =
                new PerformanceMonitor();
    }

    /**
     * Keeps the application context, not the caller's, so an Activity passed here is not held for
     * the monitor's lifetime; the crash handler and frame-rate monitor start only if their flags
     * were set beforehand.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (lifecycleEnabled) {
            CrashHandler.getInstance().init(this.context);
        }
        if (fpsEnabled) {
            frameRateMonitor.start();
        }
    }

    private boolean lifecycleEnabled;
    private boolean fpsEnabled;
    public int counter = 0;

    public PerformanceMonitor setLifecycleEnabled(boolean lifecycleEnabled) {
        this.lifecycleEnabled = lifecycleEnabled;
        return this;
    }

    public PerformanceMonitor addLifecycleListener(CrashHandleCallback listener) {
        CrashHandler.getInstance().setListener(listener);
        return this;
    }

    public PerformanceMonitor setFpsEnabled(boolean fpsEnabled) {
        this.fpsEnabled = fpsEnabled;
        return this;
    }

    private boolean cpuEnabled;
    private boolean memoryEnabled;
    private int reportMinutes = 1;
    private int timeoutMinutes = 10;

    public PerformanceMonitor setCpuEnabled(boolean cpuEnabled) {
        this.cpuEnabled = cpuEnabled;
        return this;
    }

    public PerformanceMonitor setMemoryEnabled(boolean memoryEnabled) {
        this.memoryEnabled = memoryEnabled;
        return this;
    }

    public PerformanceMonitor setReportMinutes(int minutes) {
        reportMinutes = minutes;
        return this;
    }

    public PerformanceMonitor setTimeoutMinutes(int minutes) {
        timeoutMinutes = minutes;
        return this;
    }

    private RecordCallback recordCallback;

    private FrameRateMonitor frameRateMonitor;
    private CpuMonitor cpuMonitor;
    private SystemInfo systemInfo;
    private List<Float> fpsSamples;
    private List<Float> cpuSamples;
    private List<Float> memorySamples;
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * A null callback throws; only the first non-null callback is kept, and later calls reach
     * startSampling but do nothing new because the handler already exists.
     */
    public void setRecordCallback(RecordCallback callback) {
        if (callback == null) {
            throw new RuntimeException("RecordLogCallBack not null");
        }
        if (recordCallback == null) {
            recordCallback = callback;
        }
        startSampling();
    }

    /**
     * Each enabled sampler posts its own message code once and then reposts it from handleMessage
     * every 1000 ms, giving one sample per second per metric on the background thread.
     */
    private void startSampling() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handler-thread");
            handlerThread.start();
        }
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            // While paused, the single stop message is consumed without stopping
                            // anything, and nothing posts it again, so sampling keeps running.
                            if (paused) {
                                return;
                            }
                            if (frameRateMonitor.isRunning()) {
                                frameRateMonitor.stop();
                            }
                            // Clearing every pending message ends the self-reposting loops for
                            // codes 1, 2 and 3; without it they would keep running after the
                            // timeout.
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case 1:
                            sampleFps();
                            // Code 1 is FPS, 2 is CPU and 3 is memory; these are also the index
                            // values passed to onRecord.
                            handler.sendEmptyMessageDelayed(1, 1000);
                            break;
                        case 2:
                            sampleCpu();
                            handler.sendEmptyMessageDelayed(2, 1000);
                            break;
                        case 3:
                            sampleMemory();
                            handler.sendEmptyMessageDelayed(3, 1000);
                            break;
                        default:
                            break;
                    }
                }
            };
            if (fpsEnabled) {
                if (!frameRateMonitor.isRunning()) {
                    frameRateMonitor.start();
                }
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            if (cpuEnabled) {
                handler.sendEmptyMessageDelayed(2, 1000);
            }
            if (memoryEnabled) {
                handler.sendEmptyMessageDelayed(3, 1000);
            }
            // stop all sampling once the timeout has passed
            handler.sendEmptyMessageDelayed(0, timeoutMinutes * 60 * 1000 + 500);
        }
    }

    /**
     * A single Message is shared by all three samplers; they all run on the handler thread, so
     * reports are delivered one after another.
     */
    private Message message;

    private void sampleMemory() {
        // Only the constant 1 is stored; the samples only count the ticks of a report window. The
        // real figures are read fresh from the system at report time.
        memorySamples.add(1f);
        // A report window is reportMinutes * 60 one-second ticks, for example 60 ticks with the
        // default of 1 minute; with 0 minutes the check is always true and every tick reports.
        if (memorySamples.size() >= reportMinutes * 60) {
            MemoryInfo memoryInfo = new MemoryInfo();
            memoryInfo.totalSize = systemInfo.getTotalMemory(context) / Constants.MemoryUnits.KB;
            memoryInfo.freeSize = systemInfo.getAvailMemory(context) / Constants.MemoryUnits.KB;
            memoryInfo.isLowMemory = systemInfo.isLowMemory();
            //最大可用内存
            memoryInfo.newMaxSize = (int) (Runtime.getRuntime().maxMemory() / Constants.MemoryUnits.MB);
            //Runtime空闲可用内存
            memoryInfo.newFreeSize = (int) (Runtime.getRuntime().freeMemory() / Constants.MemoryUnits.MB);
            //Runtime已占用内存
            memoryInfo.newUsedSize = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / Constants.MemoryUnits.MB);
            //是否达到代预警阈值
            final float memPer = (memoryInfo.newUsedSize * 100.0f / memoryInfo.newMaxSize);
            // memPer is a percentage of the maximum heap, for example 128 MB used of 512 MB gives
            // 25.0, which is then compared with the two SystemInfo values as thresholds.
            memoryInfo.newIsOutOfThreshold = (memPer > systemInfo.pssMemory);
            memoryInfo.newIsOutOfMaxThreshold = (memPer > systemInfo.totalMemory);
            //系统app pss
            memoryInfo.pss = Debug.getPss() / Constants.MemoryUnits.KB;
            // usedSize is set to the same value as pss, so both fields carry the app's PSS in KB.
            memoryInfo.usedSize = memoryInfo.pss;
            PerformanceData.MemoryInfo procStatus = PerformanceData.readProcStatus();
            memoryInfo.vss = procStatus.vmSize / Constants.MemoryUnits.KB;
            memoryInfo.rss = procStatus.vmRss / Constants.MemoryUnits.KB;
            memoryInfo.threadCount = procStatus.threadCount;
            memoryInfo.buildModel = android.os.Build.MODEL;
            memoryInfo.manufacture = android.os.Build.MANUFACTURER;
            memoryInfo.sdkInt = android.os.Build.VERSION.SDK_INT;
            memoryInfo.newNativeAllowSize = Debug.getNativeHeapSize() / Constants.MemoryUnits.MB;
            memoryInfo.newNativeSize = Debug.getNativeHeapAllocatedSize() / Constants.MemoryUnits.MB;
            memoryInfo.newNativeFreeSize = Debug.getNativeHeapFreeSize() / Constants.MemoryUnits.MB;
            // The same Message instance is reused for every report; the callback reads it at once.
            message.obj = memoryInfo;
            recordCallback.onRecord(3, message);
            memorySamples.clear();
        }
    }

    /**
     * Each tick reports the instantaneous usage to the log view, while the callback receives the
     * rounded average of the window as text such as "37%".
     */
    private void sampleCpu() {
        float usage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, /proc/stat is closed to apps, so the usage comes from top; earlier
            // versions read /proc/stat.
            usage = cpuMonitor.getTopCpuUsage();
        } else {
            usage = cpuMonitor.getCpuUsage();
        }
        cpuSamples.add(usage);
        // The sample list is cleared after each report, so every window is averaged on its own
        // with no overlap.
        if (cpuSamples.size() >= reportMinutes * 60) {
            message.obj = Math.round(average(cpuSamples)) + "%";
            recordCallback.onRecord(2, message);
            cpuSamples.clear();
        }
        if (isLogEnabled()) {
            writeCpuLog("CPU:" + Math.round(usage) + "%");
        }
    }

    /**
     * Reads the current frame rate each second; the callback receives the rounded window average
     * as a plain number string.
     */
    private void sampleFps() {
        fpsSamples.add((float) frameRateMonitor.getFps());
        if (fpsSamples.size() >= reportMinutes * 60) {
            // A window average above 2000 frames per second is passed to the event reporter as an
            // anomaly; the report to the callback still follows.
            if (Math.round(average(fpsSamples)) > 2000) {
                PerformanceMonitor.getInstance().reportEvent("handle FrameRate too much", new HashMap<String, String>());
            }
            message.obj = String.valueOf(Math.round(average(fpsSamples)));
            recordCallback.onRecord(1, message);
            fpsSamples.clear();
        }
        if (isLogEnabled()) {
            writeFpsLog("FPS:" + frameRateMonitor.getFps());
        }
    }

    /**
     * Needs a non-empty list; an empty one gives 0f / 0, which is NaN. Callers add a sample first,
     * so the list always holds at least one value here.
     */
    private float average(List<Float> list) {
        float sum = 0f;
        for (float value : list) {
            sum += value;
        }
        return sum / list.size();
    }

    /** Issues the monitor offers: a crash kept from the last run, a screenshot, an album picture. */
    public interface CrashHandleCallback {
        void onCreateCrashIssue(Activity activity, String crash);

        void onCreateScreenIssue();

        void onOpenAlbumIssue();
    }

    /**
     * Implemented by the host app to receive events from reportEvent.
     */
    public interface EventReporter {
        void onEvent(String eventId, HashMap<String, String> params);
    }

    /**
     * Index is 1, 2 or 3; message.obj is a String for FPS and CPU and a MemoryInfo for memory.
     */
    public interface RecordCallback {

        void onRecord(int index, Message message);
    }

    {
        // The instance initializer runs before the private constructor body, so the lists,
        // monitors and shared Message already exist when getInstance first returns.
        fpsSamples = new ArrayList<>();
        cpuSamples = new ArrayList<>();
        memorySamples = new ArrayList<>();
        frameRateMonitor = new FrameRateMonitor();
        cpuMonitor = new CpuMonitor();
        systemInfo = new SystemInfo();
        message = new Message();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Recording state is the same as whether the floating view is visible; it is not tied to
     * whether sampling is running.
     */
    public boolean isRecording() {
        return LogController.getInstance().isFloatViewShown();
    }

    public void startRecording() {
        LogController.getInstance().showFloatView();
    }

    private void writeFpsLog(String content) {
        LogController.getInstance().setFps(content);
    }

    private void writeCpuLog(String content) {
        LogController.getInstance().setCpu(content);
    }

    /**
     * Per-second FPS and CPU lines are written only while the floating view is shown; the reports
     * to the callback do not depend on this.
     */
    public boolean isLogEnabled() {
        return LogController.getInstance().isFloatViewShown();
    }

    /**
     * Only the timeout stop checks this flag; the samplers keep running and reporting while
     * paused.
     */
    public void setPaused(boolean pause) {
        paused = pause;
    }

    /** Shows the floating fps/cpu window (asks for the overlay permission first when needed). */
    public void showFloatingView() {
        LogController.getInstance().showFloatView();
    }

}
