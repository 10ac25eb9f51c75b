package com.netease.epay.sdk.base.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.DemoteCfgData;
import com.netease.epay.sdk.base.model.HybridRateLimeConfig;
import com.netease.epay.sdk.base.ui.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A NetEase Pay page asks the SDK, through the bridge, to open another page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenWebViewBridgeTest {
    private String answer;

    private boolean call(WebView page, String data) {
        JsPromptResult result = new JsPromptResult(r -> answer = ((JsPromptResult) r).getStringResult());
        return new Hybrid().handlePrompt(page, "epaysdk:{\"command\":\"openWebView\",\"callbackId\":\"7\",\"data\":" + data + "}", "", result);
    }

    @Test
    public void openWebViewShowsThePageInTheSdkWebScreen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView page = new WebView(host);

        assertTrue(call(page, "{\"url\":\"https://epay.163.com/help.html\"}"));

        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("no page was opened", next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = screen.findViewById(R.id.webView);
        assertEquals("https://epay.163.com/help.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("0", new JSONObject(answer).getString("code"));
    }

    @Test
    public void openWebViewWithoutUrlIsRefused() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertTrue(call(new WebView(host), "{}"));

        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("3", new JSONObject(answer).getString("code"));
    }

    @Test
    public void aPageMayCallAsOftenAsItsLimitAllows() throws Exception {
        BaseData.sCfgData = new DemoteCfgData();
        BaseData.sCfgData.hybridRateLimeConfig = new HybridRateLimeConfig();
        HybridRateLimeConfig.RateLimitRule twoAMinute = new HybridRateLimeConfig.RateLimitRule();
        twoAMinute.maxCalls = 2;
        twoAMinute.windowSec = 60;
        BaseData.sCfgData.hybridRateLimeConfig.global = twoAMinute;
        HybridRateLimitManager.reset();
        try {
            WebView page = new WebView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
            page.loadUrl("https://epay.163.com/help.html");
            for (int i = 1; i <= 2; i++) {
                assertTrue(call(page, "{}"));
                assertEquals("call " + i + " of 2", "3", new JSONObject(answer).getString("code"));
            }
        } finally {
            BaseData.sCfgData = null;
            HybridRateLimitManager.reset();
        }
    }
}
