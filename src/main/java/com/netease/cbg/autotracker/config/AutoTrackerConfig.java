package com.netease.cbg.autotracker.config;

import android.content.Context;

/**
 * Settings of the event tracker (Tracker): where events are uploaded (the app gives the trace URL)
 * and how they are stored and batched.
 */
public abstract class AutoTrackerConfig {
    private static final long LOG_EXPIRE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    protected final Context context;
    private final String databaseName;

    public AutoTrackerConfig(Context context) {
        this(context, "auto_tracker.db");
    }

    /** @param databaseName where this tracker keeps its unsent events */
    public AutoTrackerConfig(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    /** The URL events are sent to. */
    public abstract String getTraceUrl();

    public String getUploadUrl() {
        return getTraceUrl();
    }

    public String getDatabaseName() {
        return databaseName;
    }

    /** Stored events older than this are dropped unsent. */
    public long getLogExpireTime() {
        return LOG_EXPIRE_MILLIS;
    }

    public boolean isPostRequest() {
        return true;
    }

    /** Bytes of events sent in one request at most. */
    public int getMaxPayloadSize() {
        return 64 * 1024;
    }

    /** Events read from storage for one upload. */
    public int getBatchSize() {
        return 50;
    }
}
