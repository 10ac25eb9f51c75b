/*
 * Links a WebView page to native code using a JSON-RPC style protocol. The page sends prompt text
 * that starts with the yixinjsbridge prefix, and hijackJsPrompt claims it. call then strips the
 * prefix, Base64-decodes the rest and parses it as JSON; for version 2.0 it posts a Message with
 * what JSCall, carrying the id, method and params, to the registered Handler. Native code answers
 * with onCallback or raises events with trigger, and all outgoing script runs through callJS.
 * registerJsApi must come first, since without a handler or WebView, messages and scripts are
 * silently dropped.
 */
package com.netease.loginapi.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.loginapi.NELog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和网页交互的工具类。
 */
public class JsApi {

    private static final String TAG = JsApi.class.getSimpleName();

    private static final String YIXIN_JSBRIDGE = "yixinjsbridge://dispatch/";
    private static final String INIT_JS_NAME = "jsbridge/jsbridge.js";

    private WebView webView;
    private Handler handler;

    private String initJS;

    /**
     * Lines are joined with no separator because readLine strips line endings. On any failure,
     * whatever text was read so far, possibly none, is returned.
     */
    private static String loadInitJS(Context context) {

        StringBuffer builder = new StringBuffer();

        try {

            BufferedReader r = new BufferedReader(
                    new InputStreamReader(context.getResources().getAssets().open(INIT_JS_NAME)));

            String line = "";
            while ((line = r.readLine()) != null) {
                builder.append(line);
            }

            r.close();

        } catch (Exception e) {
            NELog.e(TAG, NELog.stackWriter(e));
        }

        return builder.toString();
    }

    private JsApi() {
    }

    /**
     * 实例获取函数。
     */
    public static JsApi getInstance() {
        // Returns a new instance on each call, so each caller keeps its own handler, WebView and
        // cached script.
        return new JsApi();
    }

    public interface MsgWhat {
        int JSCall = 1000;
    }

    /**
     * 注册一个{@link Handler}和{@link WebView}。
     *
     * @param handler
     *            接收网页调用消息的{@link Handler}。
     * @param webView
     *            {@link WebView}。
     */
    public void registerJsApi(Handler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    public void onDestroy() {
        this.handler = null;
        this.webView = null;
    }

    /**
     * 劫持从网页过来的 prompt 调用。
     *
     * @param url
     *            接口调用的url。
     *
     * @return true，表示已经处理。
     */
    public boolean hijackJsPrompt(String url) {

        if(TextUtils.isEmpty(url)) {
            return false;
        }

        // Only prompts that start with this prefix are handled; any other prompt returns false.
        boolean dispatch = url.startsWith(YIXIN_JSBRIDGE);

        if (dispatch) {
            call(url);
        }

        return dispatch;
    }

    private void call(String encodeMsg) {

        String jsMsg = encodeMsg.substring(YIXIN_JSBRIDGE.length());

        String msg = new String(Base64.decode(jsMsg));

        try {
            JSONObject jsonObject = new JSONObject(msg);

            // A missing method, params or jsonrpc field throws JSONException, which is logged, and
            // invokeFinish is then not called.
            String method = jsonObject.getString("method");
            String params = jsonObject.getString("params");
            if ("2.0".equals(jsonObject.getString("jsonrpc"))) {
                // A request without an id gets -1.
                int id = jsonObject.optInt("id", -1);
                call(id, method, params);
            }

            // invokeFinish runs after every parsed message, whatever its jsonrpc version.
            callJS("window.jsonRPC.invokeFinish()");
        } catch (JSONException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        }
    }

    private void call(int id, String method, String params) {
        Message msg = Message.obtain();
        msg.what = MsgWhat.JSCall;
        JSMessage jsMessage = new JSMessage(id, method, params);
        msg.obj = jsMessage;

        // With no registered handler, the message is discarded.
        if(this.handler != null) {
            this.handler.sendMessage(msg);
        }

    }

    /**
     * 回应一个WebView调用。
     */
    public void onCallback(JSONObject jsonObject, int id) {
        JSONObject result = new JSONObject();
        try {
            result.put("jsonrpc", "2.0");
            result.put("id", id);
            // The result is stored as a serialized string, so the page receives a JSON string
            // rather than a nested object.
            result.put("result", jsonObject.toString());
            callJS("window.jsonRPC.onMessage(" + result.toString() + ")");
        } catch (JSONException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        }
    }

    public void loadReady(Context context) {

        // The asset script is read once per instance and reused; an empty result is read again on
        // the next call.
        if (TextUtils.isEmpty(initJS)) {
            initJS = loadInitJS(context);
        }

        // The asset script is injected before window.jsonRPC.ready() is called, so the ready call
        // can use whatever that script defines.
        callJS(initJS);

        callJS("window.jsonRPC.ready();");

        addDebugInfo();

    }

    private void addDebugInfo() {
    }

    /**
     * 触发一个web的通用事件。
     */
    public void trigger(String eventName, JSONObject jsonObject) {
        // eventName is placed between single quotes exactly as given, and the JSON object is
        // inserted as a literal argument.
        callJS("window.jsonRPC.nativeEvent.Trigger('" + eventName + "'," + jsonObject.toString() + ")");
    }

    public void trigger2(String eventName) {
        callJS("window.jsonRPC.nativeEvent.Trigger2('" + eventName + "')");
    }

    private void callJS(String jsCode) {
        if(this.webView != null) {
            // Loading a javascript: URL runs the code in the current page; without a WebView,
            // nothing runs.
            this.webView.loadUrl("javascript:" + jsCode);
        }
    }
}
