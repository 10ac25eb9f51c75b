package com.netease.epay.sdk.base.hybrid;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.hybrid.common.JsConstant;
import com.netease.epay.sdk.base.qconfig.HybridConfig;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between the SDK's web pages and its native handlers. A page calls a command by
 * prompt() with {command, callbackId, data}; the handler registered for the command answers
 * through a JsCallback.
 */
public class Hybrid {
    /** prompt() text that marks a bridge call. */
    public static final String PROMPT_PREFIX = "epaysdk:";
    /** Answer codes of checkValidity. */
    public static final int VALID = 0;
    public static final int UNKNOWN_COMMAND = 1;
    public static final int BAD_PARAMS = 3;

    private static final Map<String, Class<? extends HybridHandler>> handlers = new ConcurrentHashMap<>();
    private static final String[][] BASE_HANDLERS = {
            {JsConstant.HYBRID_CMD_SETCLIPBOARD, "com.netease.epay.sdk.base.hybrid.handle.SetClipboardHandler"},
            {JsConstant.HYBRID_CMD_SDK_LIVENESS_SCAN, "com.netease.epay.sdk.base.hybrid.handle.SdkLivenessScanHandler"},
            {JsConstant.HYBRID_CMD_SDK_GET_ID_PHOTO, "com.netease.epay.sdk.base.hybrid.handle.TackIdPhotoHandler"},
            {JsConstant.HYBRID_CMD_SET_PAGE_CLOSE_PROMPT, "com.netease.epay.sdk.base.hybrid.handle.SetPageClosePromptHandler"},
            {JsConstant.HYBRID_CMD_OPEN_WEBVIEW, "com.netease.epay.sdk.base.hybrid.handle.OpenWebViewHandler"},
            {JsConstant.HYBRID_CMD_SHOWTOAST, "com.netease.epay.sdk.base.hybrid.handle.ShowToastHandler"},
            {JsConstant.HYBRID_CMD_SET_WEBVIEW_OPTION, "com.netease.epay.sdk.base.hybrid.handle.SetWebviewOptionHandler"},
            {JsConstant.HYBRID_CMD_OPENOUTERAPP, "com.netease.epay.sdk.base.hybrid.handle.OpenOuterAPPHandler"},
            {JsConstant.HYBRID_CMD_GET_DEVICEINFO, "com.netease.epay.sdk.base.hybrid.handle.GetDeviceInfoHandler"},
            {JsConstant.HYBRID_CMD_BANKCARD_OCR, "com.netease.epay.sdk.base.hybrid.handle.BankCardOcrHandler"},
            {JsConstant.HYBRID_CMD_GET_SCREENSHOT_IMAGE, "com.netease.epay.sdk.base.hybrid.handle.GetScreenshotHandler"},
    };

    static {
        for (String[] h : BASE_HANDLERS) {
            try {
                addHandlerType(h[0], Class.forName(h[1]).asSubclass(HybridHandler.class));
            } catch (ClassNotFoundException e) {
                LogUtil.d("Hybrid", "no handler for " + h[0]);
            }
        }
    }

    protected HybridConfig hybridConfig;

    public static void addHandlerType(String command, Class<? extends HybridHandler> clazz) {
        handlers.put(command, clazz);
    }

    public static boolean has(String command) {
        return !TextUtils.isEmpty(command) && handlers.containsKey(command);
    }

    public void setHybridConfig(HybridConfig config) {
        this.hybridConfig = config;
    }

    /** 0 when the call names a known command, else the answer code to send back. */
    public int checkValidity(JSONObject envelope) {
        if (envelope == null) {
            return BAD_PARAMS;
        }
        String command = envelope.optString(JsConstant.COMMAND);
        if (TextUtils.isEmpty(command)) {
            return BAD_PARAMS;
        }
        return has(command) ? VALID : UNKNOWN_COMMAND;
    }

    public HybridHandler createHandlerByCommand(String command) {
        Class<? extends HybridHandler> clazz = handlers.get(command);
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("handler needs a public no-arg constructor: " + clazz, e);
        }
    }

    public JsCallback generateCallback(WebView wv, String callbackId, JsPromptResult jpr, Hybrid hybrid, HybridHandler handler) {
        return new JsCallbackImpl(callbackId, wv, jpr, hybrid, handler);
    }

    /** Pages of this bridge call through prompt(); nothing needs injecting. */
    public void initJSBridge(WebView wv, int progress) {
        LogUtil.v("hybrid page progress " + progress);
    }

    /** Handles a prompt() that is a bridge call; returns false for ordinary prompts. */
    public boolean handlePrompt(WebView wv, String message, String defaultValue, JsPromptResult result) {
        if (message == null || !message.startsWith(PROMPT_PREFIX)) {
            return false;
        }
        JSONObject envelope;
        try {
            envelope = new JSONObject(message.substring(PROMPT_PREFIX.length()));
        } catch (JSONException e) {
            ExceptionUtil.uploadSentry("EP01F8", "bad hybrid call: " + message);
            result.confirm("");
            return true;
        }
        String command = envelope.optString(JsConstant.COMMAND);
        String callbackId = envelope.optString(JsConstant.CALLBACKID);
        int check = checkValidity(envelope);
        if (check != VALID) {
            generateCallback(wv, callbackId, result, this, null).confirm(FinanceRep.createRep(check, command));
            return true;
        }
        HybridHandler handler = createHandlerByCommand(command);
        JsCallback callback = generateCallback(wv, callbackId, result, this, handler);
        if (!HybridRateLimitManager.process(command, wv.getUrl(), callback)) {
            handler.handle(wv, command, envelope.optJSONObject(JsConstant.DATA), callback);
        }
        return true;
    }

    /** The web view's history: {"currentIndex": n, "list": [{url, title}, ...]}. */
    public static JSONObject getBackForwardList(WebView webView) {
        JSONObject json = new JSONObject();
        if (webView == null) {
            return json;
        }
        WebBackForwardList list = webView.copyBackForwardList();
        JSONArray arr = new JSONArray();
        for (int i = 0; i < list.getSize(); i++) {
            WebHistoryItem item = list.getItemAtIndex(i);
            JSONObject o = new JSONObject();
            try {
                o.put("url", item.getUrl());
                o.put("title", item.getTitle());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            arr.put(o);
        }
        try {
            json.put("currentIndex", list.getCurrentIndex());
            json.put("list", arr);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
