/*
 * Router step contract: check tests a Request2, and router handles it with an XRouter.Callback.
 */
package com.netease.xrouter.dispatch;

import com.netease.xrouter.Request2;
import com.netease.xrouter.XRouter;

public interface RouterHandler {
    boolean check(Request2 request2);

    void router(Request2 request2, XRouter.Callback callback2);
}
