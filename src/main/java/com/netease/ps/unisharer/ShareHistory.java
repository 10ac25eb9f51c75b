/*
 * Keeps, in a SQLite database, the last time each share target was used, keyed by the target's key
 * string. One process-wide instance holds a writable database opened at construction. The
 * collector reads these times to order targets, and the action provider writes one after each
 * share.
 */
package com.netease.ps.unisharer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShareHistory {

    private static ShareHistory instance;

    private ShareHistoryHelper helper;
    private SQLiteDatabase database;

    public static synchronized ShareHistory getInstance(Context context) {
        return getInstance(context, "com.netease.ps.unisharer");
    }

    /**
     * Only the first call creates the instance; later calls return it whatever dbName they pass.
     */
    public static synchronized ShareHistory getInstance(Context context, String dbName) {
        if (instance == null) {
            instance = new ShareHistory(context, dbName);
        }
        return instance;
    }

    private ShareHistory(Context context, String dbName) {
        helper = new ShareHistoryHelper(context, dbName);
        // Opening here means the constructor may create the database file and run onCreate.
        database = helper.getWritableDatabase();
    }

    public Long getLastSharedTime(String target) {
        Cursor cursor = database.query(true, PS_SH_T_ATIME, new String[] {
                PS_SH_T_F_ATIME
        }, PS_SH_T_F_TARGET + " = ?", new String[] {
            target
        }, null, null, null, null);
        try {
            // No row yields 0, which the collector treats as never used.
            if (cursor.getCount() == 0) {
                return 0L;
            }
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndex(PS_SH_T_F_ATIME));
        } finally {
            cursor.close();
        }
    }

    public void recordShare(String target) {
        updateTime(target, System.currentTimeMillis());
    }

    public void updateTime(String target, Long time) {
        ContentValues values = new ContentValues();
        values.put(PS_SH_T_F_TARGET, target);
        values.put(PS_SH_T_F_ATIME, time);
        // replace relies on the UNIQUE share_target column: any row for the target is removed and
        // a new one inserted, so each target has at most one time.
        database.replace(PS_SH_T_ATIME, null, values);
    }

    /**
     * The table name and the time column are both atime.
     */
    public static final String PS_SH_T_ATIME = "atime";
    public static final String PS_SH_T_F_ATIME = "atime";
    public static final String PS_SH_T_F_TARGET = "share_target";

    private static class ShareHistoryHelper extends SQLiteOpenHelper {

        ShareHistoryHelper(Context context, String dbName) {
            // Schema version 1. onUpgrade is empty, so raising this number would keep the old
            // table as it is.
            super(context, dbName + ".db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE atime (" + 
                    "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "share_target TEXT NOT NULL UNIQUE, " +
                    "atime INT NOT NULL);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
