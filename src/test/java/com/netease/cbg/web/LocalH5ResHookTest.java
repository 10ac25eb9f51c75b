package com.netease.cbg.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.netease.cbg.config.AppConfigManager;
import com.netease.cbg.config.UpdatableResourceManager;
import com.netease.cbg.web.hooks.LocalH5ResHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** The advertise web cards' hook: a page file the app holds locally is served from disk, others load from the network. */
@RunWith(RobolectricTestRunner.class)
public class LocalH5ResHookTest {

    @Test
    public void servesLocalCopyOfAnUpdatableFile() throws Exception {
        File local = new File(UpdatableResourceManager.getInstance().getUpdatableDir(), "activity/card.js");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), "show()".getBytes(StandardCharsets.UTF_8));
        String remoteRoot = "https://cbg.example/" + AppConfigManager.getInstance().getRemotePath("");
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        LocalH5ResHook hook = new LocalH5ResHook();

        WebResourceResponse response = hook.shouldInterceptRequest(view, request(remoteRoot + "activity/card.js"));
        assertNotNull(response);
        assertEquals("show()", new BufferedReader(new InputStreamReader(response.getData(), StandardCharsets.UTF_8)).readLine());

        assertNull(hook.shouldInterceptRequest(view, request(remoteRoot + "activity/missing.js")));
        assertNull(hook.shouldInterceptRequest(view, request("https://other.example/activity/card.js")));
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
