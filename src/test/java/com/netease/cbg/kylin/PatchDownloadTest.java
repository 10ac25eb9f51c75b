package com.netease.cbg.kylin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.netease.cbg.CbgApp;
import com.netease.cbg.kylin.model.ProxyThunder;
import com.netease.cbg.kylin.standin.PatchServer;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xyqcbg.activities.EquipDetailActivity;
import com.netease.xyqcbg.activities.LoadingActivity;
import com.netease.xyqcbg.activities.MessageSettingActivity;
import com.netease.xyqcbg.config.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

/**
 * From the start: the launcher's LoadingActivity sees the bundled resource config announce a patch, and Kylin,
 * pointed at the patch server by the XYQ setting (as the start points it), downloads patch.jar and sets its
 * thunders into their targets.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchDownloadTest {
    private final PatchServer server = new PatchServer(new File("target/patch/patch.jar"), 3, 42);

    @After
    public void tearDown() {
        server.stop();
        MessageSettingActivity.thunder = null;
        EquipDetailActivity.thunder = null;
    }

    @Test
    public void theStartDownloadsAndAppliesTheFixPatch() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        AppSettings.getInstance().patchRootUrl.setValue(server.start());
        // Kylin is process-wide: no earlier test's check may count as this start's
        ReflectionHelpers.setField(Kylin.get(), "mHasFixApplied", false);

        Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        for (int i = 0; i < 250 && server.getReportedPatchIds().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.singletonList(42), server.getReportedPatchIds());
        assertEquals(3, Kylin.get().getPatchVersion());
        // the jar is offered to both fix entrances: cbg's and the XYQ one
        assertTrue(MessageSettingActivity.thunder instanceof ProxyThunder);
        assertTrue(EquipDetailActivity.thunder instanceof ProxyThunder);
    }
}
