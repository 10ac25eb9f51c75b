package com.netease.cc.common.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Appends Log lines to a file on the executor Log.setEnabled gave it; without one nothing is
 * written.
 */
final class AsyncLogWriter {
    private static ExecutorService executor;

    private AsyncLogWriter() {
    }

    static ExecutorService getExecutor() {
        return executor;
    }

    static void setExecutor(ExecutorService service) {
        executor = service;
    }

    static void write(final File file, final Log.LEVEL level, final String tag, final String content, final Throwable err) {
        if (executor == null || file == null) {
            return;
        }
        final long time = System.currentTimeMillis();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    return;
                }
                try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
                    String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
                    writer.println(stamp + " " + level.levelString + "/" + tag + ": " + content);
                    if (err != null) {
                        err.printStackTrace(writer);
                    }
                } catch (IOException e) {
                    android.util.Log.w("AsyncLogWriter", "write log failed", e);
                }
            }
        });
    }
}
