package com.netease.epay.sdk.base.db;

import java.util.List;

/** A SQLite database file of the SDK and its tables. */
public interface Database {
    List<Table> getTables();

    int getVersion();

    String getName();
}
