/*
 * Gathers the figures for a block report: a trimmed text stack with a lookup key, the heap usage
 * ratio, and overall CPU usage measured from two /proc/stat readings taken 360 ms apart.
 */
package com.netease.epay.brick.monitor;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class PerfSampler {
    public static StackSample captureStack(int stackTraceBlankDepth, StackTraceElement[] els) {
        StringBuilder sb = new StringBuilder();

        if (els == null || els.length == 0) {
            return null;
        }

        StackSample sample;
        String key = null;
        String track;
        // The last stackTraceBlankDepth frames are skipped, and the loop breaks after index 21, so
        // at most 22 frames are kept. If there are no more frames than the depth, the sample has
        // empty text and a null key.
        for (int i = 0; i < els.length - stackTraceBlankDepth; i++) {
            if (els[i] == null) {
                continue;
            }
            track = els[i].toString();
            if (key == null && track.startsWith("com.netease.epay.sdk")) {
                key = StackKeyUtil.toKey(track);
            }

            sb.append(track).append("\n");

            if (i > 20) {
                break;
            }
        }
        sample = new StackSample(sb.toString(), key);

        return sample;
    }

    /**
     * 获取卡顿时的内存使用情况
     */
    public static float getMemoryUsageRate() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        // Ratio of used heap to the maximum heap; for example, 48 MB used of 256 MB gives 0.1875.
        return used * 1.0f / runtime.maxMemory();
    }

    /**
     * 获取卡顿时的CPU使用情况
     */
    public static float getCpuUsageRate() {
        CpuStat start = readCpuStat();
        float startTotal = start.getTotalTime();
        float startIdle = start.idle;

        try {
            Thread.sleep(360);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        CpuStat end = readCpuStat();
        float endTotal = end.getTotalTime();
        float endIdle = end.idle;
        // A zero total means a read produced an all-zero record, so 0 is returned instead of a
        // ratio.
        if (endTotal == 0 || startTotal == 0) {
            return 0L;
        }
        // Busy-time delta over total-time delta; for example, totals 1000→1100 and idle 800→860
        // give (240−200)/100 = 0.4.
        return ((endTotal - endIdle) - (startTotal - startIdle)) / (endTotal - startTotal);
    }

    static class CpuStat {

        public long user;
        public long nice;
        public long system;
        public long idle;
        public long iowait;
        public long irq;
        public long softirq;

        public long getTotalTime() {
            return user + nice + system + idle + iowait + irq + softirq;
        }
    }

    /**
     * 读取cpu
     */
    public static CpuStat readCpuStat() {
        BufferedReader bufferedReader = null;
        String[] cpuInfos = new String[0];
        CpuStat record = new CpuStat();
        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/stat")),
                    1000);
            String load = bufferedReader.readLine();
            // The aggregate line has two spaces after "cpu", so splitting on a single space leaves
            // an empty token at index 1, and the counters start at index 2.
            cpuInfos = load.split(" ");
        } catch (IOException e) {
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Fewer than nine tokens, which includes a failed read, yields an all-zero record. A parse
        // error keeps the fields already parsed and leaves the rest at zero.
        if (cpuInfos.length < 9) {
            return record;
        }
        try {
            record.user = Long.parseLong(cpuInfos[2]);
            record.nice = Long.parseLong(cpuInfos[3]);
            record.system = Long.parseLong(cpuInfos[4]);
            record.idle = Long.parseLong(cpuInfos[5]);
            record.iowait = Long.parseLong(cpuInfos[6]);
            record.irq = Long.parseLong(cpuInfos[7]);
            record.softirq = Long.parseLong(cpuInfos[8]);
        } catch (NumberFormatException ne) {
            // ignore
        }
        return record;
    }
}
