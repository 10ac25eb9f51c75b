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
import com.syrotec.qpm.library.diagnostics.CrashHandler;
import com.syrotec.qpm.library.monitor.CpuMonitor;
import com.syrotec.qpm.library.monitor.FrameRateMonitor;
import com.syrotec.qpm.library.monitor.LogController;
import com.syrotec.qpm.library.monitor.SystemInfo;
import com.syrotec.qpm.library.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide singleton that schedules FPS, CPU and memory sampling on one background
 * HandlerThread and hands averaged results to a RecordCallback. The setters must run before init()
 * and setRecordCallback(), because those read the flags when they run.
 */
public class PerformanceMonitor {

    private Context context;
    public EventReporter reporter;
    private boolean paused = false;

    public void reportEvent(String eventId, HashMap<String, String> params) {
        // Events with an empty or null id, and any event sent before a reporter is set, are
        // silently dropped.
        if (!TextUtils.isEmpty(eventId) && reporter != null) {
            reporter.onEvent(eventId, params);
        }
    }

    public static PerformanceMonitor getInstance() {
        return InstanceHolder.instance;
    }

    private PerformanceMonitor() {
    }

    /**
     * Holder idiom. The instance is created lazily, and thread-safely, on the first call to
     * getInstance().
     */
    private static class InstanceHolder {
        private static final PerformanceMonitor instance =
                new PerformanceMonitor();
    }

    public void init(Context context) {
        // The application context is kept instead of the given one, so the singleton does not hold
        // on to an Activity.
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

    public PerformanceMonitor addLifecycleListener(LifecycleListener listener) {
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

    public void setRecordCallback(RecordCallback callback) {
        // A null callback is rejected before any state changes.
        if (callback == null) {
            throw new RuntimeException("RecordLogCallBack not null");
        }
        // Only the first non-null callback is kept. Later callbacks are ignored, but each call
        // still reaches startSampling().
        if (recordCallback == null) {
            recordCallback = callback;
        }
        startSampling();
    }

    private void startSampling() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handler-thread");
            handlerThread.start();
        }
        // The handler is created only once, so later calls to setRecordCallback() neither restart
        // sampling nor pick up changed flags or timeouts.
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            // When paused, the timeout message is dropped without being
                            // rescheduled, so sampling then continues with no end.
                            if (paused) {
                                return;
                            }
                            if (frameRateMonitor.isRunning()) {
                                frameRateMonitor.stop();
                            }
                            // Message 0 clears every pending message on this handler, which ends
                            // all periodic sampling. It does not stop the thread, and after that
                            // nothing ever posts message 0 again.
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case 1:
                            sampleFps();
                            // Each sampler re-posts itself after it runs, so the interval is 1000
                            // ms plus the time the sample takes.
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
                // init() may already have started the frame monitor when fpsEnabled is true. The
                // check avoids starting it twice.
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

    private PerformanceData performanceData;
    private Message message;
    private int memorySampleIndex;

    private void sampleMemory() {
        // Only the constant 1 is stored, so sampleAverage always comes out as 1. The real figures
        // are read fresh from the system at report time.
        memorySamples.add(1f);
        // Samples are taken once per second, so reportMinutes * 60 samples make one report window.
        // With reportMinutes = 1, a report goes out every 60 ticks. With reportMinutes <= 0, every
        // tick reports.
        if (memorySamples.size() >= reportMinutes * 60) {
            performanceData.sampleAverage = Math.round(average(memorySamples));
            performanceData.totalMemory = systemInfo.getTotalMemory(context) / 1024L;
            performanceData.availableMemory = systemInfo.getAvailableMemory(context) / 1024L;
            performanceData.memoryClass = systemInfo.getMemoryClass();
            //最大可用内存
            performanceData.maxMemory = (int) (Runtime.getRuntime().maxMemory() / Constants.MemoryUnits.MB);
            //Runtime空闲可用内存
            performanceData.freeMemory = (int) (Runtime.getRuntime().freeMemory() / Constants.MemoryUnits.MB);
            //Runtime已占用内存
            performanceData.usedMemory = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / Constants.MemoryUnits.MB);
            //是否达到代预警阈值
            final float memPer = (performanceData.usedMemory * 100.0f / performanceData.maxMemory);
            performanceData.overWarningThreshold = (memPer > systemInfo.warningThreshold);
            performanceData.overAlertThreshold = (memPer > systemInfo.alertThreshold);
            //系统app pss
            performanceData.pss = (int) (Debug.getPss() / Constants.MemoryUnits.KB);
            PerformanceData.MemoryInfo memoryInfo = PerformanceData.readMemoryInfo();
            performanceData.processMemory = (int) (memoryInfo.memoryKb / Constants.MemoryUnits.KB);
            performanceData.processPeakMemory = (int) (memoryInfo.peakMemoryKb / Constants.MemoryUnits.KB);
            performanceData.processState = memoryInfo.state;
            performanceData.model = android.os.Build.MODEL;
            performanceData.manufacturer = android.os.Build.MANUFACTURER;
            performanceData.sdkInt = android.os.Build.VERSION.SDK_INT;
            performanceData.nativeHeapSize = (int) (Debug.getNativeHeapSize() / Constants.MemoryUnits.MB);
            performanceData.nativeHeapAllocated = (int) (Debug.getNativeHeapAllocatedSize() / Constants.MemoryUnits.MB);
            performanceData.nativeHeapFree = (int) (Debug.getNativeHeapFreeSize() / Constants.MemoryUnits.MB);
            memorySampleIndex++;
            performanceData.reportIndex = memorySampleIndex;
            // The same Message and PerformanceData instances are reused for every report. A
            // callback that keeps them sees them overwritten by the next report.
            message.obj = performanceData;
            recordCallback.onRecord(3, message);
            memorySamples.clear();
        }
    }

