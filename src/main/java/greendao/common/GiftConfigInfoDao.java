/*
 * Maps GiftConfigInfo objects to and from the 29-column GIFT_CONFIG_INFO SQLite table through
 * greenDAO types. Properties fixes each field's ordinal and column name, createTable and dropTable
 * manage the schema, the two binders write an entity into a statement, and the readEntity methods
 * rebuild one from a cursor. A field's ordinal i is both its cursor offset (offset + i) and, plus
 * one, its bind slot (i + 1), so those places must change together. updateInsideSynchronized sets
 * the entity's updateFlag before delegating, and bindValues reads that flag to pick a binder and
 * then clears it. updateWithWhere and deleteWithWhere load the rows that match a list of
 * conditions and then update or delete them one at a time.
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

/**
 * DAO for table "GIFT_CONFIG_INFO".
 */
public class GiftConfigInfoDao extends a_2<GiftConfigInfo, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name as a literal instead of
     * reading the constant, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "GIFT_CONFIG_INFO";

    /**
     * Properties of entity GiftConfigInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset that readKey and readEntity use, and the ordinal
         * plus one is the statement slot that the binders use. Only Id is flagged as a primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GiftName = new Property(1, String.class, "giftName", false, "GIFT_NAME");
        /**
         * Integer fields such as this one live in INTEGER columns, are bound with bindLong and are
         * read back with getInt. String fields use TEXT columns, bindString and getString.
         */
        public final static Property GiftPrice = new Property(2, Integer.class, "giftPrice", false, "GIFT_PRICE");
        public final static Property GiftId = new Property(3, Integer.class, "giftId", false, "GIFT_ID");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
        public final static Property GameGiftId = new Property(5, String.class, "gameGiftId", false, "GAME_GIFT_ID");
        public final static Property BigEffectNum = new Property(6, Integer.class, "bigEffectNum", false, "BIG_EFFECT_NUM");
        public final static Property Type = new Property(7, Integer.class, "type", false, "TYPE");
        public final static Property PaidOnly = new Property(8, Integer.class, "paidOnly", false, "PAID_ONLY");
        public final static Property Max = new Property(9, Integer.class, "max", false, "MAX");
        public final static Property GiftCategory = new Property(10, Integer.class, "giftCategory", false, "GIFT_CATEGORY");
        public final static Property TimeLimit = new Property(11, Integer.class, "timeLimit", false, "TIME_LIMIT");
        public final static Property OnlyOne = new Property(12, Integer.class, "onlyOne", false, "ONLY_ONE");
        public final static Property IsShow = new Property(13, Integer.class, "isShow", false, "IS_SHOW");
        public final static Property Tag = new Property(14, Integer.class, "tag", false, "TAG");
        public final static Property MWeight = new Property(15, Integer.class, "mWeight", false, "M_WEIGHT");
        public final static Property Mall = new Property(16, Integer.class, "mall", false, "MALL");
        public final static Property MallGiftType = new Property(17, Integer.class, "mallGiftType", false, "MALL_GIFT_TYPE");
        public final static Property PriceUnit = new Property(18, Integer.class, "priceUnit", false, "PRICE_UNIT");
        public final static Property GifUrl = new Property(19, String.class, "gifUrl", false, "GIF_URL");
        public final static Property Tips = new Property(20, String.class, "tips", false, "TIPS");
        public final static Property Options = new Property(21, String.class, "options", false, "OPTIONS");
        public final static Property OptionsDesc = new Property(22, String.class, "optionsDesc", false, "OPTIONS_DESC");
        public final static Property TopCidAllow = new Property(23, String.class, "topCidAllow", false, "TOP_CID_ALLOW");
        public final static Property SubCidAllow = new Property(24, String.class, "subCidAllow", false, "SUB_CID_ALLOW");
        public final static Property GameTypesAllow = new Property(25, String.class, "gameTypesAllow", false, "GAME_TYPES_ALLOW");
        public final static Property GiftDisableGameType = new Property(26, String.class, "giftDisableGameType", false, "GIFT_DISABLE_GAME_TYPE");
        public final static Property MEffect = new Property(27, String.class, "mEffect", false, "M_EFFECT");
        public final static Property SvgaEffect = new Property(28, String.class, "svgaEffect", false, "SVGA_EFFECT");
    }


    /**
     * Passes the config straight to the base class and sets up no state of its own.
     */
    public GiftConfigInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Works like the one-argument constructor but also hands the session to the base class.
     */
    public GiftConfigInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set to true this yields CREATE TABLE IF NOT EXISTS and also CREATE
        // INDEX IF NOT EXISTS IDX_GIFT_CONFIG_INFO_ID, so rerunning it on an existing schema does
        // not fail. With false, execSQL throws if the table or the index already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Properties ordinal order, 0 to 28. ID is an INTEGER PRIMARY KEY,
        // so SQLite treats it as the rowid, and AUTOINCREMENT stops SQLite from reusing the ids of
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'GIFT_CONFIG_INFO' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'GIFT_NAME' TEXT," + // 1: giftName
                "'GIFT_PRICE' INTEGER," + // 2: giftPrice
                "'GIFT_ID' INTEGER," + // 3: giftId
                "'PIC_URL' TEXT," + // 4: picUrl
                "'GAME_GIFT_ID' TEXT," + // 5: gameGiftId
                "'BIG_EFFECT_NUM' INTEGER," + // 6: bigEffectNum
                "'TYPE' INTEGER," + // 7: type
                "'PAID_ONLY' INTEGER," + // 8: paidOnly
                "'MAX' INTEGER," + // 9: max
                "'GIFT_CATEGORY' INTEGER," + // 10: giftCategory
                "'TIME_LIMIT' INTEGER," + // 11: timeLimit
                "'ONLY_ONE' INTEGER," + // 12: onlyOne
                "'IS_SHOW' INTEGER," + // 13: isShow
                "'TAG' INTEGER," + // 14: tag
                "'M_WEIGHT' INTEGER," + // 15: mWeight
                "'MALL' INTEGER," + // 16: mall
                "'MALL_GIFT_TYPE' INTEGER," + // 17: mallGiftType
                "'PRICE_UNIT' INTEGER," + // 18: priceUnit
                "'GIF_URL' TEXT," + // 19: gifUrl
                "'TIPS' TEXT," + // 20: tips
                "'OPTIONS' TEXT," + // 21: options
                "'OPTIONS_DESC' TEXT," + // 22: optionsDesc
                "'TOP_CID_ALLOW' TEXT," + // 23: topCidAllow
                "'SUB_CID_ALLOW' TEXT," + // 24: subCidAllow
                "'GAME_TYPES_ALLOW' TEXT," + // 25: gameTypesAllow
                "'GIFT_DISABLE_GAME_TYPE' TEXT," + // 26: giftDisableGameType
                "'M_EFFECT' TEXT," + // 27: mEffect
                "'SVGA_EFFECT' TEXT);"); // 28: svgaEffect
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GIFT_CONFIG_INFO_ID" +
                " ON GIFT_CONFIG_INFO" +
                " (ID);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS 'GIFT_CONFIG_INFO', which does
        // nothing when the table is absent. With false, a missing table makes execSQL throw.
        // Dropping the table also drops the index that createTable made on it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GIFT_CONFIG_INFO'";
        db.execSQL(sql);
    }

    /**
     * Picks the binder from the entity's updateFlag, which updateInsideSynchronized sets to true.
     * Any other path, where the flag is false, uses the insert binder. Both binders fill the same
     * 29 slots in the same order, so the choice does not change what gets bound.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, GiftConfigInfo entity) {
        if (entity.updateFlag) {
            bindValues_update(stmt, entity);
        } else {
            bindValues_insert(stmt, entity);
        }
        // Clearing the flag here limits a mark from updateInsideSynchronized to a single bind, so
        // a later insert of the same object goes through bindValues_insert.
        entity.updateFlag = false;
    }

    /**
     * Writes each field into slot ordinal + 1. A null field is skipped, and its slot stays NULL
     * because of the clearBindings call that runs first.
     */
    private void bindValues_update(SQLiteStatement stmt, GiftConfigInfo entity) {
        // This call is required before binding. A SQLite statement keeps its earlier bindings, so
        // without it a field that is now null would carry the value bound for a previous entity.
        // After clearing, every slot is NULL until something is bound to it.
        stmt.clearBindings();

        // Slot 1 is the ID column, ordinal 0. A null id leaves the slot NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String giftName = entity.getGiftName();
        if (giftName != null) {
            stmt.bindString(2, giftName);
        }

        // The Integer is unboxed and widened to long for bindLong. For example, giftPrice 520 is
        // bound as 520L in slot 3, which matches GIFT_PRICE at ordinal 2.
        Integer giftPrice = entity.getGiftPrice();
        if (giftPrice != null) {
            stmt.bindLong(3, giftPrice);
        }

        Integer giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindLong(4, giftId);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }

        String gameGiftId = entity.getGameGiftId();
        if (gameGiftId != null) {
            stmt.bindString(6, gameGiftId);
        }

        Integer bigEffectNum = entity.getBigEffectNum();
        if (bigEffectNum != null) {
            stmt.bindLong(7, bigEffectNum);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }

        Integer paidOnly = entity.getPaidOnly();
        if (paidOnly != null) {
            stmt.bindLong(9, paidOnly);
        }

        Integer max = entity.getMax();
        if (max != null) {
            stmt.bindLong(10, max);
        }

        Integer giftCategory = entity.getGiftCategory();
        if (giftCategory != null) {
            stmt.bindLong(11, giftCategory);
        }

        Integer timeLimit = entity.getTimeLimit();
        if (timeLimit != null) {
            stmt.bindLong(12, timeLimit);
        }

        Integer onlyOne = entity.getOnlyOne();
        if (onlyOne != null) {
            stmt.bindLong(13, onlyOne);
        }

        Integer isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(14, isShow);
        }

        Integer tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(15, tag);
        }

        Integer mWeight = entity.getMWeight();
        if (mWeight != null) {
            stmt.bindLong(16, mWeight);
        }

        Integer mall = entity.getMall();
        if (mall != null) {
            stmt.bindLong(17, mall);
        }

        Integer mallGiftType = entity.getMallGiftType();
        if (mallGiftType != null) {
            stmt.bindLong(18, mallGiftType);
        }

        Integer priceUnit = entity.getPriceUnit();
        if (priceUnit != null) {
            stmt.bindLong(19, priceUnit);
        }

        String gifUrl = entity.getGifUrl();
        if (gifUrl != null) {
            stmt.bindString(20, gifUrl);
        }

        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(21, tips);
        }

        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(22, options);
        }

        String optionsDesc = entity.getOptionsDesc();
        if (optionsDesc != null) {
            stmt.bindString(23, optionsDesc);
        }

        String topCidAllow = entity.getTopCidAllow();
        if (topCidAllow != null) {
            stmt.bindString(24, topCidAllow);
        }

        String subCidAllow = entity.getSubCidAllow();
        if (subCidAllow != null) {
            stmt.bindString(25, subCidAllow);
        }

        String gameTypesAllow = entity.getGameTypesAllow();
        if (gameTypesAllow != null) {
            stmt.bindString(26, gameTypesAllow);
        }

        String giftDisableGameType = entity.getGiftDisableGameType();
        if (giftDisableGameType != null) {
            stmt.bindString(27, giftDisableGameType);
        }

        String mEffect = entity.getMEffect();
        if (mEffect != null) {
            stmt.bindString(28, mEffect);
        }

        // Slot 29 is the last one and matches the final column, SVGA_EFFECT at ordinal 28. A new
        // column needs a slot after this one in both binders, in createTable, in Properties and in
        // both readEntity methods.
        String svgaEffect = entity.getSvgaEffect();
        if (svgaEffect != null) {
            stmt.bindString(29, svgaEffect);
        }
    }

    /**
     * Uses the same field-to-slot mapping as bindValues_update and runs whenever updateFlag is
     * false.
     */
    private void bindValues_insert(SQLiteStatement stmt, GiftConfigInfo entity) {
        // Clearing the bindings matters just as much here, since a reused statement would
        // otherwise insert stale values where the current fields are null.
        stmt.clearBindings();

        // When id is null, slot 1 stays NULL and SQLite assigns a new rowid to the INTEGER PRIMARY
        // KEY column on insert. updateKeyAfterInsert is the method that writes such a rowid back
        // into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String giftName = entity.getGiftName();
        if (giftName != null) {
            stmt.bindString(2, giftName);
        }

        Integer giftPrice = entity.getGiftPrice();
        if (giftPrice != null) {
            stmt.bindLong(3, giftPrice);
        }

        Integer giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindLong(4, giftId);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }

        String gameGiftId = entity.getGameGiftId();
        if (gameGiftId != null) {
            stmt.bindString(6, gameGiftId);
        }

        Integer bigEffectNum = entity.getBigEffectNum();
        if (bigEffectNum != null) {
            stmt.bindLong(7, bigEffectNum);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }

        Integer paidOnly = entity.getPaidOnly();
        if (paidOnly != null) {
            stmt.bindLong(9, paidOnly);
        }

        Integer max = entity.getMax();
        if (max != null) {
            stmt.bindLong(10, max);
        }

        Integer giftCategory = entity.getGiftCategory();
        if (giftCategory != null) {
            stmt.bindLong(11, giftCategory);
        }

        Integer timeLimit = entity.getTimeLimit();
        if (timeLimit != null) {
            stmt.bindLong(12, timeLimit);
        }

        Integer onlyOne = entity.getOnlyOne();
        if (onlyOne != null) {
            stmt.bindLong(13, onlyOne);
        }

        Integer isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(14, isShow);
        }

        Integer tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(15, tag);
        }

        Integer mWeight = entity.getMWeight();
        if (mWeight != null) {
            stmt.bindLong(16, mWeight);
        }

        Integer mall = entity.getMall();
        if (mall != null) {
            stmt.bindLong(17, mall);
        }

        Integer mallGiftType = entity.getMallGiftType();
        if (mallGiftType != null) {
            stmt.bindLong(18, mallGiftType);
        }

        Integer priceUnit = entity.getPriceUnit();
        if (priceUnit != null) {
            stmt.bindLong(19, priceUnit);
        }

        String gifUrl = entity.getGifUrl();
        if (gifUrl != null) {
            stmt.bindString(20, gifUrl);
        }

        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(21, tips);
        }

        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(22, options);
        }

        String optionsDesc = entity.getOptionsDesc();
        if (optionsDesc != null) {
            stmt.bindString(23, optionsDesc);
        }

        String topCidAllow = entity.getTopCidAllow();
        if (topCidAllow != null) {
            stmt.bindString(24, topCidAllow);
        }

        String subCidAllow = entity.getSubCidAllow();
        if (subCidAllow != null) {
            stmt.bindString(25, subCidAllow);
        }

        String gameTypesAllow = entity.getGameTypesAllow();
        if (gameTypesAllow != null) {
            stmt.bindString(26, gameTypesAllow);
        }

        String giftDisableGameType = entity.getGiftDisableGameType();
        if (giftDisableGameType != null) {
            stmt.bindString(27, giftDisableGameType);
        }

        String mEffect = entity.getMEffect();
        if (mEffect != null) {
            stmt.bindString(28, mEffect);
        }

        String svgaEffect = entity.getSvgaEffect();
        if (svgaEffect != null) {
            stmt.bindString(29, svgaEffect);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, which is ID. The offset shifts every column index by the
        // same amount. A NULL ID gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GiftConfigInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-arguments constructor, whose parameter order must
        // match ordinals 0 to 28. Each column is checked with isNull first, so SQL NULL becomes a
        // Java null instead of whatever getInt or getString return for NULL. For example, with
        // offset 0 and GIFT_PRICE NULL, giftPrice is null; with GIFT_PRICE 520 it is 520.
        GiftConfigInfo entity = new GiftConfigInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // giftName
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // giftPrice
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // giftId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gameGiftId
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // bigEffectNum
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // paidOnly
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // max
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // giftCategory
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // timeLimit
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // onlyOne
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // isShow
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // tag
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // mWeight
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // mall
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // mallGiftType
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // priceUnit
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // gifUrl
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tips
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // options
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // optionsDesc
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // topCidAllow
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // subCidAllow
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // gameTypesAllow
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // giftDisableGameType
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // mEffect
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // svgaEffect
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GiftConfigInfo entity, int offset) {
        // Fills an existing entity in place, using the same offset mapping as the constructor
        // form. Every field is overwritten, so a NULL column sets the field to null instead of
        // keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGiftName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGiftPrice(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGiftId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGameGiftId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBigEffectNum(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPaidOnly(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMax(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setGiftCategory(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTimeLimit(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setOnlyOne(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsShow(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTag(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setMWeight(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setMall(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMallGiftType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPriceUnit(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setGifUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTips(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOptions(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOptionsDesc(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTopCidAllow(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSubCidAllow(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setGameTypesAllow(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGiftDisableGameType(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMEffect(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSvgaEffect(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    }

    @Override
    protected Long updateKeyAfterInsert(GiftConfigInfo entity, long rowId) {
        // Stores the SQLite rowid as the id. Because ID is declared INTEGER PRIMARY KEY, the rowid
        // and ID hold the same number. For example, rowId 42 makes getId() return 42L, and the
        // method also returns 42L.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GiftConfigInfo entity) {
        // A null entity yields a null key instead of a NullPointerException. An entity that has no
        // id yet also yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true on every call, without checking the entity or any state.
        return true;
    }

    @Override
    public int updateWithWhere(GiftConfigInfo entity, List<WhereCondition> conditions) {
        // A null entity returns 0 before any query runs, so nothing is read or written.
        if (entity == null) {
            return 0;
        }
        if (conditions != null && conditions.size() > 0) {
            QueryBuilder<GiftConfigInfo> qb = queryBuilder();
            // Each condition is added with a separate where call, which greenDAO's QueryBuilder
            // joins with AND, so a row must meet every condition to match.
            for (WhereCondition con : conditions) {
                qb.where(con);
            }
            // Matching rows are loaded in full first, so that fields left null in entity can keep
            // their stored values during the merge.
            List<GiftConfigInfo> results = qb.build().list();
            if (results != null && results.size() > 0) {
                for (GiftConfigInfo result : results) {
                    // Merges the non-null fields of entity into the loaded row and then updates
                    // that row, so each matched row keeps its own id. For example, an entity with
                    // only isShow = 0 and three matching rows updates three rows, changes IS_SHOW
                    // only, and returns 3.
                    updateEntity(result, entity);
                    update(result);
                }
                // The count is the number of rows loaded and passed to update, not a figure
                // reported by the database.
                return results.size();
            } else {
                // When nothing matches, nothing is written and 0 is returned, the same value as
                // for a null entity.
                return 0;
            }
        } else {
            // 没有条件直接更新DB中的
            update(entity);
            // -1 marks this path apart from 0 and from a match count. No merge with stored values
            // happens here, so null fields in entity are not filled from the existing row before
            // update.
            return -1;
        }
    }

    // 更新非空的字段
    private void updateEntity(GiftConfigInfo oldInfo, GiftConfigInfo newInfo) {
        // A non-null id is copied only when oldInfo has none, so each matched row keeps its own id.
        if (newInfo.getId() != null && oldInfo.getId() == null) {
            oldInfo.setId(newInfo.getId());
        }
        // Every remaining field follows one rule: a non-null value in newInfo overwrites oldInfo,
        // and a null leaves oldInfo unchanged. For example, newInfo with giftPrice 100 and tips
        // null sets oldInfo's price to 100 and keeps its tips. This merge therefore cannot set a
        // field to null.
        if (newInfo.getGiftName() != null) {
            oldInfo.setGiftName(newInfo.getGiftName());
        }
        if (newInfo.getGiftPrice() != null) {
            oldInfo.setGiftPrice(newInfo.getGiftPrice());
        }
        if (newInfo.getGiftId() != null) {
            oldInfo.setGiftId(newInfo.getGiftId());
        }
        if (newInfo.getPicUrl() != null) {
            oldInfo.setPicUrl(newInfo.getPicUrl());
        }
        if (newInfo.getGameGiftId() != null) {
            oldInfo.setGameGiftId(newInfo.getGameGiftId());
        }
        if (newInfo.getBigEffectNum() != null) {
            oldInfo.setBigEffectNum(newInfo.getBigEffectNum());
        }
        if (newInfo.getType() != null) {
            oldInfo.setType(newInfo.getType());
        }
        if (newInfo.getPaidOnly() != null) {
            oldInfo.setPaidOnly(newInfo.getPaidOnly());
        }
        if (newInfo.getMax() != null) {
            oldInfo.setMax(newInfo.getMax());
        }
        if (newInfo.getGiftCategory() != null) {
            oldInfo.setGiftCategory(newInfo.getGiftCategory());
        }
        if (newInfo.getTimeLimit() != null) {
            oldInfo.setTimeLimit(newInfo.getTimeLimit());
        }
        if (newInfo.getOnlyOne() != null) {
            oldInfo.setOnlyOne(newInfo.getOnlyOne());
        }
        if (newInfo.getIsShow() != null) {
            oldInfo.setIsShow(newInfo.getIsShow());
        }
        if (newInfo.getTag() != null) {
            oldInfo.setTag(newInfo.getTag());
        }
        if (newInfo.getMWeight() != null) {
            oldInfo.setMWeight(newInfo.getMWeight());
        }
        if (newInfo.getMall() != null) {
            oldInfo.setMall(newInfo.getMall());
        }
        if (newInfo.getMallGiftType() != null) {
            oldInfo.setMallGiftType(newInfo.getMallGiftType());
        }
        if (newInfo.getPriceUnit() != null) {
            oldInfo.setPriceUnit(newInfo.getPriceUnit());
        }
        if (newInfo.getGifUrl() != null) {
            oldInfo.setGifUrl(newInfo.getGifUrl());
        }
        if (newInfo.getTips() != null) {
            oldInfo.setTips(newInfo.getTips());
        }
        if (newInfo.getOptions() != null) {
            oldInfo.setOptions(newInfo.getOptions());
        }
        if (newInfo.getOptionsDesc() != null) {
            oldInfo.setOptionsDesc(newInfo.getOptionsDesc());
        }
        if (newInfo.getTopCidAllow() != null) {
            oldInfo.setTopCidAllow(newInfo.getTopCidAllow());
        }
        if (newInfo.getSubCidAllow() != null) {
            oldInfo.setSubCidAllow(newInfo.getSubCidAllow());
        }
        if (newInfo.getGameTypesAllow() != null) {
            oldInfo.setGameTypesAllow(newInfo.getGameTypesAllow());
        }
        if (newInfo.getGiftDisableGameType() != null) {
            oldInfo.setGiftDisableGameType(newInfo.getGiftDisableGameType());
        }
        if (newInfo.getMEffect() != null) {
            oldInfo.setMEffect(newInfo.getMEffect());
        }
        // newInfo is only read. All changes land on oldInfo, which updateWithWhere then passes to
        // update.
        if (newInfo.getSvgaEffect() != null) {
            oldInfo.setSvgaEffect(newInfo.getSvgaEffect());
        }
    }

    // 如果有多条，删除多条。返回删除的数量
    @Override
    public int deleteWithWhere(List<WhereCondition> conditions) {
        // Conditions are added with separate where calls and joined with AND, as in
        // updateWithWhere.
        if (conditions != null && conditions.size() > 0) {
            QueryBuilder<GiftConfigInfo> qb = queryBuilder();
            for (WhereCondition con : conditions) {
                qb.where(con);
            }
            // Matching rows are loaded as entities and deleted one at a time, so the value
            // returned is the number of rows loaded. For example, two matches lead to two delete
            // calls and a return of 2.
            List<GiftConfigInfo> results = qb.build().list();
            if (results != null && results.size() > 0) {
                for (GiftConfigInfo result : results) {
                    delete(result);
                }
                return results.size();
            } else {
                return 0;
            }
        }
        // Null or empty conditions delete nothing and return -1. This is kept apart from 0, which
        // means the conditions matched no row.
        return -1;
    }

    @Override
    protected void updateInsideSynchronized(GiftConfigInfo entity, SQLiteStatement stmt, boolean lock) {
        // Marks the entity before delegating, so that bindValues, if it runs during this update,
        // takes bindValues_update. bindValues resets the flag once it has bound the values.
        entity.updateFlag = true;
        // The statement and the lock flag are passed through unchanged; setting the mark is this
        // override's only addition.
        super.updateInsideSynchronized(entity, stmt, lock);
    }

}
