package com.netease.cbg.helper;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbgbase.common.LogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the recent log lines that the log-upload strategies of the global config
 * ("android_log_upload_strategy") accept, newest last, at most MAX_RECORDS of them, for a log
 * report to take.
 */
public class LogRecordHelper {
    public static final LogRecordHelper instance = new LogRecordHelper();

    static final int MAX_RECORDS = 200;

    private final LinkedList<String> mRecords = new LinkedList<>();

    public void record(String level, String tag, String msg, Object extra) {
        int priority = priorityOf(level);
        if (!isAccepted(priority, tag)) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        String line = time + " " + level + "/" + tag + ": " + msg + (extra == null ? "" : " " + extra);
        synchronized (mRecords) {
            mRecords.add(line);
            while (mRecords.size() > MAX_RECORDS) {
                mRecords.removeFirst();
            }
        }
    }

    public List<String> getRecords() {
        synchronized (mRecords) {
            return new ArrayList<>(mRecords);
        }
    }

    public void clear() {
        synchronized (mRecords) {
            mRecords.clear();
        }
    }

    private static int priorityOf(String level) {
        for (LogHelper.LogLevel logLevel : LogHelper.LogLevel.values()) {
            if (logLevel.getName().equals(level)) {
                return logLevel.getPriority();
            }
        }
        return LogHelper.LogLevel.ALL.getPriority();
    }

    private static boolean isAccepted(int priority, String tag) {
        List<LogUploadStrategy> strategies = GlobalManualConfig.getInstance().getLogUploadStrategies();
        if (strategies == null) {
            return false;
        }
        for (LogUploadStrategy strategy : strategies) {
            if (strategy.accepts(priority, tag)) {
                return true;
            }
        }
        return false;
    }
}
