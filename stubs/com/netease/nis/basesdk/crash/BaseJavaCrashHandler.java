// Stand-in for the NetEase Yidun base SDK's crash handler (com.netease.nis.basesdk.crash), which no
// public registry serves: an uncaught exception of the SDK is written as a crash record into the
// crash folder, then handed on to the handler that was there before.
package com.netease.nis.basesdk.crash;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public abstract class BaseJavaCrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler previous;
    private File crashDir;

    /** Installs the handler; crash records go to files in crashDir. */
    protected void initialize(String crashDir) {
        this.crashDir = new File(crashDir);
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** The crash record to keep for the exception. */
    protected abstract String buildCrashInfo(Throwable exception);

    /** True when the exception is not the SDK's and is left alone. */
    protected abstract boolean interceptHandleException(Throwable exception);

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        try {
            if (!interceptHandleException(exception)) {
                crashDir.mkdirs();
                File record = new File(crashDir, "crash_" + System.currentTimeMillis() + ".txt");
                try (FileOutputStream out = new FileOutputStream(record)) {
                    out.write(buildCrashInfo(exception).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception ignored) {
            // the record could not be written; the crash still goes on to the previous handler
        }
        if (previous != null) {
            previous.uncaughtException(thread, exception);
        }
    }
}
