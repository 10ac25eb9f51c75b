package com.netease.xrouter.dispatch;

import com.netease.xrouter.Request2;
import com.netease.xrouter.callback.Callback2;

import kotlin.Metadata;

@Metadata(a = {1, 1, 13}, b = "", c = {"Lcom/netease/xrouter/handler/IRouterHandler;", "", "check", "", "request", "Lcom/netease/xrouter/Request;", "router", "", "callback", "Lcom/netease/xrouter/XRouter$Callback;", "library_release"})
public interface RouterHandler {
    boolean check(Request2 request2);

    void router(Request2 request2, Callback2 callback2);
}
