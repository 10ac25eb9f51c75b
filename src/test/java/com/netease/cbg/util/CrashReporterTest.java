package com.netease.cbg.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A caught error is recorded with the screen that was in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReporterTest {
    @Test
    public void reportedThrowableIsWrittenWithThePage() throws Exception {
        CrashReporter.initCrashHunter(RuntimeEnvironment.getApplication());
        CrashReporter.setProcessInfo("com.netease.xyqcbg.activities.LoadingActivity");
        CrashReporter.reportThrowable(new IllegalStateException("config missing"));

        File log = CrashReporter.getLogFile();
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("IllegalStateException: config missing"));
        assertTrue(text.contains("page=com.netease.xyqcbg.activities.LoadingActivity"));
    }
}
