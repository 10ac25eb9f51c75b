package com.netease.cbgbase.web;

import android.webkit.WebView;

import com.netease.cbgbase.web.hook.WebHook;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide list of hook factories: every dispatcher it creates holds one new hook from each
 * factory, in the order the factories were registered.
 */
public class WebHookManager {

    public interface WebHookFactory {
        WebHook create(WebView webView);
    }

    private static final WebHookManager INSTANCE = new WebHookManager();

    private final List<WebHookFactory> factories = new ArrayList<>();

    public static WebHookManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerFactory(WebHookFactory factory) {
        factories.add(factory);
    }

    public synchronized void registerFactoryAt(WebHookFactory factory, int index) {
        factories.add(Math.max(0, Math.min(index, factories.size())), factory);
    }

    /** A new dispatcher holding a fresh hook from each registered factory for the given view. */
    public WebHookDispatcher createDispatcher(WebView webView) {
        List<WebHookFactory> current;
        synchronized (this) {
            current = new ArrayList<>(factories);
        }
        WebHookDispatcher dispatcher = new WebHookDispatcher();
        for (WebHookFactory factory : current) {
            WebHook hook = factory.create(webView);
            if (hook != null) {
                dispatcher.addHook(hook);
            }
        }
        return dispatcher;
    }
}
