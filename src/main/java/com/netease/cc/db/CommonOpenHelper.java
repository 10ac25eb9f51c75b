/*
 * Open helper for the shared common database, which every user shares. On upgrade it migrates old
 * versions in place: version 1 gains the gift config columns and the CtCode table, version 2 gains
 * only the CtCode table. Any version from 3 upward has all tables dropped and recreated, which
 * loses the stored rows. Each in-place step can run again without error, because addColumn skips
 * columns that already exist and the table is created only if absent.
 */
package com.netease.cc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.cc.common.log.Log;

import greendao.common.CtCodeDao;
import greendao.common.DaoMaster;
import greendao.common.GiftConfigInfoDao;

import java.util.Locale;

/**
 * 公共数据库，不区分用户
 */
public class CommonOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Package-private, so helpers are created from within com.netease.cc.db, as DaoManager does
     * for "common.db".
     */
    CommonOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
        // 降级，尤其是降级处理的时候，需要删除对应数据库表并且重建
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Locale.getDefault() only affects how the two version numbers are formatted in the log
        // line.
        Log.info("TAG_DB", String.format(Locale.getDefault(), "Upgrading common schema from version %d to %d",
                oldVersion, newVersion));
        // 旧版本可升级的，则升级版本
        // 如果旧版本比较旧，如本次升级跨度较大，则考虑考虑破坏旧数据，然后重新建库

        if (oldVersion <= 2) {
            // Trace: oldVersion 1 adds the columns and then the CtCode table; oldVersion 2 skips
            // the columns and adds only the CtCode table.
            if (oldVersion < 2) {
                addGiftConfigColumns(db);
            }
            // 新增CtCode表
            if (oldVersion < 3) {
                createCtCodeTable(db);
            }
        } else {
            // 删除所有的表
            DaoMaster.dropAllTables(db, true);
            // 重新创建表
            onCreate(db);
        }
    }

    /**
     * Adds thirteen INTEGER columns with DEFAULT 0 and ten TEXT columns with an empty default. By
     * DbUtils' convention an empty default means no DEFAULT clause, so existing rows read 0 or
     * NULL respectively. Column names come from the generated Properties, so they match the
     * entity.
     */
    private void addGiftConfigColumns(SQLiteDatabase db) {
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.BigEffectNum.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.Type.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.PaidOnly.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.Max.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.GiftCategory.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.TimeLimit.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.OnlyOne.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.IsShow.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.Tag.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.MWeight.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.Mall.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.MallGiftType.columnName,
                "INTEGER", "0");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.PriceUnit.columnName,
                "INTEGER", "0");

        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.GifUrl.columnName,
                "TEXT", "");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.Tips.columnName,
                "TEXT", "");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.Options.columnName,
                "TEXT", "");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.OptionsDesc.columnName,
                "TEXT", "");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.TopCidAllow.columnName,
                "TEXT", "");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.SubCidAllow.columnName,
                "TEXT", "");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.GameTypesAllow.columnName,
                "TEXT", "");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.GiftDisableGameType.columnName,
                "TEXT", "");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.MEffect.columnName,
                "TEXT", "");
        DbUtils.addColumn(db, "GIFT_CONFIG_INFO", GiftConfigInfoDao.Properties.SvgaEffect.columnName,
                "TEXT", "");
    }

    private void createCtCodeTable(SQLiteDatabase db) {
        // Passing true creates the table only if it does not exist, so a CtCode table that is
        // already present keeps its rows.
        CtCodeDao.createTable(db, true);
    }
}
