/*
 * Stores tracker log messages in the SQLite table tb_log_msg through the given helper. The
 * constructor assembles the column definitions and the CREATE TABLE IF NOT EXISTS statement that
 * EventDatabase runs in onCreate. add inserts a message with fresh timestamps, queryAll reads
 * every row back as a LogMessage carrying its row id, and the delete methods remove rows by those
 * ids. Each database call catches and prints its exception instead of throwing.
 */
package com.netease.cbg.tracker.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.cbg.tracker.TrackerUtils;
import com.netease.cbg.tracker.log.LogMessage;

import java.util.ArrayList;
import java.util.List;

public class LogTable {
    private String tableName = "tb_log_msg";
    private SQLiteOpenHelper helper;
    protected List<String> columns;
    private String createSql;

    public LogTable(SQLiteOpenHelper helper) {
        this.columns = new ArrayList<>();
        this.helper = helper;
        // Column order only decides the order in the create statement; reads and writes go by
        // column name.
        this.columns.add(String.format("%s %s", new Object[] {"_id", "integer primary key autoincrement"}));
        this.columns.add(String.format("%s %s", new Object[] {"last_modify_time", "integer"}));
        this.columns.add(String.format("%s %s", new Object[] {"create_time", "integer"}));
        this.columns.add(String.format("%s %s", new Object[] {"log_message", "text not null"}));
        this.columns.add(String.format("%s %s", new Object[] {"log_time", "integer"}));
        this.createSql = String.format("CREATE TABLE IF NOT EXISTS %s(%s)", new Object[] {this.tableName, TrackerUtils.join(this.columns, ",")});
    }

    public void add(LogMessage message) {
        this.insert2(this.toContentValues(message));
    }

    public void deleteById(int id) {
        try {
            // An id with no matching row deletes nothing and raises no error.
            this.helper.getWritableDatabase().delete(this.tableName, "_id=?", new String[]{id + ""});
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteByIds(List<Integer> list) {
        try {
            List<String> strList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                strList.add(String.valueOf(list.get(i)));
            }
            SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
            // The ids are joined into one IN clause, so a whole batch is removed in a single
            // statement.
            writableDatabase.delete(this.tableName, String.format("_id in (%s)", new Object[]{TrackerUtils.join(strList, ",")}), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteMessages(List<LogMessage> msgs) {
        List<Integer> list = new ArrayList<>();
        for (LogMessage message : msgs) {
            // Only rowId is used, so the messages must come from queryAll. Ones made with the
            // two-argument constructor carry 0, which no row inserted through add receives.
            list.add(message.rowId);
        }
        this.deleteByIds(list);
    }

    public long insert2(ContentValues values) {
        try {
            // Returns the new row id, or -1 when the insert fails or throws.
            return this.helper.getWritableDatabase().insert(this.tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;

    }


    public List<LogMessage> queryAll() {
        try {
            List<LogMessage> list = new ArrayList<>();
            SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
            // No selection or order is given, so every row comes back in whatever order SQLite
            // returns it.
            Cursor cursor = readableDatabase.query(this.tableName, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(this.fromCursor(cursor));
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure but an empty list when the table has no rows, so callers
            // must tell the two apart.
            return null;
        }
    }

    protected ContentValues toContentValues(LogMessage msg) {
        ContentValues values = new ContentValues();
        values.put("log_message", msg.logMessage);
        values.put("log_time", msg.logTime);
        // _id is left out so SQLite assigns it. The two timestamps come from separate clock reads
        // and may differ by a millisecond.
        values.put("create_time", System.currentTimeMillis());
        values.put("last_modify_time", System.currentTimeMillis());
        return values;
    }

    protected LogMessage fromCursor(Cursor cursor) {
        // Columns are found by name, so a missing column throws and queryAll returns null.
        int rowid = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        String logMessage = cursor.getString(cursor.getColumnIndexOrThrow("log_message"));
        long logTime = cursor.getLong(cursor.getColumnIndexOrThrow("log_time"));
        return new LogMessage(rowid, logTime, logMessage);
    }

    public String getCreateSql() {
        return this.createSql;
    }
}
