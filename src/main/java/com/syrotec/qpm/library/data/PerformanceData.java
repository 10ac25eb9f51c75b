/*
 * Plain data holder with public memory and process fields, plus a static reader that parses
 * /proc/self/status into the nested MemoryInfo. readProcStatus scans the file line by line and
 * takes the second whitespace-separated token from the VmSize, VmRSS and Threads lines. It closes
 * the file in a finally block through closeQuietly. The reader returns a separate MemoryInfo and
 * does not fill the enclosing class's own vmSize, vmRss or threadCount fields.
 */
package com.syrotec.qpm.library.data;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PerformanceData {

    public int newUsedSize;
    public int newFreeSize;
    public int newMaxSize;
    public Integer pss;
    public Integer rss;
    public Integer vss;
    public long vmSize;
    public int threadCount;
    public long vmRss;
    public String label = "";
    public String remark = "";
    public Integer extraSize;
    public Integer extraCount;
    public int total;
    public int cacheSize;
    public boolean valid;
    public boolean active;
    public boolean enabled;
    public int index;
    public String description;
    public String name;
    public int level;

    @Override
    public String toString() {
        // The text is labelled MemoryInfo but covers only the heap sizes and pss/rss/vss. Boxed
        // fields that were never set print as null.
        return "MemoryInfo{" +
                "newMaxSize=" + newMaxSize +
                ", newFreeSize=" + newFreeSize +
                ", newUsedSize=" + newUsedSize +
                ", pss=" + pss +
                ", rss=" + rss +
                ", vss=" + vss +
                '}';
    }

    public static MemoryInfo readProcStatus() {
        MemoryInfo memoryInfo = new MemoryInfo();
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/self/status", "r");
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (line.startsWith("VmSize") && line.contains("kB")) {
                    // A line such as "VmRSS:   12345 kB" splits on runs of whitespace into
                    // ["VmRSS:", "12345", "kB"], so split[1] is the value in kB.
                    String[] split = line.split("\\s+");
                    if (split.length > 1) {
                        memoryInfo.vmSize = Long.parseLong(split[1]);
                    }
                } else if (line.startsWith("VmRSS:") && line.contains("kB")) {
                    String[] split = line.split("\\s+");
                    if (split.length > 1) {
                        memoryInfo.vmRss = Long.parseLong(split[1]);
                    }
                } else if (line.startsWith("Threads:")) {
                    String[] split = line.split("\\s+");
                    if (split.length > 1) {
                        memoryInfo.threadCount = Integer.parseInt(split[1]);
                    }
                }
            }
        } catch (IOException e) {
            // On IOException the MemoryInfo is still returned, holding the lines parsed before the
            // failure, and untouched fields stay 0. A NumberFormatException from parsing is not
            // caught here; it propagates after the finally block has closed the file.
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return memoryInfo;
    }

    /**
     * Accepts null because readProcStatus may fail before the file is opened. It swallows the
     * IOException from close so that cleanup in a finally block cannot replace the outcome.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // ignore
        }
    }

    public static class MemoryInfo {
        public long vmSize;
        public long vmRss;
        public int threadCount;
    }
}
