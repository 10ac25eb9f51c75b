/*
 * Schema helpers for migrations: addColumn issues ALTER TABLE ... ADD COLUMN only when
 * columnExists finds no column of that name, so repeated migrations do not fail on duplicate
 * columns.
 */
package com.netease.cc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.StringUtil;

public class DbUtils {

    /**
     * 数据库升级，添加字段时使用
     * @param db 数据库
     * @param tableName 表名
     * @param column_name 字段名称
     * @param column_type 字段类型
     * @param column_default_val 默认值，如果没有，则填空字符串
     */
    public static void addColumn(SQLiteDatabase db, String tableName, String column_name, String column_type, String column_default_val) {
        // 如果存在，则不进行升级操作
        if (!columnExists(db, tableName, column_name)) {
            StringBuilder sb = new StringBuilder();
            // Example: ("GIFT_CONFIG_INFO", "col", "INTEGER", "0") builds ALTER TABLE
            // GIFT_CONFIG_INFO ADD COLUMN col INTEGER DEFAULT 0.
            sb.append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append(column_name).append(" ").append(column_type);
            if(StringUtil.isValidString(column_default_val)) {
                sb.append(" DEFAULT ").append(column_default_val);
            }
            db.execSQL(sb.toString());
        }
    }

    private static Boolean columnExists(SQLiteDatabase db, String tableName, String column_name) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //不取数据，只取列信息
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(column_name) != -1;
            if (result) Log.debug("TAG_DB", "checkTableColumnAlreadyExist..tableName ="+tableName + "  columnName="+column_name, false);
        } catch (Exception e) {
            Log.error("TAG_DB", "checkTableColumnExist...", e, true);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
