package com.netease.loginapi;

import android.os.Handler;

import com.netease.loginapi.expose.URSAPIs;
import com.netease.loginapi.util.Trace;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 包含URS SDK的一些默认的实现
 */
public abstract class AbstractURSSdk implements URSAPIs {

    /**
     * Shared by every SDK instance. Soft references let a registered Handler be collected without
     * an explicit removeHandler call.
     */
    static List<ReferencedHandler> sHandlers = new ArrayList<>();

    /**
     * 向所有已注册的Handler分发消息，用于兼容旧版SDK
     */
    public static void compatCallback(int what, int arg1, int arg2, Object obj) {
        // One failing Handler aborts delivery to the rest; the catch only logs. Handlers whose
        // referents were cleared are skipped but stay in the list.
        try {
            for (ReferencedHandler handler : sHandlers) {
                Handler h = handler.get();
                if (h != null) {
                    h.obtainMessage(what, arg1, arg2, obj).sendToTarget();
                }
            }
        } catch (Exception e) {
            NELog.e("AbstractURSSdk", Trace.simpleStackTrace(e));
        }
    }

    /**
     * 重置Handlers
     */
    static void release() {
        // Pending messages are dropped before the list is emptied, so nothing queued earlier still
        // reaches a former listener.
        for (ReferencedHandler handler : sHandlers) {
            Handler h = handler.get();
            if (h != null) {
                h.removeCallbacksAndMessages(null);
            }
        }
        sHandlers.clear();
    }

    @Override
    public void registerHandler(Handler handler) {
        if (handler == null) { return; }
        ReferencedHandler referencedHandler = new ReferencedHandler(handler);
        // contains relies on ReferencedHandler.equals comparing referents, so registering the same
        // Handler twice keeps one entry.
        if (!sHandlers.contains(referencedHandler)) {
            sHandlers.add(referencedHandler);
        }
    }

    @Override
    public void removeHandler(Handler handler) {
        if (handler == null) { return; }
        // A fresh wrapper matches the stored one through equals on the referent.
        sHandlers.remove(new ReferencedHandler(handler));
    }

    static class ReferencedHandler extends SoftReference<Handler> {

        public ReferencedHandler(Handler r) { super(r); }

        @Override
        public boolean equals(Object o) {
            boolean isMatch;
            if (o instanceof ReferencedHandler) {
                ReferencedHandler referencedHandler = (ReferencedHandler) o;
                // Two cleared references compare equal to each other.
                if (get() == null) {
                    isMatch = referencedHandler.get() == null;
                } else {
                    isMatch = get().equals(referencedHandler.get());
                }
                return isMatch;
            }
            if (o instanceof Handler) {
                if (get() == null) {
                    isMatch = o == null;
                } else {
                    isMatch = get().equals(o);
                }
                return isMatch;
            }
            return super.equals(o);
        }
    }
}
