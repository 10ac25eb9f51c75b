package com.netease.cbg.kylin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.cbg.kylin.model.ProxyThunder;
import com.netease.cbg.kylin.standin.PatchServer;
import com.netease.cbgbase.AppContext;
import com.netease.xyqcbg.config.AppSettings;
import com.netease.xyqcbg.kylin.PatchHelper;
import com.netease.cbg.common.KylinPatchManager;
import com.netease.xyqcbg.activities.EquipDetailActivity;
import com.netease.xyqcbg.activities.MessageSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

/** Pointed at the patch server by the XYQ setting, Kylin asks it for a newer patch, downloads patch.jar and sets its thunders into their targets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PatchDownloadTest {
    private final PatchServer server = new PatchServer(new File("target/patch/patch.jar"), 3, 42);

    @After
    public void tearDown() {
        server.stop();
        MessageSettingActivity.thunder = null;
        EquipDetailActivity.thunder = null;
    }

    @Test
    public void downloadedPatchRunsInItsTarget() throws Exception {
        // the XYQ setting that points the loader at the patch server on this machine
        AppContext.init(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().patchRootUrl.setValue(server.start());
        KylinPatchManager.init2(RuntimeEnvironment.getApplication());
        PatchHelper.init(RuntimeEnvironment.getApplication());
        PatchHelper.checkAndApply();
        for (int i = 0; i < 200 && server.getReportedPatchIds().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(Collections.singletonList(42), server.getReportedPatchIds());
        assertEquals(3, Kylin.get().getPatchVersion());
        // the jar is offered to both fix entrances: cbg's and the XYQ one
        assertTrue(MessageSettingActivity.thunder instanceof ProxyThunder);
        assertTrue(EquipDetailActivity.thunder instanceof ProxyThunder);
    }
}
