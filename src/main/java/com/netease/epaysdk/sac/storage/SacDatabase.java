/*
 * Declares the SacDb database, version 1, with a single table mapped from AccountMapInfo, and
 * registers it with DbHelper.
 */
package com.netease.epaysdk.sac.storage;

import android.content.Context;

import com.netease.epay.sdk.base.db.Database;
import com.netease.epay.sdk.base.db.DbHelper;
import com.netease.epay.sdk.base.db.DbTable;
import com.netease.epay.sdk.base.db.Table;

import java.util.ArrayList;
import java.util.List;

public class SacDatabase implements Database {
    public static void init(Context context) {
        // Registers this database as the only entry of the list handed to DbHelper.init.
        DbHelper.init(context, new ArrayList<Database>() {
            {
                add(new SacDatabase());
            }
        });

    }

    @Override
    public List<Table> getTables() {
        List<Table> tables = new ArrayList<>();
        tables.add(new DbTable(AccountMapInfo.class));
        return tables;
    }

    @Override
    public String getName() {
        return "SacDb";
    }

    @Override
    public int getVersion() {
        // The schema version reported to DbHelper for SacDb.
        return 1;
    }

}
