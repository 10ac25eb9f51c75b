package webcore;

import android.content.Context;
import android.view.View;

import com.netease.cbgbase.web.WebHookDispatcher;

import jsbridge.JsCallback2;

/**
 * What the app asks of a web engine: BaseWebView forwards these calls to the engine made by its
 * createWebView, whose view createView returns.
 */
public interface WebViewApi {
    View createView(Context context);

    void evaluateJavascript(String script, JsCallback2 callback);

    void addJavascriptInterface(Object object, String name);

    void setWebHookDispatcher(WebHookDispatcher webHookDispatcher);

    void updateCurrentUrl(String url);

    boolean canGoBack();

    boolean canGoForward();

    void clearHistory();

    void loadUrl(String url);

    String getDefaultUserAgent();

    String getLastUrl();

    String getOriginalUrl();

    int getProgress();

    String getUserAgentString();

    int getContentHeight();

    float getScale();

    String getTitle();

    String getUrl();

    void goBack();

    void goForward();

    void reload();

    void release();

    void scrollBy(int x, int y);

    void scrollTo(int x, int y);

    void setAllowFileAccessFromFileURLs(boolean allow);

    void setCanInterceptEvent(boolean canInterceptEvent);

    void setUserAgentString(String userAgentString);
}
