/*
 * Reports WebView load failures, HTTP errors and JavaScript console errors to PageTracker. The two
 * error callbacks each build an ErrorEvent of type webview_error, named after the callback. The
 * console callback sends a misc event, and only while the global switch for console JS error
 * logging is on.
 */
package com.netease.cbg.web;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.netease.cbg.common.PageTracker;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.action.ErrorEvent;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbgbase.web.hook.BaseWebHook;

/**
 * 记录页面错误
 */
public class WebErrorHook extends BaseWebHook {
    public static Thunder thunder;

    @Override
    public void onReceivedError(WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{WebResourceRequest.class, WebResourceError.class};
            if (ThunderUtil.canDrop(new Object[]{webResourceRequest, webResourceError}, argTypes, this, thunder, false, 4652)) {
                ThunderUtil.dropVoid(new Object[]{webResourceRequest, webResourceError}, argTypes, this, thunder, false, 4652);
                return;
            }
        }
        // WebResourceRequest exists only from Lollipop, so older devices report nothing. Error
        // code, description and page URL are added only from M, where the WebResourceError getters
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TrackEvent event = new ErrorEvent("webview_error", "onReceivedError")
                    .putParam("url", webResourceRequest.getUrl().toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Concatenating with an empty string turns a null description into the text null,
                // not a null parameter.
                event.putParam("ErrorCode", webResourceError.getErrorCode() + "");
                event.putParam("Description", webResourceError.getDescription() + "");
                event.putParam("webUrl", webView.getUrl());
            }
            PageTracker.getInstance().trackEvent(event);
        }
    }

    @Override
    public void onReceivedHttpError(WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{WebResourceRequest.class, WebResourceResponse.class};
            if (ThunderUtil.canDrop(new Object[]{webResourceRequest, webResourceResponse}, argTypes, this, thunder, false, 4653)) {
                ThunderUtil.dropVoid(new Object[]{webResourceRequest, webResourceResponse}, argTypes, this, thunder, false, 4653);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String url = webResourceRequest.getUrl().toString();
            // Failed favicon requests are dropped so they are not reported as page errors.
            if (!TextUtils.isEmpty(url) && url.endsWith("favicon.ico")) {
                return;
            }
            TrackEvent event = new ErrorEvent("webview_error", "onReceivedHttpError")
                    .putParam("url", url);
            // Status code, MIME type and page URL are added only from M; on Lollipop the event
            // carries just the request URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                event.putParam("StatusCode", webResourceResponse.getStatusCode() + "");
                event.putParam("MimeType", webResourceResponse.getMimeType() + "");
                event.putParam("webUrl", webView.getUrl());
            }
            PageTracker.getInstance().trackEvent(event);
        }
    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ConsoleMessage.class};
            if (ThunderUtil.canDrop(new Object[]{consoleMessage}, argTypes, this, thunder, false, 4654)) {
                ThunderUtil.dropVoid(new Object[]{consoleMessage}, argTypes, this, thunder, false, 4654);
                return;
            }
        }
        if (GlobalManualConfig.getInstance().webviewConsoleJsErrorLogEnable.getValue()) {
            // Only messages at ERROR level are tracked; warnings, logs and a null message are
            // ignored.
            if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                TrackEvent event = new TrackEvent("misc", "", true);
                event.putParam("misc_type", "webview_js_error");
                event.putParam("dev_error_message", consoleMessage.message());
                // This is the hook's current page URL, not the script source named in the console
                // message.
                event.putParam("url", getCurrentUrl());
                PageTracker.getInstance().trackEvent(event);
            }
        }
    }
}
