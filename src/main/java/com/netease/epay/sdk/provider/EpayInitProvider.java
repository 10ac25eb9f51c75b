package com.netease.epay.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;

/**
 * Started with the app's process (before the Application's onCreate), it notes when the process
 * cold-started; the risk control reports that time with a pay. It serves no data.
 */
public class EpayInitProvider extends ContentProvider {
    private static long coldTimeStamp;

    /** When the app's process started (epoch millis). */
    public static long getColdTimeStamp() {
        if (coldTimeStamp == 0) {
            coldTimeStamp = System.currentTimeMillis() - (SystemClock.uptimeMillis() - Process.getStartUptimeMillis());
        }
        return coldTimeStamp;
    }

    @Override
    public boolean onCreate() {
        coldTimeStamp = System.currentTimeMillis();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
