/*
 * Carries messages both ways between native code and the JavaScript of one WebView. Native
 * messages become JSON, are escaped, and run as a javascript: URL that calls the page-side
 * WebViewJavascriptBridge, which loadWebViewJavascriptBridgeJs must inject first. The page calls
 * back through _handleMessageFromJs with either a reply matched to a stored callback by its
 * java_cb_ id, or a request routed to a handler registered from @JsBridgeMethod methods.
 * setDestroy(true) clears both maps and drops the view and activity.
 */
package com.netease.ccgroomsdk.activity.browser.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.browser.webview.WebHelper2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * native和H5互相调用，js、html请参照对应文件
 */

@SuppressLint("SerializableLint")
public class WebViewJavascriptBridge implements Serializable {

    private static final String TAG = "WebView";
    private static final String TAG_JS_ERROR = "JS_ERROR";
    private static final long serialVersionUID = 2683661680130950970L;

    /**
     * Maps a handler name, which is the annotated method's name, to its handler; read on each page
     * request.
     */
    private Map<String, MessageHandler> _messageHandlers;
    /**
     * Holds pending native requests by java_cb_ id until the page replies; it is written by the
     * sender and read from the thread that runs _handleMessageFromJs.
     */
    private Map<String, JsCallback2> _responseCallbacks;
    /**
     * Counter behind callback ids; it starts at 0, so the first id is java_cb_1.
     */
    private long _uniqueId;
    private Activity mContext;
    private WebView mWebView;
    /**
     * Checked on the UI thread just before each message is loaded, so messages already queued are
     * dropped once setDestroy(true) runs.
     */
    private boolean isDestroy = false;
    public long shareCallBackKey = -1L; //分享回调
    public String shareCircleFromKey;

    /**
     * Enables JavaScript, allows mixed content in compatibility mode on API 21 and later, and
     * exposes this object to the page as _WebViewJavascriptBridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewJavascriptBridge(Activity context, WebView webview) {
        mContext = context;
        mWebView = webview;
        _messageHandlers = new HashMap();
        _responseCallbacks = new ConcurrentHashMap<>();
        _uniqueId = 0;
        final WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(this, "_WebViewJavascriptBridge");
    }

    /**
     * Runs the bridge script from the raw resource in the given WebView. Until it has run,
     * dispatched messages do nothing, because the generated call first checks that
     * window.WebViewJavascriptBridge exists.
     */
    public void loadWebViewJavascriptBridgeJs(WebView webView) {
        if (mContext == null) {
            return;
        }
        String js = convertStreamToString(mContext.getResources().openRawResource(R.raw.webviewjavascriptbridge));
        String webViewJsCmd = "javascript:" + js;
        WebHelper2.loadUrl(webView, webViewJsCmd);
    }

