package com.netease.cbg.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.advertise.AdvertiseLoader;
import com.netease.cbg.router.CbgPageRouter;
import com.netease.cbg.router.StartActivityRouterHandler;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.xrouter.XRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The circle entrance opens page "circle" through the cbg_page routes: the circle page shows the circle's name and its top banner. */
@RunWith(RobolectricTestRunner.class)
public class CbgCircleActivityTest {

    @Test
    public void circleRouteOpensCirclePageWithItsBanner() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        // the product's advert file holds one circle banner
        com.netease.cbg.common.AdvertiseManager adverts = ProductFactory.getCurrent().getAdvertiseManager();
        Field file = AdvertiseLoader.class.getDeclaredField("mAdFile");
        file.setAccessible(true);
        File adFile = (File) file.get(adverts);
        adFile.getParentFile().mkdirs();
        Files.write(adFile.toPath(), "{\"circle_banner\":[{\"id\":\"c1\",\"icon\":\"\",\"title\":\"圈子活动\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        adverts.reload();

        XRouter.INSTANCE.addHandler(StartActivityRouterHandler.INSTANCE);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", "梦幻藏宝圈");
        CbgPageRouter.routerCbgPage(XRouter.INSTANCE, home, "circle", bundle);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CbgCircleActivity.class.getName(), started.getComponent().getClassName());
        CbgCircleActivity page = Robolectric.buildActivity(CbgCircleActivity.class, started).setup().get();
        assertEquals("梦幻藏宝圈", page.getTitle().toString());
        View banner = ((ViewGroup) page.findViewById(R.id.layout_circle_content)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
