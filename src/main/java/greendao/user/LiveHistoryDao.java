/*
 * Maps LiveHistory entities to the LIVE_HISTORY table: an autoincrement id, integer columns for
 * room and channel ids, and text columns for name, time and room name. Static helpers create and
 * drop the table; the bind methods copy entity fields into statement positions 1 to 6, and the
 * read methods rebuild entities from cursor columns in the same order. Before an update is
 * delegated, updateInsideSynchronized sets updateFlag, which bindValues reads to choose its branch
 * and then clears. updateWithWhere and deleteWithWhere select rows by a list of conditions and
 * change them one at a time, reporting the number of matches, 0 for none, or -1 when no conditions
 * are given.
 */
package greendao.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.a_2;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class LiveHistoryDao extends a_2<LiveHistory, Long> {

    public static final String TABLENAME = "LIVE_HISTORY";

    /**
     * Properties of entity LiveHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals, cursor offsets and bind positions stay aligned: ChannelId has ordinal 2, is
         * read at offset + 2 and bound at position 3, so reordering a property means changing
         * createTable, both bind methods and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property RoomId = new Property(1, Integer.class, "roomId", false, "ROOM_ID");
        public final static Property ChannelId = new Property(2, Integer.class, "channelId", false, "CHANNEL_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property RoomName = new Property(5, String.class, "roomName", false, "ROOM_NAME");
    }


    public LiveHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public LiveHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists adds the same clause to both the table and the index statements, so a repeat
        // call on an existing schema creates neither and does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LIVE_HISTORY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ROOM_ID' INTEGER," + // 1: roomId
                "'CHANNEL_ID' INTEGER," + // 2: channelId
                "'NAME' TEXT," + // 3: name
                "'TIME' TEXT," + // 4: time
                "'ROOM_NAME' TEXT);"); // 5: roomName
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_LIVE_HISTORY_ID ON LIVE_HISTORY" +
                " (ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIVE_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LiveHistory entity) {
        // The flag is set only in updateInsideSynchronized, so otherwise the insert branch runs;
        // clearing it afterwards means a reused entity is not bound as an update the next time.
        if (entity.updateFlag){
            bindValues_update(stmt, entity);
        }else {
            bindValues_insert(stmt, entity);
        }
        entity.updateFlag = false;
    }

    private void bindValues_update(SQLiteStatement stmt, LiveHistory entity) {
        // clearBindings runs first, so a null field stays unbound, which SQLite reads as NULL,
        // rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            // The Integer is widened to long for bindLong, so a room id of 42 binds as 42L;
            // readEntity narrows it back with getInt.
            stmt.bindLong(2, roomId);
        }
 
        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(3, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(6, roomName);
        }
    }

    private void bindValues_insert(SQLiteStatement stmt, LiveHistory entity) {
        // Binds the same way as the update path: positions 1 to 6 follow the Properties order, and
        // null fields are left unbound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(2, roomId);
        }
 
        Integer channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindLong(3, channelId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(6, roomName);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id comes first among the entity's columns; a NULL there returns null rather than
        // going through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public LiveHistory readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first, so a NULL room or channel id stays null in the
        // entity; with offset 2, id is read from column 2 and roomName from column 7.
        LiveHistory entity = new LiveHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // roomId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // channelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
                                          cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // roomName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LiveHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChannelId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoomName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LiveHistory entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so SQLite's row id is the ID value; storing it gives the
        // inserted entity its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public int updateWithWhere(LiveHistory entity, List<WhereCondition> whereConditions) {

        // A null entity updates nothing and returns 0, the same value as a query that matches no
        // rows.
        if (entity == null)
            return 0;

        // Successive where calls are combined with AND; if conditions on ROOM_ID = 5 and
        // CHANNEL_ID = 7 match two rows, each row is merged with entity's non-null fields and
        // updated, and 2 is returned.
        if (whereConditions != null && whereConditions.size() > 0) {
            QueryBuilder<LiveHistory> queryBuilder = this.queryBuilder();

            for (WhereCondition condition : whereConditions) {
                queryBuilder.where(condition);
            }

            List<LiveHistory> needUpdateEntityList = queryBuilder.build().list();
            if (needUpdateEntityList != null && needUpdateEntityList.size() > 0) {
                for (LiveHistory updateEntity : needUpdateEntityList) {
                    updateEntity(updateEntity, entity);
                    update(updateEntity);
                }
                return needUpdateEntityList.size();
            } else {
                return 0;//will not insert
            }
        } else {
            // With a null or empty list, the entity is updated by its own id, and -1 signals that
            // no match count was computed.
            update(entity);//update(KEY), and primary_key == null will not excute update
            return -1;
        }
    }

    @Override
    public int deleteWithWhere(List<WhereCondition> whereConditions) {
        // Conditions combine as they do in updateWithWhere; each matched row is deleted on its own
        // and the count is returned, while a null or empty list deletes nothing and returns -1.
        if (whereConditions != null && whereConditions.size() > 0) {
            QueryBuilder<LiveHistory> queryBuilder = this.queryBuilder();

            for (WhereCondition condition : whereConditions) {
                queryBuilder.where(condition);
            }

            List<LiveHistory> needDeleteEntityList = queryBuilder.build().list();
            if (needDeleteEntityList != null && needDeleteEntityList.size() > 0) {
                for (LiveHistory entity : needDeleteEntityList) {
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
    private void updateEntity(LiveHistory oldEntity, LiveHistory newEntity) {

            if (newEntity.getId() != null && oldEntity.getId() == null) {
                oldEntity.setId(newEntity.getId());
            }

            // A null field in newEntity keeps the loaded value, so an entity with only time set
            // changes TIME and leaves the room, channel and name columns as stored.
            if (newEntity.getRoomId() != null) {
                oldEntity.setRoomId(newEntity.getRoomId());
            }

            if (newEntity.getChannelId() != null) {
                oldEntity.setChannelId(newEntity.getChannelId());
            }

            if (newEntity.getName() != null) {
                oldEntity.setName(newEntity.getName());
            }

            if (newEntity.getTime() != null) {
                oldEntity.setTime(newEntity.getTime());
            }

            if (newEntity.getRoomName() != null) {
                oldEntity.setRoomName(newEntity.getRoomName());
            }

    }


    @Override
    public Long getKey(LiveHistory entity) {
        // Null entities yield a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    @Override
    protected void updateInsideSynchronized(LiveHistory entity, SQLiteStatement stmt, boolean lock) {
        entity.updateFlag = true;
        super.updateInsideSynchronized(entity, stmt, lock);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
