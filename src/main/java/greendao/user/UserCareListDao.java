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

/**
 * DAO for table USER_CARE_LIST.
 */
public class UserCareListDao extends a_2<UserCareList, Long> {

    public static final String TABLENAME = "USER_CARE_LIST";

    /**
     * Properties of entity UserCareList: column ordinal, type, field name, primary key, column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, Integer.class, "uid", false, "UID");
    }

    public UserCareListDao(DaoConfig config) {
        super(config);
    }

    public UserCareListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_CARE_LIST' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'UID' INTEGER);"); // 1: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_CARE_LIST'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserCareList entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
        entity.updateFlag = false;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCareList readEntity(Cursor cursor, int offset) {
        return new UserCareList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // uid
        );
    }

    @Override
    public void readEntity(Cursor cursor, UserCareList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(UserCareList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCareList entity) {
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
    public int updateWithWhere(UserCareList entity, List<WhereCondition> whereConditions) {
        if (entity == null) {
            return 0;
        }
        if (whereConditions == null || whereConditions.isEmpty()) {
            update(entity);
            return -1;
        }
        List<UserCareList> rows = select(whereConditions);
        for (UserCareList row : rows) {
            if (entity.getUid() != null) {
                row.setUid(entity.getUid());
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
        List<UserCareList> rows = select(whereConditions);
        deleteInTx(rows);
        return rows.size();
    }

    private List<UserCareList> select(List<WhereCondition> whereConditions) {
        QueryBuilder<UserCareList> queryBuilder = queryBuilder();
        for (WhereCondition condition : whereConditions) {
            queryBuilder.where(condition);
        }
        return queryBuilder.list();
    }
}
