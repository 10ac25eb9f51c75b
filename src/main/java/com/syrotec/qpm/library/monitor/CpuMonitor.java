/*
 * Measures this process's CPU use in two independent ways. getTopCpuUsage runs "top -n 1", learns
 * the CPU column from a header line, reads that column from the row whose first field is this pid,
 * and scales it by the core count. getCpuUsage compares cumulative jiffies from /proc/stat and
 * /proc/<pid>/stat between calls. For that it keeps both files open and stores the previous totals
 * as instance state, and its first call only records a baseline. Both methods return 0 when an
 * exception is caught.
 */
package com.syrotec.qpm.library.monitor;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class CpuMonitor {
    private Long lastProcTotal;
    private Long lastCpuTotal;
    private RandomAccessFile cpuStatFile;
    private RandomAccessFile procStatFile;

    public CpuMonitor() {

    }

    /**
     * Returns the index of the first whitespace-separated token containing "CPU". The header "PID
     * USER PR NI VIRT RES SHR S %CPU %MEM" gives 8, and a line without "CPU" gives -1.
     */
    private int findCpuColumn(String headerLine) {
        if (headerLine.contains("CPU")) {
            String[] headerParts = headerLine.split("\\s+");
            for (int i = 0; i < headerParts.length; i++) {
                if (headerParts[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取当前应用的 CPU 使用率
     */
    public float getTopCpuUsage() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String line;
            int cpuColumn = -1;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                // 查找CPU使用率列的索引
                int index = findCpuColumn(line);
                // A header line sets the column and is then skipped, so a later header overrides
                // an earlier one.
                if (index != -1) {
                    cpuColumn = index;
                    continue;
                }

                // 分割数据行中的字段
                String[] fields = line.split("\\s+");

                // Only the row whose first field is this process's pid counts, and only after a
                // header has fixed the column.
                if (!fields[0].equals(String.valueOf(android.os.Process.myPid())) || cpuColumn == -1) {
                    continue;
                }

                // A row with fewer fields than the column index is skipped instead of being
                // indexed out of range.
                if (fields.length <= cpuColumn) {
                    continue;
                }

                String cpuField = fields[cpuColumn];

                // 如果有'%'符号，去除后再计算
                if (cpuField.endsWith("%")) {
                    cpuField = cpuField.substring(0, cpuField.lastIndexOf("%"));
                }

                // "24.0%" becomes 24.0, and on 8 cores the method returns 3.0. A non-numeric field
                // throws NumberFormatException, which the catch turns into a return of 0.
                float percent = Float.parseFloat(cpuField);
                return percent / Runtime.getRuntime().availableProcessors();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        // Reached when the output ends without a matching pid row after a header, or after an
        // exception.
        return 0;
    }

    /**
     * 获取当前进程的 CPU 占用率
     */
    public float getCpuUsage() {
        float usage = 0;

        try {
            // Both files are opened on the first call and rewound with seek(0) on later calls, so
            // each call reads their first lines again.
            if (cpuStatFile != null && procStatFile != null) {
                cpuStatFile.seek(0L);
                procStatFile.seek(0L);
            } else {
                cpuStatFile = new RandomAccessFile("/proc/stat", "r");
                int pid = android.os.Process.myPid();
                procStatFile = new RandomAccessFile("/proc/" + pid + "/stat",
                        "r");
            }

            String processStatLine = procStatFile.readLine();
            String cpuStatLine = cpuStatFile.readLine();

            // The first line of /proc/stat reads "cpu  user nice system idle iowait irq softirq
            // ...". Splitting on single spaces leaves an empty token after the double space, so
            // indexes 2 to 8 are user through softirq.
            String[] cpuInfoArray = cpuStatLine.split(" ");

            long cpuTotal = Long.parseLong(cpuInfoArray[2])
                    + Long.parseLong(cpuInfoArray[3])
                    + Long.parseLong(cpuInfoArray[4])
                    + Long.parseLong(cpuInfoArray[5])
                    + Long.parseLong(cpuInfoArray[6])
                    + Long.parseLong(cpuInfoArray[7])
                    + Long.parseLong(cpuInfoArray[8]);

            String[] pidInfoArray = processStatLine.split(" ");

            // Zero-based fields 13 and 14 of /proc/<pid>/stat are utime and stime. These indexes
            // hold only when the parenthesised process name contains no space, since the split is
            // on single spaces.
            long processTotal = Long.parseLong(pidInfoArray[13])
                    + Long.parseLong(pidInfoArray[14]);

            // The first successful read only records the baseline and returns 0, because no
            // interval exists yet.
            if (lastCpuTotal == null && lastProcTotal == null) {
                lastCpuTotal = cpuTotal;
                lastProcTotal = processTotal;
                return 0;
            }

            // If process jiffies grew by 5 while total jiffies grew by 200, usage is 100 * 5 / 200
            // = 2.5. If the total did not grow, float division yields NaN or infinity rather than
            // an exception.
            usage = 100 * ((float) (processTotal - lastProcTotal) / (float) (cpuTotal - lastCpuTotal));

            // The baselines move forward after each computation, so the next call measures only
            // the interval since this one.
            lastCpuTotal = cpuTotal;
            lastProcTotal = processTotal;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return usage;
    }
}
