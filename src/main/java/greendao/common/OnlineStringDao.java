/*
 * Maps OnlineString entities to the ONLINE_STRING table, which has an autoincrement id and text
 * columns for key, value and update time. Static helpers create and drop the table, and the
 * instance methods bind entity fields into statements and rebuild entities from cursor rows in the
 * column order fixed by Properties. updateInsideSynchronized sets the entity's updateFlag before
 * delegating, and bindValues reads that flag to choose a binding path and then resets it.
 * updateWithWhere and deleteWithWhere load the rows that match a list of conditions and update or
 * delete them one at a time, returning how many matched, or -1 when no conditions are given.
 */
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

public class OnlineStringDao extends a_2<OnlineString, Long> {

    public static final String TABLENAME = "ONLINE_STRING";

    /**
     * Properties of entity OnlineString.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used by readEntity and is one less than the
         * statement position used by the bind methods; e.g. Value has ordinal 2, is read at offset
         * + 2 and bound at position 3, so all three must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property UpdateTime = new Property(3, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public OnlineStringDao(DaoConfig config) {
        super(config);
    }
    
    public OnlineStringDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements gain "IF NOT EXISTS ", so
        // a repeat call on an existing schema leaves them as they are instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ONLINE_STRING' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'VALUE' TEXT," + // 2: value
                "'UPDATE_TIME' TEXT);"); // 3: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_ONLINE_STRING_ID ON ONLINE_STRING" +
                " (ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ONLINE_STRING'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OnlineString entity) {
        // This DAO sets updateFlag only in updateInsideSynchronized, so otherwise the insert
        // branch is taken; resetting the flag afterwards keeps a later insert of the same entity
        // from being bound as an update.
        if (entity.updateFlag){
            bindValues_update(stmt, entity);
        }else {
            bindValues_insert(stmt, entity);
        }
        entity.updateFlag = false;
    }

    private void bindValues_update(SQLiteStatement stmt, OnlineString entity) {
        // Clearing first leaves each null field unbound, which SQLite reads as NULL, instead of
        // keeping a value bound for the previous entity.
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
    }

    private void bindValues_insert(SQLiteStatement stmt, OnlineString entity) {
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
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, hence offset + 0; a NULL id becomes
        // null rather than going through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public OnlineString readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a row; with offset 4, id is read
        // from column 4 and updateTime from column 7.
        OnlineString entity = new OnlineString( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OnlineString entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OnlineString entity, long rowId) {
        // Because ID is declared INTEGER PRIMARY KEY, SQLite's row id is the ID value, so the new
        // row id becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public int updateWithWhere(OnlineString entity, List<WhereCondition> whereConditions) {

        if (entity == null)
            return 0;

        // Each where call adds a condition that must also hold, so the listed conditions combine
        // with AND; if three rows match, each gets the non-null fields of entity merged in, is
        // updated, and 3 is returned.
        if (whereConditions != null && whereConditions.size() > 0) {
            QueryBuilder<OnlineString> queryBuilder = this.queryBuilder();

            for (WhereCondition condition : whereConditions) {
                queryBuilder.where(condition);
            }

            List<OnlineString> needUpdateEntityList = queryBuilder.build().list();
            if (needUpdateEntityList != null && needUpdateEntityList.size() > 0) {
                for (OnlineString updateEntity : needUpdateEntityList) {
                    updateEntity(updateEntity, entity);
                    update(updateEntity);
                }
                return needUpdateEntityList.size();
            } else {
                return 0;//will not insert
            }
        } else {
            // Without conditions, the entity is updated by its own key, and -1 tells the caller
            // that no match count was computed.
            update(entity);//update(KEY), and primary_key == null will not excute update
            return -1;
        }
    }

    @Override
    public int deleteWithWhere(List<WhereCondition> whereConditions) {
        // Rows are loaded and deleted one by one, so the result is the number that matched, e.g. 2
        // for two matches; a null or empty list deletes nothing and returns -1.
        if (whereConditions != null && whereConditions.size() > 0) {
            QueryBuilder<OnlineString> queryBuilder = this.queryBuilder();

            for (WhereCondition condition : whereConditions) {
                queryBuilder.where(condition);
            }

            List<OnlineString> needDeleteEntityList = queryBuilder.build().list();
            if (needDeleteEntityList != null && needDeleteEntityList.size() > 0) {
                for (OnlineString entity : needDeleteEntityList) {
                    delete(entity);
                }
                return needDeleteEntityList.size();
            } else {
                return 0;//will not delete
            }
        } else {
            return -1;//will not delete
        }
    }

    /**
     * A non-null id in newEntity is copied only when oldEntity has none, so the following update
     * keeps the row it targets.
     */
    private void updateEntity(OnlineString oldEntity, OnlineString newEntity) {

            if (newEntity.getId() != null && oldEntity.getId() == null) {
                oldEntity.setId(newEntity.getId());
            }

            // Null fields in newEntity are skipped, so a partial entity carrying only a value
            // changes VALUE and leaves KEY and UPDATE_TIME as they were loaded.
            if (newEntity.getKey() != null) {
                oldEntity.setKey(newEntity.getKey());
            }

            if (newEntity.getValue() != null) {
                oldEntity.setValue(newEntity.getValue());
            }

            if (newEntity.getUpdateTime() != null) {
                oldEntity.setUpdateTime(newEntity.getUpdateTime());
            }

    }


    @Override
    public Long getKey(OnlineString entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    @Override
    protected void updateInsideSynchronized(OnlineString entity, SQLiteStatement stmt, boolean lock) {
        entity.updateFlag = true;
        super.updateInsideSynchronized(entity, stmt, lock);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
