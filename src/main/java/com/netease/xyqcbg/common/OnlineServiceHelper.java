package com.netease.xyqcbg.common;

import android.content.Context;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;

/**
 * The XYQ "me" page's view of the exclusive customer service (cbg.helper.OnlineServiceHelper of
 * the current product): whether it has unread messages, asking for them and marking them read.
 */
public class OnlineServiceHelper {
    private static final OnlineServiceHelper instance = new OnlineServiceHelper();
    private boolean unread;

    public static OnlineServiceHelper getInstance() {
        return instance;
    }

    /** Asks the server whether the service has new messages; hasUnread answers once it replied. */
    public void checkUnread(Context context) {
        GameContext product = ProductFactory.getCurrent();
        product.getEventHelper().checkOnlineServiceHasNewMsg(newMsg -> unread = newMsg, product, context);
    }

    public boolean hasUnread() {
        return unread;
    }

    /** The user opened the service: its messages count as read here and on the server. */
    public void markRead(Context context) {
        unread = false;
        GameContext product = ProductFactory.getCurrent();
        product.getEventHelper().clearOnlineServiceMsg(product, context);
    }
}
