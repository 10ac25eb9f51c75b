package com.netease.epay.sdk.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Opens the SDK's databases and finds the one that holds a table. */
public class DbHelper extends SQLiteOpenHelper {
    private static final Map<String, DbHelper> byTable = new HashMap<>();
    private final Database database;

    private DbHelper(Context context, Database database) {
        super(context, database.getName(), null, database.getVersion());
        this.database = database;
    }

    public static synchronized void init(Context context, List<Database> databases) {
        for (Database db : databases) {
            DbHelper helper = new DbHelper(context.getApplicationContext(), db);
            for (Table t : db.getTables()) {
                byTable.put(t.getName(), helper);
            }
        }
    }

    /** The writable database holding the table; null before init. */
    public static synchronized SQLiteDatabase getDbHelper(String tableName) {
        DbHelper helper = byTable.get(tableName);
        return helper == null ? null : helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table t : database.getTables()) {
            db.execSQL(t.getCreateSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Table t : database.getTables()) {
            db.execSQL("DROP TABLE IF EXISTS " + t.getName());
        }
        onCreate(db);
    }
}
