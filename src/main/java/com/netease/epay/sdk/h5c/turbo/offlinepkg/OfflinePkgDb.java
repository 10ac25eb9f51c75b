/*
 * Registers a database named "OfflinePkgDb", at version 1, with the shared DbHelper. It holds one
 * table generated from the OfflinePkgInfo class. init has to run before OfflinePkgInfo.queryAll,
 * which looks the helper up by table name.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import android.content.Context;

import com.netease.epay.sdk.base.db.Database;
import com.netease.epay.sdk.base.db.DbHelper;
import com.netease.epay.sdk.base.db.DbTable;
import com.netease.epay.sdk.base.db.Table;

import java.util.ArrayList;
import java.util.List;

public class OfflinePkgDb implements Database {


    public static void init(Context context) {
        ArrayList<Database> databases = new ArrayList<>();
        databases.add(new OfflinePkgDb());
        DbHelper.init(context, databases);
    }

    @Override
    public List<Table> getTables() {
        List<Table> tables = new ArrayList<>();
        tables.add(new DbTable(OfflinePkgInfo.class));
        return tables;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getName() {
        return "OfflinePkgDb";
    }
}
