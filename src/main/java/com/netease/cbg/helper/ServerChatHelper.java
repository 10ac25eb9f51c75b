package com.netease.cbg.helper;

import android.app.Activity;

import com.netease.cbg.common.ProductFactory;

import java.util.Map;

/**
 * Whether the online customer service has an unread reply for the user (asked from the trade
 * server through OnlineServiceHelper).
 */
public class ServerChatHelper {

    public interface StatusListener {
        void onResult(boolean hasMessage);
    }

    private final Activity mActivity;

    public ServerChatHelper(Activity activity) {
        mActivity = activity;
    }

    public void checkNewMessage(final StatusListener listener) {
        new OnlineServiceHelper(ProductFactory.getCurrent()).checkOnlineServiceHasNewMsg(new OnlineServiceHelper.MsgCallbackListener() {
            @Override
            public void onCallBack(boolean newMsg) {
                if (listener != null) {
                    listener.onResult(newMsg);
                }
            }
        }, ProductFactory.getCurrent(), mActivity);
    }

    /** The user opens the chat: its new-message flag is cleared here and on the server. */
    public void clearNewMessage() {
        new OnlineServiceHelper(ProductFactory.getCurrent()).clearOnlineServiceMsg(ProductFactory.getCurrent(), mActivity);
    }

    /** Opens the customer service chat page, handing it the given params (may be null). */
    public void open(Map<String, String> params) {
        new OnlineServiceHelper(ProductFactory.getCurrent()).openOnlineService(params, ProductFactory.getCurrent(), mActivity);
    }
}
