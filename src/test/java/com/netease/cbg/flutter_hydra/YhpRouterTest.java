package com.netease.cbg.flutter_hydra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.netease.cbg.fastflutter.FastFlutterActivity;
import com.netease.cbg.flutter_hydra.router.YhpRouter;
import com.netease.xrouter.XRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A yhp:// page link goes through YhpRouter to the Flutter page with its route (its query once); an unknown yhp page is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YhpRouterTest {

    private List<Object> handlers;
    private final List<Object> earlierHandlers = new ArrayList<>();

    /**
     * YhpRouter and XRouter are process-wide: an earlier test's app start (CbgYhpHelper.init) may have
     * pointed yhp pages at the app's own entry activity and registered further handlers (a catch-all
     * for yhp links among them). Start from YhpRouter's own default, routing with it alone.
     */
    @Before
    public void setUp() {
        YhpRouter.INSTANCE.setFlutterEntryActivityCls(FastFlutterActivity.class);
        handlers = ReflectionHelpers.getStaticField(XRouter.class, "handlers");
        earlierHandlers.addAll(handlers);
        handlers.clear();
    }

    @After
    public void tearDown() {
        handlers.clear();
        handlers.addAll(earlierHandlers);
    }

    @Test
    public void yhpPageLinkOpensFlutterPage() {
        Application app = RuntimeEnvironment.getApplication();
        XRouter.INSTANCE.addHandler(YhpRouter.INSTANCE);
        List<Boolean> results = new ArrayList<>();

        XRouter.INSTANCE.open(app, "yhp://equip_detail?sn=E9&from=push", null, (ok, data) -> results.add(ok));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FastFlutterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("yhp://equip_detail?sn=E9&from=push", started.getStringExtra("initial_route"));

        XRouter.INSTANCE.open(app, "yhp://no_such_page", null, (ok, data) -> results.add(ok));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(2, results.size());
        assertEquals(true, results.get(0));
        assertEquals(false, results.get(1));
    }
}
