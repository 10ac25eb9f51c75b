package com.netease.cbgbase.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.netease.cbgbase.web.hook.SimpleWebHook;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A web page opened the way the screens open it shows its title and loads its url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomWebActivityTest {

    @Test
    public void opensUrlWithTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebActivity.class);
        intent.putExtra("key_param_url", "https://example.com/help");
        intent.putExtra("key_param_title", "历史成交查询说明页");
        CustomWebActivity activity = Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get();

        assertNotNull(activity.getWebView());
        assertEquals("历史成交查询说明页", activity.getWebTitle().toString());
        assertEquals("历史成交查询说明页", activity.getTitle().toString());
        assertEquals("https://example.com/help", Shadows.shadowOf(activity.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void hooksOfTheManagerGetThePageAndItsLinks() {
        final List<String> events = new ArrayList<>();
        WebHookManager.getInstance().registerFactory(webView -> new SimpleWebHook() {
            @Override
            public void onActivityCreate(Activity activity) {
                super.onActivityCreate(activity);
                events.add("create");
            }

            @Override
            public void onUrlLoading(String url) {
                events.add("load " + url);
            }

            @Override
            public boolean handleUrlLoading(String url) {
                return url.startsWith("app://");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebActivity.class);
        intent.putExtra("key_param_url", "https://example.com/help");
        CustomWebActivity activity = Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get();

        assertTrue(events.contains("create"));
        assertTrue(events.contains("load https://example.com/help"));
        assertTrue(activity.webHookDispatcher.handleUrl("app://open_page"));
        assertFalse(activity.webHookDispatcher.handleUrl("https://example.com/other"));
    }
}
