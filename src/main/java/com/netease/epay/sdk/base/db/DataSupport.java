package com.netease.epay.sdk.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.epay.sdk.base.db.anno.ColumnField;
import com.netease.epay.sdk.base.db.anno.PrimaryKey;
import com.netease.epay.sdk.base.db.anno.TableName;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.ExceptionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of a table: the subclass's @PrimaryKey/@ColumnField string fields are its columns. All
 * statements are parameterised.
 */
public abstract class DataSupport {

    private String table() {
        return getClass().getAnnotation(TableName.class).value();
    }

    private Field keyField() {
        for (Field f : getClass().getDeclaredFields()) {
            if (f.getAnnotation(PrimaryKey.class) != null) {
                f.setAccessible(true);
                return f;
            }
        }
        throw new IllegalStateException(getClass() + " has no @PrimaryKey");
    }

    private static String column(Field f) {
        PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
        if (pk != null) {
            return pk.value();
        }
        ColumnField col = f.getAnnotation(ColumnField.class);
        return col == null ? null : col.value();
    }

    private String keyValue() {
        try {
            Object v = keyField().get(this);
            return v == null ? null : v.toString();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private ContentValues values() {
        ContentValues cv = new ContentValues();
        for (Field f : getClass().getDeclaredFields()) {
            String col = column(f);
            if (col == null) {
                continue;
            }
            f.setAccessible(true);
            try {
                Object v = f.get(this);
                cv.put(col, v == null ? null : v.toString());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return cv;
    }

    private SQLiteDatabase db() {
        return DbHelper.getDbHelper(table());
    }

    /** Inserts or replaces the row; -1 on failure. */
    public long save() {
        SQLiteDatabase db = db();
        return db == null ? -1 : db.insertWithOnConflict(table(), null, values(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Number of rows changed. */
    public int update() {
        SQLiteDatabase db = db();
        Field key = keyField();
        return db == null ? 0 : db.update(table(), values(), column(key) + "=?", new String[]{keyValue()});
    }

    public int delete() {
        SQLiteDatabase db = db();
        return db == null ? 0 : db.delete(table(), column(keyField()) + "=?", new String[]{keyValue()});
    }

    /** The stored row with this object's key (filled into this object), or this object unchanged. */
    public DataSupport query() {
        SQLiteDatabase db = db();
        if (db == null || keyValue() == null) {
            return this;
        }
        try (Cursor c = db.query(table(), null, column(keyField()) + "=?", new String[]{keyValue()}, null, null, null)) {
            if (c.moveToFirst()) {
                initFromCursor(c);
            }
        } catch (RuntimeException e) {
            ExceptionUtil.handleException(e, "EP0601");
        }
        return this;
    }

    /** Fills the fields from the cursor's current row. */
    public void initFromCursor(Cursor cursor) {
        for (Field f : getClass().getDeclaredFields()) {
            String col = column(f);
            int idx = col == null ? -1 : cursor.getColumnIndex(col);
            if (idx < 0 || f.getType() != String.class) {
                continue;
            }
            f.setAccessible(true);
            try {
                f.set(this, cursor.getString(idx));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Every stored row of the class's table; empty when none or the table cannot be read. */
    public static <T extends DataSupport> List<T> queryAll(Class<T> clazz) {
        List<T> rows = new ArrayList<>();
        TableName name = clazz.getAnnotation(TableName.class);
        SQLiteDatabase db = name == null ? null : DbHelper.getDbHelper(name.value());
        if (db == null) {
            return rows;
        }
        try (Cursor c = db.query(name.value(), null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                T row = clazz.getDeclaredConstructor().newInstance();
                row.initFromCursor(c);
                rows.add(row);
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0601");
        }
        return rows;
    }

    public static void asyncSaveAll(List<? extends DataSupport> rows) {
        final List<DataSupport> copy = new ArrayList<>(rows);
        BackgroundDispatcher.getInstance().execute(() -> {
            for (DataSupport row : copy) {
                row.save();
            }
        });
    }
}
