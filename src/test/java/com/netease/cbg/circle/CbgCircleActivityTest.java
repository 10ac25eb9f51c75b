package com.netease.cbg.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.router.StartActivityRouterHandler;
import com.netease.xrouter.XRouter;
import com.netease.xrouter.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The circle entrance opens page "circle" through the cbg_page routes: the circle page shows the circle's name. */
@RunWith(RobolectricTestRunner.class)
public class CbgCircleActivityTest {

    @Test
    public void circleRouteOpensCirclePageWithItsName() {
        XRouter.INSTANCE.addHandler(StartActivityRouterHandler.INSTANCE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", "梦幻藏宝圈");

        d.INSTANCE.openPage(home, "circle", bundle);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CbgCircleActivity.class.getName(), started.getComponent().getClassName());
        CbgCircleActivity page = Robolectric.buildActivity(CbgCircleActivity.class, started).setup().get();
        assertEquals("梦幻藏宝圈", page.getTitle().toString());
    }
}
