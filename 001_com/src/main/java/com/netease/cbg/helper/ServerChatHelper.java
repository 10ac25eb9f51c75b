package com.netease.cbg.helper;

import android.app.Activity;

import com.netease.cbg.common.ProductFactory;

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
}
