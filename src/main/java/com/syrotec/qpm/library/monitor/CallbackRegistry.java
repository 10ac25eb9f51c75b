/*
 * Process-wide holder for one ReportCallback. The holder-class idiom creates the single instance
 * when getInstance first touches InstanceHolder. getCallback returns the stored callback, which
 * may be null, and hasCallback reports whether one is set.
 */
package com.syrotec.qpm.library.monitor;

import android.content.Context;

public class CallbackRegistry {
    private ReportCallback callback;

    public static CallbackRegistry getInstance() {
        return InstanceHolder.instance;
    }

    // 私有静态内部类持有实例
    private static class InstanceHolder {
        private static final CallbackRegistry instance = new CallbackRegistry();
    }

    private CallbackRegistry() {

    }

    public interface ReportCallback {
        void onReport(Context context, String msg);
    }


    public ReportCallback getCallback() {
        return callback;
    }

    public boolean hasCallback() {
        return callback != null;
    }
}
