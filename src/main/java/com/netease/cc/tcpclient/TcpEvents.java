/*
 * Static helpers that tie timeouts together. cancelTimeout clears a TimeoutAlarms alarm, and
 * postTimeoutEvent wraps sid, cid and payload in a TimeoutEvent on the default EventBus.
 * onResponse reports a timeout, posts its event and then clears the alarm for that pair.
 */
package com.netease.cc.tcpclient;

import android.content.Context;

import com.netease.cc.common.tcp.JsonData;

import org.greenrobot.eventbus.EventBus;

public class TcpEvents {

    public static void cancelTimeout(int sid, int cid, Context context) {
        TimeoutAlarms.cancelTimeout(context, sid, cid);
    }

    public static void onResponse(Context context, int sid, int cid, String ip, int port, JsonData jsonData) {

        TcpReporter.reportTimeout(context, sid, cid, ip, port);

        postTimeoutEvent(sid, cid, jsonData);

        cancelTimeout(sid, cid, context);
    }

    public static void postTimeoutEvent(int sid, int cid, JsonData jsonData) {

        TimeoutEvent event = new TimeoutEvent();
        event.sid = sid;
        event.cid = cid;
        event.jsonData = jsonData;

        EventBus.getDefault().post(event);
    }
}
