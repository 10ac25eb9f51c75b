package com.netease.cbg.util;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.cbg.web.CookieSyncHook;
import com.netease.cbg.widget.LoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Carries the logged-in session over to the web side: the account's cookies go into the WebView
 * cookie store, then the product's login page is loaded in a hidden WebView of the activity so the
 * site sets its own session cookies. {@link #prepare} makes the WebView (with a loading dialog when
 * asked), {@link #loadUrl} loads the page; both go once the page has finished.
 */
public class LoginHelper {

    private static final Map<Activity, Session> sessions = new WeakHashMap<>();

    private static class Session {
        WebView webView;
        LoadingDialog progress;
    }

    public static void prepare(Activity activity, boolean showProgress) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        release(activity);
        CookieSyncHook.syncCookies(activity);
        final Session session = new Session();
        session.webView = new WebView(activity);
        session.webView.getSettings().setJavaScriptEnabled(true);
        final Activity host = activity;
        session.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                release(host);
            }
        });
        if (showProgress) {
            session.progress = new LoadingDialog(activity);
            session.progress.show();
        }
        sessions.put(activity, session);
    }

    public static void loadUrl(Activity activity, String url) {
        Session session = activity == null ? null : sessions.get(activity);
        // Without a prepare (or after the activity went away) there is nothing to load into.
        if (session == null || TextUtils.isEmpty(url)) {
            release(activity);
            return;
        }
        session.webView.loadUrl(url);
    }

    private static void release(Activity activity) {
        Session session = activity == null ? null : sessions.remove(activity);
        if (session == null) {
            return;
        }
        if (session.progress != null && session.progress.isShowing()) {
            session.progress.dismiss();
        }
        session.webView.stopLoading();
        session.webView.destroy();
    }
}
