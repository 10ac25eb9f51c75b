package com.netease.cbg.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.web.EquipDescHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A description page's JS calls open the page they name: show_equip_desc and show_single_page load product/www/file. */
@RunWith(RobolectricTestRunner.class)
public class EquipDescItemActivityTest {

    @Test
    public void equipDescLoadsTheNamedPage() {
        Intent started = call("show_equip_desc", "{\"file\":\"pet.html\",\"desc\":\"技能\",\"title\":\"召唤兽\"}");
        EquipDescItemActivity page = Robolectric.buildActivity(EquipDescItemActivity.class, started).setup().get();
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.contains("xyq/www/pet.html"));
    }

    @Test
    public void singlePageLoadsTheNamedPageWithItsQuery() {
        Intent started = call("show_single_page", "{\"file\":\"rule.html\",\"param\":\"id=5\",\"title\":\"规则\"}");
        SinglePageActivity page = Robolectric.buildActivity(SinglePageActivity.class, started).setup().get();
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.contains("xyq/www/rule.html") && url.contains("id=5"));
    }

    private static Intent call(String action, String params) {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        new EquipDescHook(detail, "xyq").handleJsCall(action, params);
        return shadowOf(detail).getNextStartedActivity();
    }

    private static WebView webView(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.layout_fragment_container)).getChildAt(0);
    }
}
