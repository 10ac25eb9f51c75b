// Stand-in for the Epay sentry client library (com.netease.epay.lib.sentry), not on Maven Central.
package com.netease.epay.lib.sentry;

import java.util.HashMap;
import java.util.Map;

/**
 * The sentry service is not reachable from here: events are written to the logger the SDK gave
 * (with the common tags and device info) instead of being sent.
 */
public class EpaySentry {
    public interface ILogger {
        void i(String tag, String msg);

        void d(String tag, String msg);

        void e(String tag, String msg);

        void w(String tag, String msg);
    }

    private static SentryOptions options;
    private static ILogger logger;
    private static SentryTags commonTags = new SentryTags();

    public static synchronized void init(SentryOptions sentryOptions, ILogger log, SentryTags tags) {
        options = sentryOptions;
        logger = log;
        commonTags = tags == null ? new SentryTags() : tags;
    }

    public static synchronized boolean isInited() {
        return options != null;
    }

    public static void captureEvent(SentryEvent event) {
        ILogger log;
        Map<String, String> all = new HashMap<>();
        synchronized (EpaySentry.class) {
            if (options == null || event == null) {
                return;
            }
            log = logger;
            all.putAll(commonTags);
            if (options.getDeviceInfoPopulate() != null) {
                options.getDeviceInfoPopulate().populate(all);
            }
        }
        all.putAll(event.getTags());
        String msg = (event.getMessage() == null ? "" : event.getMessage().getMessage()) + " " + all
                + (event.getException() == null ? "" : " " + event.getException());
        if (log != null) {
            if (event.getLevel() == SentryLevel.ERROR || event.getLevel() == SentryLevel.FATAL) {
                log.e("EpaySentry", msg);
            } else {
                log.w("EpaySentry", msg);
            }
        }
    }
}
