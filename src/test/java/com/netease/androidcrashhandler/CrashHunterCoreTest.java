package com.netease.androidcrashhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.netease.androidcrashhandler.init.InitProxy;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Scanner;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The game asks for the main thread's back trace: it is packed for upload, once within the limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashHunterCoreTest {

    @Test
    public void mainThreadBackTraceIsZippedForUploadWithinTheLimit() throws Exception {
        NTCrashHunterKit.sharedKit().init(RuntimeEnvironment.getApplication());
        CrashHunterCore core = CrashHunterCore.getInstance();
        core.setCaptureThreadBackTraceLimit(1);
        String capture = "{\"methodId\":\"captureThreadBacktrace\",\"tid\":" + Process.myPid() + "}";

        core.extendFuncHandler(capture);
        File zip = null;
        for (int i = 0; i < 100 && zip == null; i++) {
            File[] zips = snapshots(".zip");
            zip = zips.length > 0 ? zips[0] : null;
            Thread.sleep(50);
        }
        assertNotNull(zip);
        try (ZipFile zipFile = new ZipFile(zip)) {
            String stack = new Scanner(zipFile.getInputStream(zipFile.getEntry("backtrace.stack"))).useDelimiter("\\A").next();
            assertTrue(stack, stack.contains("mainThreadBackTraceIsZippedForUploadWithinTheLimit"));
        }

        core.extendFuncHandler(capture);
        assertEquals(1, snapshots("").length);
    }

    private static File[] snapshots(final String suffix) {
        File[] files = new File(InitProxy.sUploadFilePath).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("BACKTRACE_SNAPSHOT_") && name.endsWith(suffix);
            }
        });
        return files == null ? new File[0] : files;
    }
}
