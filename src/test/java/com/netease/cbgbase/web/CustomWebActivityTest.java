package com.netease.cbgbase.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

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
}
