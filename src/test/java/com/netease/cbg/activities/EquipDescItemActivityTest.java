package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.fragments.EquipDescScrollView;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.web.EquipDescHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A description page's JS calls open the pages they name: show_equip_desc and show_single_page load product/www/file,
 * show_equips_desc shows its pages from the one tapped.
 */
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

    @Test
    public void equipsDescShowsTheNamedPagesFromTheOneTapped() {
        Intent started = call("show_equips_desc", "{\"index\":1,\"descs\":[{\"title\":\"装备\",\"file\":\"equip.html\",\"desc\":\"a\"},"
                + "{\"title\":\"召唤兽\",\"file\":\"pet.html\",\"desc\":\"b\"}]}");
        EquipDescScrollView page = Robolectric.buildActivity(EquipDescScrollView.class, started).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) page.findViewById(R.id.layout_fragment_container)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("召唤兽", page.getTitle().toString());
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            urls.add(shadowOf((WebView) pager.getChildAt(i)).getLastLoadedUrl());
        }
        assertTrue(urls.toString(), urls.size() == 2 && urls.toString().contains("xyq/www/pet.html") && urls.toString().contains("xyq/www/equip.html"));
        pager.setCurrentItem(0);
        assertEquals("装备", page.getTitle().toString());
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