    public static String convertStreamToString(InputStream stream) {
        String result = "";

        try {
            // The \A delimiter matches only at the start of input, so the whole stream comes back
            // as one token; an empty stream yields an empty string.
            Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
            result = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    private void registerHandler(String handlerName, MessageHandler handler) {
        _messageHandlers.put(handlerName, handler);
    }

    /**
     * 根据注解自动注册js method
     */
    public void registerHandler(final Serializable obj) {
        try {
            Method[] methods = obj.getClass().getMethods();
            for (int i = 0; methods != null && i < methods.length; i++) {
                final Method m = methods[i];
                if (m == null || m.getAnnotation(JsBridgeMethod.class) == null) {
                    continue;
                }
                m.setAccessible(true);
                registerHandler(m.getName(), new MessageHandler() {
                    @Override
                    public void handle(String data, JsCallback2 callback) {
                        try {
                            ErrorLogger.debug(TAG, String.format("handle JsMethod: %s(%s)", m.getName(), data));
                            m.invoke(obj, data, callback);
                        } catch (Exception e) {
                            ErrorLogger.error(TAG, String.format("handle JsMethod: %s", m.getName()), e);
                        }
                    }
                });
            }

        } catch (Exception e) {
            ErrorLogger.error(TAG, "register JsMethod", e);
        }
    }

    /**
     * Answers a page request with responseId and the parsed response. The response must be a JSON
     * object string; if parsing fails, nothing is sent.
     */
    private void _callbackJs(String callbackId, String response) {
        try {
            Map map = new HashMap();
            map.put("responseId", callbackId);
            map.put("responseData", new JSONObject(response));
            _dispatchMessage(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null responseId marks the page's answer to an earlier native send: the callback gets
     * the raw responseData on the calling thread and its entry is removed. Otherwise this is a
     * page request: the handler runs on the UI thread, and a null or unknown handlerName is
     * answered at once with an error result.
     */
    @JavascriptInterface
    public void _handleMessageFromJs(final String data, String responseId, String responseData, String callbackId, String handlerName) {
        if (responseId != null) {
            JsCallback2 responseCallback = _responseCallbacks.get(responseId);
            if (responseCallback != null) {
                responseCallback.onResult(responseData);
            }
            _responseCallbacks.remove(responseId);
        } else {
            try {
                final JsCallback2 responder = new CallbackResponder(callbackId);

                final MessageHandler handler;
                if (handlerName != null) {
                    handler = _messageHandlers.get(handlerName);
                } else {
                    handler = null;
                }

                if (handler != null) {
                    final MessageHandler currentHandler = handler;
                    mContext.runOnUiThread(() -> currentHandler.handle(data, responder));
                } else {
                    ErrorLogger.info(TAG, String.format("WVJB Warning: No handler for %s", handlerName));
                    ErrorLogger.logFormat(TAG_JS_ERROR, "handlername is not null but handler object not exists due to js invoke client api not implement:\ndata:%s\nresponseId:%s\nresponseData:%s\ncallbackId:%s\nhandlerName:%s",
                            data, responseId, responseData, callbackId, handlerName);
                    responder.onResult(WebHelper.getErrorResult("not implement"));//控制h5方调用失败函数
                }
            } catch (Exception e) {
                ErrorLogger.error(TAG, "_handleMessageFromJs", e);
            }
        }
    }

    public void send(String data) {
        send(data, null);
    }

    public void send(String data, JsCallback2 responseCallback) {
        _sendData(data, responseCallback, null);
    }

    private void _sendData(String data, JsCallback2 responseCallback, String handlerName) {
        Map map = new HashMap();
        map.put("data", data);

        if (responseCallback != null) {
            // Example: the third send that has a callback gets java_cb_3, and the page's reply
            // brings it back as responseId.
            String callbackId = "java_cb_" + (++_uniqueId);
            _responseCallbacks.put(callbackId, responseCallback);
            map.put("callbackId", callbackId);
        }

        if (handlerName != null) {
            map.put("handlerName", handlerName);
        }
        _dispatchMessage(map);
    }

    /**
     * Serializes the map, escapes it so it fits inside a single-quoted JavaScript string, and
     * posts loadUrl to the UI thread. It returns early while the activity is finishing.
     */
    private void _dispatchMessage(Map map) {
        String messageJSON = new JSONObject(map).toString();
        ErrorLogger.info(TAG, String.format("sending: %s", messageJSON));
        final String content = String.format("javascript:window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._handleMessageFromJava && window.WebViewJavascriptBridge._handleMessageFromJava('%s');", doubleEscapeString(messageJSON));
        if (mContext != null && mContext.isFinishing()) {
            return;
        }
        try {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtil.isValidString(content) && null != mWebView && !isDestroy) {
                        WebHelper2.loadUrl(mWebView, content);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callHandler(String handlerName, String data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, String data, JsCallback2 responseCallback) {
        _sendData(data, responseCallback, handlerName);
    }

    /**
     * Reply handle given to handlers; each onResult sends a responseId message carrying the
     * callbackId the page supplied.
     */
    private class CallbackResponder implements JsCallback2 {
        private final String callbackId;

        public CallbackResponder(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void onResult(String data) {
            WebViewJavascriptBridge.this._callbackJs(callbackId, data);
        }
    }

    /**
     * Backslashes are escaped first, so the ones added by later steps are not doubled again.
     * Quotes and line breaks are escaped so the JSON fits in the '%s' literal; for example, it's
     * becomes it\'s. The % sign becomes %25 so that URL decoding of the javascript: URL turns it
     * back into %.
     */
    private String doubleEscapeString(String javascript) {
        String result;
        result = javascript.replace("\\", "\\\\");
        result = result.replace("\"", "\\\"");
        result = result.replace("\'", "\\\'");
        result = result.replace("\n", "\\n");
        result = result.replace("\r", "\\r");
        result = result.replace("\f", "\\f");
        result = result.replace("%", "%25");
        return result;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Passing true clears both maps, so later page calls find no handler and late replies find no
     * callback, and it drops the view and activity. Passing false only resets the flag and
     * restores nothing.
     */
    public void setDestroy(boolean destroy) {
        isDestroy = destroy;
        if (isDestroy) {
            if (_messageHandlers != null) {
                _messageHandlers.clear();
            }
            if (_responseCallbacks != null) {
                _responseCallbacks.clear();
            }
            mWebView = null;
            mContext = null;
        }
    }

    /**
     * Takes one string: either a page's reply data, or a handler's answer to the page, which
     * _callbackJs expects to be a JSON object.
     */
    public interface JsCallback2 {
        void onResult(String data);
    }

    public interface MessageHandler {
        void handle(String data, JsCallback2 jsCallback2);
    }
}
