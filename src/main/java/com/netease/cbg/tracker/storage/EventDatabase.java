/*
 * SQLite helper for a single log table, passing every call on to a LogTable built over this
 * helper.
 */
package com.netease.cbg.tracker.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.cbg.tracker.log.LogMessage;

import java.util.List;

public class EventDatabase extends SQLiteOpenHelper {
    private LogTable table;

    public EventDatabase(Context context, String name) {
        // Schema version 1. The table object is built here, before any database opens, because
        // onCreate needs its create statement the first time the file is opened.
        super(context, name, null, 1);
        this.table = new LogTable(this);
    }

    public void add(LogMessage msg) {
        this.table.add(msg);
    }

    public List<LogMessage> loadAll() {
        return this.table.queryAll();
    }

    public void deleteById(int id) {
        this.table.deleteById(id);
    }

    public void deleteMessages(List<LogMessage> list) {
        this.table.deleteMessages(list);
    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(this.table.getCreateSql());
    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
