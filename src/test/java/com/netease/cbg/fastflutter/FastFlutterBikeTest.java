package com.netease.cbg.fastflutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.netease.cbg.bike.BikeRegistry;
import com.netease.xrouter.XRouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A "bike" event sent through the router reaches native listeners and the open fast-flutter page's channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastFlutterBikeTest {

    @Test
    public void bikeEventReachesNativeAndFlutter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FastFlutterManager.INSTANCE.init(app);
        ActivityController<FastFlutterActivity> page = Robolectric.buildActivity(FastFlutterActivity.class,
                new Intent(app, FastFlutterActivity.class).putExtra("initial_route", "yhp://home")).setup();

        List<Object> received = new ArrayList<>();
        BikeRegistry.INSTANCE.registerForever("order_paid", received::add);
        XRouter.INSTANCE.open(app, "xrouter://bike/send",
                new JSONObject().put("event", "order_paid").put("params", new JSONObject().put("id", 7)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(7, ((JSONObject) received.get(0)).getInt("id"));
        List<String> sent = EngineBinding.Companion.getEngines().getActiveEngines().get(0).getDartExecutor().getSentMessages();
        String all = String.join("\n", sent);
        assertTrue(all, all.contains("multi_engine_dispatcher") && all.contains("home"));
        assertTrue(all, all.contains("\"method\":\"bike\"") && all.contains("order_paid"));

        page.destroy();
        assertEquals(null, FlutterChannelManager.INSTANCE.defaultChannel());
    }
}
