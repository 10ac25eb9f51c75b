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
 * DAO for table CT_CODE.
 */
public class CtCodeDao extends a_2<CtCode, Long> {

    public static final String TABLENAME = "CT_CODE";

    /**
     * Properties of entity CtCode: column ordinal, type, field name, primary key, column name.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Cnm = new Property(1, String.class, "cnm", false, "CNM");
        public final static Property Num = new Property(2, String.class, "num", false, "NUM");
        public final static Property Pinyin = new Property(3, String.class, "pinyin", false, "PINYIN");
    }

    public CtCodeDao(DaoConfig config) {
        super(config);
    }

    public CtCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'CT_CODE' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CNM' TEXT," + // 1: cnm
                "'NUM' TEXT," + // 2: num
                "'PINYIN' TEXT);"); // 3: pinyin
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CT_CODE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CtCode entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String cnm = entity.getCnm();
        if (cnm != null) {
            stmt.bindString(2, cnm);
        }
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(3, num);
        }
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }
        entity.updateFlag = false;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CtCode readEntity(Cursor cursor, int offset) {
        return new CtCode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cnm
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // num
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // pinyin
        );
    }

    @Override
    public void readEntity(Cursor cursor, CtCode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCnm(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(CtCode entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CtCode entity) {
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
    public int updateWithWhere(CtCode entity, List<WhereCondition> whereConditions) {
        if (entity == null) {
            return 0;
        }
        if (whereConditions == null || whereConditions.isEmpty()) {
            update(entity);
            return -1;
        }
        List<CtCode> rows = select(whereConditions);
        for (CtCode row : rows) {
            if (entity.getCnm() != null) {
                row.setCnm(entity.getCnm());
            }
            if (entity.getNum() != null) {
                row.setNum(entity.getNum());
            }
            if (entity.getPinyin() != null) {
                row.setPinyin(entity.getPinyin());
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
        List<CtCode> rows = select(whereConditions);
        deleteInTx(rows);
        return rows.size();
    }

    private List<CtCode> select(List<WhereCondition> whereConditions) {
        QueryBuilder<CtCode> queryBuilder = queryBuilder();
        for (WhereCondition condition : whereConditions) {
            queryBuilder.where(condition);
        }
        return queryBuilder.list();
    }
}
