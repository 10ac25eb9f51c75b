package com.netease.cbg.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.cbg.activities.FlutterEntryActivity;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.fastflutter.FastFlutterManager;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.xrouter.XRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A cbg:// link goes through XRouter to FlutterRouterHandler, which opens the app's Flutter entry page
 * on the link's route with its params; with yhp on H5, a yhp equip link opens the equip's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterRouterHandlerTest {

    private List<Object> handlers;
    private final List<Object> earlierHandlers = new ArrayList<>();
    private JSONObject savedConfig;

    @Before
    public void setUp() {
        handlers = ReflectionHelpers.getStaticField(XRouter.class, "handlers");
        earlierHandlers.addAll(handlers);
        handlers.clear();
        XRouter.INSTANCE.addHandler(FlutterRouterHandler.INSTANCE);
        savedConfig = GlobalManualConfig.getInstance().configJson;
    }

    @After
    public void tearDown() {
        handlers.clear();
        handlers.addAll(earlierHandlers);
        GlobalManualConfig.getInstance().configJson = savedConfig;
    }

    @Test
    public void flutterLinkOpensEntryPageAndYhpOnH5OpensWeb() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.INSTANCE.open(app, "cbg://game_center_home", new JSONObject().put("tab", 2), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FlutterEntryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("game_center_home?{\"tab\":2}", started.getStringExtra("initial_route"));
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        FastFlutterManager.INSTANCE.init(app.getApplication()); // as the app's start does (CbgApp.initXRouter)
        ActivityController<FlutterEntryActivity> page = Robolectric.buildActivity(FlutterEntryActivity.class, started).setup();
        assertFalse(page.get().isFinishing());
        page.destroy();

        GlobalManualConfig.getInstance().configJson = new JSONObject(String.valueOf(savedConfig == null ? "{}" : savedConfig))
                .put("yhp_use_h5", true).put("yhp_root_url", "https://yhp.example");
        XRouter.INSTANCE.open(app, "yhp://equip_detail?sn=E9&from=push", null, null);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://yhp.example/d/E9?from=push", started.getStringExtra("key_param_url"));
    }
}
