/*
 * Open helper for one user's own database, named by the user id. On any upgrade from an existing
 * version it drops every table and recreates the schema instead of migrating. Per-user rows such
 * as the care list are therefore lost whenever the schema version rises.
 */
package com.netease.cc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.cc.common.log.Log;

import greendao.user.DaoMaster;

import java.util.Locale;

/**
 * 某个用户独有的数据库，以用户id作为数据库名
 */
public class UserOpenHelper extends DaoMaster.DevOpenHelper {
    UserOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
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
        Log.info("TAG_DB", String.format(Locale.getDefault(), "Upgrading user schema from version %d to %d",
                oldVersion, newVersion));
        // 旧版本可升级的，则升级版本
        // 如果旧版本比较旧，如本次升级跨度较大，则考虑考虑破坏旧数据，然后重新建库
        if (oldVersion > 0) {
            // 删除所有的表
            DaoMaster.dropAllTables(db, true);
            // 重新创建表
            onCreate(db);
        }
    }
}
