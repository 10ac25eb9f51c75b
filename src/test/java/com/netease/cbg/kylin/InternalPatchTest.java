package com.netease.cbg.kylin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.netease.cbg.common.KylinPatchManager;
import com.netease.cbg.kylin.model.ProxyThunder;
import com.netease.xyqcbg.activities.AboutActivity;
import com.netease.xyqcbg.activities.SettingActivity;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.kylin.PatchHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The bundled assets/internal.jar is loaded by its entrance names, sets its thunders into the screens it patches and runs in their place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InternalPatchTest {

    @After
    public void tearDown() {
        AboutActivity.thunder = null;
        SettingActivity.thunder = null;
        com.netease.cbg.activities.SettingActivity.thunder = null;
    }

    @Test
    public void cbgInternalEntranceReachesItsTargets() {
        KylinPatchManager.init2(RuntimeEnvironment.getApplication());
        Kylin.get().apply();

        assertTrue(AboutActivity.thunder instanceof ProxyThunder);
        assertTrue(SettingActivity.thunder instanceof ProxyThunder);
    }

    @Test
    public void bothStartsKeepTheirEntrancesAndTheAboutScreenRunsThePatch() {
        // as the app starts: CbgApp.onCreate, then the XYQ Bootstrap
        KylinPatchManager.init2(RuntimeEnvironment.getApplication());
        PatchHelper.init(RuntimeEnvironment.getApplication());
        Kylin.get().apply();

        assertTrue(com.netease.cbg.activities.SettingActivity.thunder instanceof ProxyThunder);
        assertTrue(SettingActivity.thunder instanceof ProxyThunder);
        // the patched initEvents runs the original through the patch, then shows the about item
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(android.view.View.VISIBLE, setting.findViewById(R.id.item_about).getVisibility());
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        assertTrue(version, version.startsWith("当前版本：v"));
        assertEquals("关于", about.getTitle().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
