package com.syrotec.qpm.library.diagnostics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.syrotec.qpm.library.PerformanceMonitor;
import com.syrotec.qpm.library.report.CbgCrashReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the stack of an uncaught crash in a file and, on the next start, offers it as an issue
 * through the callback once an activity is shown; the floating menu's issue items go to the same
 * callback.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "QpmCrashHandler";
    private static final String CRASH_FILE = "qpm_last_crash.txt";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;
    private PerformanceMonitor.CrashHandleCallback listener;
    private boolean initialized = false;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void setListener(PerformanceMonitor.CrashHandleCallback listener) {
        this.listener = listener;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.context = context.getApplicationContext();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new ReportOnResume());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String breadcrumbs = CbgCrashReporter.recentLines();
        if (!breadcrumbs.isEmpty()) {
            writer.append("\n--- log before the crash ---\n").append(breadcrumbs);
        }
        try (FileOutputStream out = new FileOutputStream(crashFile())) {
            out.write(writer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "could not keep the crash", e);
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /** The floating menu's screenshot issue. */
    public void openFeedback() {
        if (listener != null) {
            listener.onCreateScreenIssue();
        }
    }

    /** The floating menu's issue from an album picture. */
    public void openSupport() {
        if (listener != null) {
            listener.onOpenAlbumIssue();
        }
    }

    private File crashFile() {
        return new File(context.getFilesDir(), CRASH_FILE);
    }

    /** The crash kept from the last run, still kept; null when there is none. */
    public String peekSavedCrash() {
        return context == null ? null : readSavedCrash(false);
    }

    private String takeSavedCrash() {
        return readSavedCrash(true);
    }

    private String readSavedCrash(boolean delete) {
        File file = crashFile();
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            Log.e(TAG, "could not read the kept crash", e);
            return null;
        } finally {
            if (delete) {
                file.delete();
            }
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    private class ReportOnResume implements Application.ActivityLifecycleCallbacks {
        private boolean checked = false;

        @Override
        public void onActivityResumed(Activity activity) {
            if (checked || listener == null) {
                return;
            }
            checked = true;
            String crash = takeSavedCrash();
            if (crash != null) {
                listener.onCreateCrashIssue(activity, crash);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
