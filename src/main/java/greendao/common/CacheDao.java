package greendao.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.a_2;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * DAO for table CACHE.
 */
public class CacheDao extends a_2<Cache, Long> {

    public static final String TABLENAME = "CACHE";

    /**
     * Properties of entity Cache: column ordinal, type, field name, primary key, column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property UpdateTime = new Property(3, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public CacheDao(DaoConfig config) {
        super(config);
    }

    public CacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CACHE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'VALUE' TEXT," + // 2: value
                "'UPDATE_TIME' TEXT);"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CACHE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Cache entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(4, updateTime);
        }
        entity.updateFlag = false;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cache readEntity(Cursor cursor, int offset) {
        return new Cache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // updateTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, Cache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(Cache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Cache entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Copies the entity's non-null fields into every row matching the conditions and returns their count;
     * without conditions the entity is updated by its own key and -1 is returned.
     */
    @Override
    public int updateWithWhere(Cache entity, List<WhereCondition> whereConditions) {
        if (entity == null) {
            return 0;
        }
        if (whereConditions == null || whereConditions.isEmpty()) {
            update(entity);
            return -1;
        }
        List<Cache> rows = select(whereConditions);
        for (Cache row : rows) {
            if (entity.getKey() != null) {
                row.setKey(entity.getKey());
            }
            if (entity.getValue() != null) {
                row.setValue(entity.getValue());
            }
            if (entity.getUpdateTime() != null) {
                row.setUpdateTime(entity.getUpdateTime());
            }
            update(row);
        }
        return rows.size();
    }

    /** Deletes the rows matching the conditions and returns their count; -1 without conditions (nothing deleted). */
    @Override
    public int deleteWithWhere(List<WhereCondition> whereConditions) {
        if (whereConditions == null || whereConditions.isEmpty()) {
            return -1;
        }
        List<Cache> rows = select(whereConditions);
        deleteInTx(rows);
        return rows.size();
    }

    private List<Cache> select(List<WhereCondition> whereConditions) {
        QueryBuilder<Cache> queryBuilder = queryBuilder();
        for (WhereCondition condition : whereConditions) {
            queryBuilder.where(condition);
        }
        return queryBuilder.list();
    }
}
