package com.netease.loginapi.jsbridge;

/**
 * One JSON-RPC 2.0 call from the web page, as JsApi hands it to the registered Handler
 * (Message.what = JsApi.MsgWhat.JSCall, Message.obj = this): the call's id (answered through
 * JsApi.onCallback), the method name and its params as the page sent them (a JSON string).
 */
public class JSMessage {
    public final int id;
    public final String method;
    public final String params;

    public JSMessage(int id, String method, String params) {
        this.id = id;
        this.method = method;
        this.params = params;
    }

    @Override
    public String toString() {
        return "JSMessage{id=" + id + ", method=" + method + ", params=" + params + "}";
    }
}
