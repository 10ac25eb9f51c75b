/*
 * Extends RNCWebView so that a prerendered single-page app can take over a navigation. When a
 * callback name and a base URL are stored as view tags, a same-origin URL whose path contains
 * cgi/mweb is passed to that JavaScript callback instead of being loaded. The tags are cleared
 * after one such hand-off, and every other URL loads normally. isPrerenderPage tells whether the
 * page now shown was loaded for prerendering.
 */
package com.reactnativecommunity.webview.cbg.spa;

import android.content.MutableContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.reactnativecommunity.webview.R;
import com.reactnativecommunity.webview.RNCWebView;

import java.util.Map;

import org.json.JSONObject;

public class SPARNCWebView extends RNCWebView {

    /**
     * The wrapper's base context must be a ThemedReactContext, or the cast throws
     * ClassCastException.
     */
    public SPARNCWebView(MutableContextWrapper mutableContextWrapper) {
        super((ThemedReactContext) mutableContextWrapper.getBaseContext());

        // enable hardware acceleration
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void loadUrl(@NonNull String url, @NonNull Map<String, String> headers) {
        // Requests without headers go through the one-argument loadUrl below, so they can also be
        // handed to the prerender callback.
        if (headers.isEmpty()) {
            loadUrl(url);
        } else {
            super.loadUrl(url, headers);
        }
    }

    /**
     * Compares only host and scheme, ignoring port and path: two https URLs on the same host match
     * whatever their paths, while http and https on that host do not; a missing URL or host gives
     * false.
     */
    private boolean isSameOrigin(String prerenderUrl, String url) {
        if (TextUtils.isEmpty(prerenderUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri prerenderUri = Uri.parse(prerenderUrl);
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(prerenderUri.getHost()) || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        return TextUtils.equals(prerenderUri.getHost(), uri.getHost()) && TextUtils.equals(prerenderUri.getScheme(), uri.getScheme());
    }

    /**
     * The substring may sit anywhere in the path, so a path with segments before or after cgi/mweb
     * also counts.
     */
    private boolean isMwebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return uri.getPath() != null && uri.getPath().contains("cgi/mweb");
    }

    @Override
    public void loadUrl(@NonNull String url) {
        Object callback = getTag(R.id.rnc_prerender_webview_callback);
        if (callback != null) {
            Object prerenderUrl = getTag(R.id.rnc_prerender_base_url);

            // With the callback tag onNav and a matching URL, the page runs window.onNav({"url":
            // ...}) with the URL as a JSON string, and no new page is loaded.
            if (isSameOrigin(prerenderUrl != null ? prerenderUrl.toString() : "", url) && isMwebUrl(url)) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("url", url);
                    evaluateJavascript(String.format("javascript:window.%s(%s);", callback, params), null);
                } catch (Exception e) {
                    super.loadUrl(url);
                } finally {
                    setTag(R.id.rnc_prerender_webview_callback, null);
                    setTag(R.id.rnc_prerender_base_url, null);
                }
            } else {
                super.loadUrl(url);
            }
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * Checks the current URL for the for_prerender=1 marker; false while no URL is loaded.
     */
    public boolean isPrerenderPage() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("for_prerender=1");
    }
}
