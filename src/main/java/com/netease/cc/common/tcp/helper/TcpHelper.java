package com.netease.cc.common.tcp.helper;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.thread.MainThread;
import com.netease.cc.tcpclient.TimeoutEvent;
import com.netease.cc.utils.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Routes TCP traffic by tag: send() hands a request to the connection (set by TcpClientManager)
 * and keeps its handler until the answer or its timeout; recvBroadcast() keeps a handler for every
 * message of a service/command pair until it is cancelled. Handlers run on the main thread.
 */
public class TcpHelper {
    public interface TcpHandler {
        void send(short sid, short cid, short timeoutSid, short timeoutCid, JsonData jsonData, boolean isTimeoutEvent, boolean useRc4);
    }

    private static final class Entry {
        final String tag;
        final short sid;
        final short cid;
        final TcpResponseHandler handler;
        final boolean broadcast;

        Entry(String tag, short sid, short cid, TcpResponseHandler handler, boolean broadcast) {
            this.tag = tag;
            this.sid = sid;
            this.cid = cid;
            this.handler = handler;
            this.broadcast = broadcast;
        }
    }

    private static volatile TcpHelper instance;

    private final List<Entry> entries = new ArrayList<>();
    private TcpHandler tcpHandler;

    private TcpHelper() {
        EventBusUtil.register(this);
    }

    public static TcpHelper getInstance() {
        if (instance == null) {
            synchronized (TcpHelper.class) {
                if (instance == null) {
                    instance = new TcpHelper();
                }
            }
        }
        return instance;
    }

    public void setTcpHandler(TcpHandler handler) {
        tcpHandler = handler;
    }

    public boolean send(String tag, int sid, int cid, JsonData jsonData, boolean isTimeoutEvent, TcpResponseHandler handler) {
        return send(tag, sid, cid, jsonData, isTimeoutEvent, false, handler);
    }

    /**
     * Returns false when no connection is set; the handler is then not kept.
     */
    public boolean send(String tag, int sid, int cid, JsonData jsonData, boolean isTimeoutEvent, boolean useRc4, TcpResponseHandler handler) {
        TcpHandler sender = tcpHandler;
        if (sender == null) {
            return false;
        }
        if (handler != null) {
            synchronized (entries) {
                entries.add(new Entry(tag, (short) sid, (short) cid, handler, false));
            }
        }
        sender.send((short) sid, (short) cid, (short) sid, (short) cid, jsonData != null ? jsonData : new JsonData(), isTimeoutEvent, useRc4);
        return true;
    }

    /**
     * Sends sid/cid and waits for the answer (and its timeout) on timeoutSid/timeoutCid.
     */
    public boolean send(String tag, int sid, int cid, int timeoutSid, int timeoutCid, JsonData jsonData, boolean isTimeoutEvent, TcpResponseHandler handler) {
        TcpHandler sender = tcpHandler;
        if (sender == null) {
            return false;
        }
        if (handler != null) {
            synchronized (entries) {
                entries.add(new Entry(tag, (short) timeoutSid, (short) timeoutCid, handler, false));
            }
        }
        sender.send((short) sid, (short) cid, (short) timeoutSid, (short) timeoutCid, jsonData != null ? jsonData : new JsonData(), isTimeoutEvent, false);
        return true;
    }

    public void recvBroadcast(String tag, int sid, int cid, boolean replace, TcpResponseHandler handler) {
        synchronized (entries) {
            if (replace) {
                removeEntries(tag, (short) sid, (short) cid, true);
            }
            entries.add(new Entry(tag, (short) sid, (short) cid, handler, true));
        }
    }

    public void cancel(String tag) {
        synchronized (entries) {
            Iterator<Entry> it = entries.iterator();
            while (it.hasNext()) {
                if (it.next().tag.equals(tag)) {
                    it.remove();
                }
            }
        }
    }

    public void cancelSingleTag(int sid, int cid, String tag) {
        synchronized (entries) {
            removeEntries(tag, (short) sid, (short) cid, true);
            removeEntries(tag, (short) sid, (short) cid, false);
        }
    }

    public void cancelAll() {
        synchronized (entries) {
            entries.clear();
        }
    }

    /**
     * Hands one received message to every broadcast handler of its pair and to the oldest waiting
     * request handler, which is then dropped.
     */
    public void processTcpRecv(final short sid, final short cid, final JsonData jsonData) {
        EventBus.getDefault().post(new ActEvent(sid, cid, jsonData));
        final List<Entry> targets = new ArrayList<>();
        synchronized (entries) {
            boolean answered = false;
            Iterator<Entry> it = entries.iterator();
            while (it.hasNext()) {
                Entry entry = it.next();
                if (entry.sid != sid || entry.cid != cid) {
                    continue;
                }
                if (entry.broadcast) {
                    targets.add(entry);
                } else if (!answered) {
                    answered = true;
                    targets.add(entry);
                    it.remove();
                }
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                for (Entry entry : targets) {
                    entry.handler.onResponse(entry.tag, sid, cid, jsonData);
                }
            }
        };
        if (MainThread.isMainThread()) {
            dispatch.run();
        } else {
            MainThread.post(dispatch);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeoutEvent event) {
        List<Entry> timedOut = new ArrayList<>();
        synchronized (entries) {
            Iterator<Entry> it = entries.iterator();
            while (it.hasNext()) {
                Entry entry = it.next();
                if (!entry.broadcast && entry.sid == (short) event.sid && entry.cid == (short) event.cid) {
                    timedOut.add(entry);
                    it.remove();
                }
            }
        }
        for (Entry entry : timedOut) {
            entry.handler.onTimeout(entry.tag, entry.sid, entry.cid);
        }
    }

    private void removeEntries(String tag, short sid, short cid, boolean broadcast) {
        Iterator<Entry> it = entries.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (entry.broadcast == broadcast && entry.sid == sid && entry.cid == cid && entry.tag.equals(tag)) {
                it.remove();
            }
        }
    }
}
