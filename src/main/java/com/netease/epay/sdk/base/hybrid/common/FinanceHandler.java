package com.netease.epay.sdk.base.hybrid.common;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;

import org.json.JSONObject;

/**
 * A handler of one command: the page's "msg" is read into the command's message class, then
 * handleRequest does the work and answers through the callback.
 */
public abstract class FinanceHandler<T extends BaseMsg> extends BaseHandler {
    protected String command;

    @Override
    protected void doHandle(WebView webView, String cmdName, JSONObject data, JsCallback callback) {
        command = cmdName;
        JSONObject msgJson = data == null ? null : data.optJSONObject(JsConstant.MSG);
        if (msgJson == null) {
            msgJson = data == null ? new JSONObject() : data;
        }
        // A handler that needs no message (or keeps its fields itself) builds none; it checks its input in handleRequest.
        T msg = buildMsgFromJson(msgJson);
        handleRequest(webView, webView.getContext(), msg, callback);
    }

    protected abstract void handleRequest(WebView webView, Context context, T msg, JsCallback jsCallback);

    protected abstract T buildMsgFromJson(JSONObject json);

    /** The activity behind a (possibly wrapped) context, else the context itself. */
    protected Context getRealContext(Context context) {
        Context c = context;
        while (c instanceof android.content.ContextWrapper && !(c instanceof android.app.Activity)) {
            Context base = ((android.content.ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        return c instanceof android.app.Activity ? c : context;
    }

    /** An answer for this command with its result data (may be null). */
    protected FinanceRep createRep(int code, JSONObject result) {
        FinanceRep rep = FinanceRep.createRep(code, command);
        rep.result = result;
        return rep;
    }
}