    private void sampleCpu() {
        float usage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, readUsage() is used. Earlier versions use readUsageLegacy().
            usage = cpuMonitor.readUsage();
        } else {
            usage = cpuMonitor.readUsageLegacy();
        }
        cpuSamples.add(usage);
        if (cpuSamples.size() >= reportMinutes * 60) {
            message.obj = Math.round(average(cpuSamples)) + "%";
            recordCallback.onRecord(2, message);
            cpuSamples.clear();
        }
        if (isLogEnabled()) {
            writeCpuLog("CPU:" + Math.round(usage) + "%");
        }
    }

    private void sampleFps() {
        fpsSamples.add(frameRateMonitor.getFrameRate());
        if (fpsSamples.size() >= reportMinutes * 60) {
            // An average above 2000 is treated as implausible and reported as an event. The normal
            // record is still sent afterwards.
            if (Math.round(average(fpsSamples)) > 2000) {
                PerformanceMonitor.getInstance().reportEvent("handle FrameRate too much", new HashMap<String, String>());
            }
            message.obj = String.valueOf(Math.round(average(fpsSamples)));
            recordCallback.onRecord(1, message);
            fpsSamples.clear();
        }
        if (isLogEnabled()) {
            writeFpsLog("FPS:" + frameRateMonitor.getFrameRate());
        }
    }

    private float average(List<Float> list) {
        float sum = 0f;
        for (float value : list) {
            sum += value;
        }
        // An empty list gives 0/0, which is NaN. The callers only call this once at least one
        // sample exists, as long as reportMinutes is 1 or more.
        return sum / list.size();
    }

    public interface LifecycleListener {
        void onForeground();

        void onBackground();

        void onPageChanged(Activity activity, String pageName);
    }

    public interface EventReporter {
        void onEvent(String eventId, HashMap<String, String> params);
    }

    public interface RecordCallback {

        void onRecord(int index, Message message);
    }

    {
        fpsSamples = new ArrayList<>();
        cpuSamples = new ArrayList<>();
        memorySamples = new ArrayList<>();
        frameRateMonitor = new FrameRateMonitor();
        cpuMonitor = new CpuMonitor();
        systemInfo = new SystemInfo();
        message = new Message();
        performanceData = new PerformanceData();
    }

    public Context getContext() {
        return context;
    }

    public boolean isRecording() {
        return LogController.getInstance().isRecording();
    }

    public void startRecording() {
        LogController.getInstance().startRecording();
    }

    private void writeFpsLog(String content) {
        LogController.getInstance().writeFps(content);
    }

    private void writeCpuLog(String content) {
        LogController.getInstance().writeCpu(content);
    }

    public boolean isLogEnabled() {
        return LogController.getInstance().isLogEnabled();
    }

    /**
     * Only the timeout message checks this flag. The periodic samplers keep running while paused.
     */
    public void setPaused(boolean pause) {
        paused = pause;
    }

}
