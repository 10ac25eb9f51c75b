package com.netease.androidcrashhandler.util;

import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.util.regex.Pattern;

/*
 * A class for collecting information on CPU usage. This works by parsing
 * /proc/self/stat which is used by ps and top on Android.
 */
public class CpuCollector {

    private static final CpuCollector instance = new CpuCollector();

    private long lastRealtimeNanos = 0;
    private long lastCpuNanos = 0;

    private long clockSpeedHz = 1;
    private long numCores = 1;

    private final long NANOSECOND_PER_SECOND = 1000000000L;
    private double nanosecondsPerClockTick =
            (double) NANOSECOND_PER_SECOND / clockSpeedHz;

    private final File selfStat = new File("/proc/self/stat");

    private boolean isInit = false;

    private final Pattern newLinePattern = Pattern.compile("[\n\t\r ]");

    private CpuCollector() {
    }

    private long readTotalCpuNanos() {
        long result = 0;
        String statString = null;
        try {
            statString = CUtil.file2Str(selfStat.getAbsolutePath());
        } catch (Throwable e) {
            // Disable collection when the CPU stat file can't be read.
            isInit = false;
            LogUtils.e(
                    "trace",
                    "Unable to read /proc/self/stat file. Disabling cpu collection.");
        }
        if (statString != null) {
            statString = statString.trim();
            LogUtils.d("trace", "stat: " + statString);
            String[] statValues = newLinePattern.split(statString);
            try {
                // utime + stime + cutime + cstime, in clock ticks
                double timeJiffies = Long.parseLong(statValues[13])
                        + Long.parseLong(statValues[14])
                        + Long.parseLong(statValues[15])
                        + Long.parseLong(statValues[16]);
                result = (long) (timeJiffies * nanosecondsPerClockTick);
            } catch (Throwable e) {
                LogUtils.e("trace", "Error parsing /proc/self/stat file.");
            }
        }
        // Returns 0 on any read or parse failure, so the next delta against a nonzero baseline can
        // come out negative.
        return result;
    }

    /**
     * Call this first to save the initial CPU info.
     */
    public void init() {
        if (isInit)
            return;

        // Set before reading so a read failure can clear it again and leave update() returning 0.
        isInit = true;

        clockSpeedHz = Os.sysconf(OsConstants._SC_CLK_TCK);
        numCores = Os.sysconf(OsConstants._SC_NPROCESSORS_CONF);
        LogUtils.d("trace", "CPU clock speed: " + clockSpeedHz
                + " Hz numCores: " + numCores);
        // Recomputed here because the field initializer ran with clockSpeedHz = 1; must come
        // before readTotalCpuNanos() or the baseline would be scaled wrongly.
        nanosecondsPerClockTick = (double) NANOSECOND_PER_SECOND / clockSpeedHz;
        lastCpuNanos = readTotalCpuNanos();
        lastRealtimeNanos = SystemClock.elapsedRealtimeNanos();
    }

    public int update() {
        if (!isInit) {
            return 0;
        }

        // Returns the CPU usage for the interval from the last time update()
        // was called until now.
        long realTime = SystemClock.elapsedRealtimeNanos();
        // lastRealtimeNanos is recorded by init(), so the first interval spans from init().
        long realTimeSinceLastUpdate = realTime - lastRealtimeNanos;
        lastRealtimeNanos = realTime;

        long cpuTime = readTotalCpuNanos();
        long cpuTimeSinceLastUpdate = cpuTime - lastCpuNanos;
        lastCpuNanos = cpuTime;
        // Percent of total capacity across all cores, e.g. 2e9 ns of CPU over 1e9 ns of wall time
        // on 4 cores gives 2/1/4*100 = 50.
        double cpuAverage = (cpuTimeSinceLastUpdate / (realTimeSinceLastUpdate * 1.0)
                / numCores)
                * 100.0;
        LogUtils.d("trace", "CPU usage: " + cpuAverage);

        return (int) cpuAverage;
    }

    public static CpuCollector getInstance() {
        return instance;
    }
}
