package com.netease.cbg.kylin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.cbg.kylin.model.ProxyThunder;
import com.netease.cbg.kylin.standin.PatchServer;
import com.netease.xyqcbg.activities.MessageSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

/** Kylin asks the patch server for a newer patch, downloads patch.jar and sets its thunders into their targets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PatchDownloadTest {
    private final PatchServer server = new PatchServer(new File("target/patch/patch.jar"), 3, 42);

    @After
    public void tearDown() {
        server.stop();
        MessageSettingActivity.thunder = null;
    }

    @Test
    public void downloadedPatchRunsInItsTarget() throws Exception {
        String rootUrl = server.start();
        Kylin.get().init(RuntimeEnvironment.getApplication(), new AbsLogCallBack() {
            public void apply(int code, String msg) { }
            public void error(int code, String msg) { throw new AssertionError(code + " " + msg); }
            public void onException(Throwable e) { throw new AssertionError(e); }
        }, "com.netease.cbg.kylin.fix.FixPatchEntrance");
        Kylin.get().setRootUrl(rootUrl);
        Kylin.get().checkAndApply();
        for (int i = 0; i < 200 && server.getReportedPatchIds().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(Collections.singletonList(42), server.getReportedPatchIds());
        assertEquals(3, Kylin.get().getPatchVersion());
        assertTrue(MessageSettingActivity.thunder instanceof ProxyThunder);
    }
}
