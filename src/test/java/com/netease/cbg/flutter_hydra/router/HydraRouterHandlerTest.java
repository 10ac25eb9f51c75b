package com.netease.cbg.flutter_hydra.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.xrouter.XRouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** xrouter://hydra/open_web opens the yhp page in the web screen, marked as a yhp page with its user agent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HydraRouterHandlerTest {

    @Test
    public void openWebStartsTheWebScreenAsYhpPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XRouter.INSTANCE.register(HydraRouterHandler.getInstance());
        final boolean[] results = new boolean[2];

        XRouter.INSTANCE.open(app, "xrouter://hydra/open_web",
                new JSONObject().put("url", "https://yhp.example/home").put("title", "首页").put("ua", "yhp/1.0"),
                (result, data) -> results[0] = result);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();

        assertTrue(results[0]);
        assertEquals(CustomWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://yhp.example/home", started.getStringExtra(CustomWebActivity.KEY_PARAM_URL));
        assertEquals("yhp", started.getStringExtra("project"));
        assertEquals("yhp/1.0", started.getStringExtra("ua"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        XRouter.INSTANCE.open(app, "xrouter://hydra/open_web", new JSONObject(),
                (result, data) -> results[1] = !result);
        assertTrue(results[1]);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
