/*
 * Routes WebView navigation and forwards page events to a BrowserCallback. The callback is held
 * through a weak reference, so the client does not keep the browser alive, and each callback is
 * skipped once it is gone. http and https links are loaded in the same WebView with the current
 * page as Referer. URLs flagged for auth go to the SDK's auth proxy, and any other scheme is
 * handed to an external app through an ACTION_VIEW intent. When no app can take that intent, a
 * toast is shown that depends on the URL scheme.
 */
package com.netease.ccgroomsdk.activity.browser.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.HttpClient2;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.activity.browser.jsbridge.BrowserCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView 导航基类
 */
public class BrowserWebViewClient extends WebViewClient {

    /**
     * A weak reference, so every method that uses the callback must handle get() returning null.
     */
    protected WeakReference<BrowserCallback> browserRef;

    public BrowserWebViewClient(BrowserCallback browserCallback) {
        browserRef = new WeakReference<BrowserCallback>(browserCallback);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时中止加载
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Besides logging, this reports the failure to the callback through onLoadStart.
        ErrorLogger.logInfo("BaseWebViewClient", "onReceivedError");
        if (browserRef != null) {
            BrowserCallback browserCallback = browserRef.get();
            if (browserCallback != null) {
                browserCallback.onLoadStart();
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (browserRef != null) {
            BrowserCallback browserCallback = browserRef.get();
            if (browserCallback != null) {
                browserCallback.onPageTitleReceived(view, url);
            }
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (browserRef != null) {
            BrowserCallback browserCallback = browserRef.get();
            if (browserCallback != null) {
                browserCallback.onBackPressed();
                browserCallback.dismissView();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for an empty URL leaves the load to the WebView's default handling.
        if (StringUtil.isEmptyOrNull(url)) {
            return false;
        }
        // The "http" prefix also matches "https". Returning true stops the WebView from loading
        // the URL itself, since loadUrl already does that.
        if (url.startsWith("http")) {
            loadUrl(view, url);
            return true;
        }
        if (handleUrsAuthRedirect(url)) {
            return true;
        }
        return handleCommonRedirect(url);
    }

    private boolean handleUrsAuthRedirect(String url) {
        Map<String, String> paramsMap = HttpClient2.parseUrlParams(url);
        // Only when need_urs_auth is exactly "1" and the SDK is initialised; the SDK proxy's
        // result then decides whether the URL is consumed.
        if (paramsMap.containsKey("need_urs_auth") &&
                "1".equals(paramsMap.get("need_urs_auth")) &&
                CCGRoomSDKMgr.hasInitSDK()) {
            return CCGRoomSDKMgr.getInstance().onRedirectAuthProxy(url);
        }
        return false;
    }

    private boolean handleCommonRedirect(String url) {
        // 默认通用的跳转实现
        Intent reserveIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checks that some activity can handle the intent before starting it, so that a missing
        // app leads to a toast instead of a thrown exception.
        List apps = CCGRoomSDKMgr.mContext.getPackageManager().queryIntentActivities(reserveIntent, 0);
        if (!apps.isEmpty()) {
            try {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.startActivity(reserveIntent);
                }
                // Returns true even when no host activity is available, so the URL is still
                // treated as handled.
                return true;
            } catch (Exception ex) {
                ErrorLogger.logException("BaseWebViewClient", "processCommonRedirection", ex, new Object[0]);
                showAppNotInstalledToast(url);
            }
        } else {
            ErrorLogger.logError("BaseWebViewClient", "processCommonRedirection: handle redirect failure");
            showAppNotInstalledToast(url);
        }
        return false;
    }

    private void showAppNotInstalledToast(String url) {
        // The toast text depends on the URL prefix, with a generic jump-failure message for every
        // other scheme.
        if (url.startsWith("weixin")) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, "您尚未安装微信客户端", Toast.LENGTH_SHORT);
        } else if (url.startsWith("alipays")) {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, "您尚未安装支付宝客户端", Toast.LENGTH_SHORT);
        } else {
            ToastUtil2.show(CCGRoomSDKMgr.mContext, "应用跳转失败", Toast.LENGTH_SHORT);
        }
    }

    public void loadUrl(WebView webView, String url) {
        // Calls the callback's setFullscreen with false before each in-WebView load.
        setLoadingState(false);
        WebHelper2.loadUrlWithHeaders(webView, url, buildRefererHeaders(webView));
    }

    private Activity getActivity() {
        if (browserRef != null) {
            BrowserCallback
                    browserCallback = browserRef.get();
            if (browserCallback != null) {
                return browserCallback.getHostActivity();
            }
        }
        return null;
    }

    private void setLoadingState(boolean loading) {
        if (browserRef != null) {
            BrowserCallback browserCallback = browserRef.get();
            if (browserCallback != null) {
                browserCallback.setFullscreen(loading);
            }
        }
    }

    /**
     * Returns null when the WebView is null or has no current URL, and loadUrlWithHeaders then
     * uses a plain loadUrl. Otherwise it returns a single Referer entry set to the page being
     * left.
     */
    public static Map<String, String> buildRefererHeaders(WebView webView) {
        String refUrl = null;
        if (webView == null) {
            refUrl = "";
        } else {
            refUrl = webView.getUrl();
        }
        if (StringUtil.isValidString(refUrl)) {
            Map<String, String> params = new HashMap<>();
            params.put("Referer", refUrl);
            return params;
        } else {
            return null;
        }
    }
}
