package com.netease.httpdns.provider.dal.manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table of the httpdns store: it is created and dropped with the database and given the open one.
 */
public interface StorageDatabaseManager {

    void setDatabase(SQLiteDatabase db);

    void createTable(SQLiteDatabase db);

    void dropTable(SQLiteDatabase db);
}
