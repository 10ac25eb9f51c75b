package com.netease.cbg.kylin;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.cbg.common.KylinPatchManager;
import com.netease.cbg.kylin.model.ProxyThunder;
import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.xyqcbg.activities.SettingActivity;
import com.netease.xyqcbg.kylin.PatchHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bundled assets/internal.jar is loaded by its entrance names and sets its thunders into the screens it patches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InternalPatchTest {

    @After
    public void tearDown() {
        AboutActivity.thunder = null;
        SettingActivity.thunder = null;
    }

    @Test
    public void cbgInternalEntranceReachesItsTargets() {
        KylinPatchManager.init2(RuntimeEnvironment.getApplication());
        Kylin.get().apply();

        assertTrue(AboutActivity.thunder instanceof ProxyThunder);
        assertTrue(SettingActivity.thunder instanceof ProxyThunder);
    }

    @Test
    public void xyqInternalEntranceReachesItsTargets() {
        PatchHelper.init((Application) RuntimeEnvironment.getApplication());
        Kylin.get().apply();

        assertTrue(AboutActivity.thunder instanceof ProxyThunder);
        assertTrue(SettingActivity.thunder instanceof ProxyThunder);
    }
}
