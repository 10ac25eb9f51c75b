/*
 * Stores host entries in the SQLite table dns_cache_item, one row per unique (config_id, host,
 * network_type). A single eagerly created instance holds the database handed over by setDatabase.
 * createTable and dropTable act on the database passed to them. Every other operation uses the
 * stored handle and does nothing, or returns false or null, when that handle is missing or closed.
 * createOrUpdate uses isExist to choose between insert and update, and SQLite errors are caught,
 * logged and swallowed, so callers never see them as exceptions.
 */
package com.netease.httpdns.provider.dal.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.netease.android.extension.func.NFunc1R;
import com.netease.httpdns.provider.dal.model.DNSCacheItem;
import com.netease.httpdns.util.CollectionUtil;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DNSCacheItemManager implements StorageDatabaseManager {

    /**
     * Created at class load; the constructor is private, so this is the only instance.
     */
    private static DNSCacheItemManager instance = new DNSCacheItemManager();

    /**
     * Null until setDatabase is called; shared by every read and write below.
     */
    private SQLiteDatabase db;

    public static DNSCacheItemManager getInstance() {
        return instance;
    }

    private boolean isDBAvailable() {
        return db != null && db.isOpen();
    }

    @Override
    public void setDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Reads columns by name from a SELECT * row, so it depends on the column names created in
     * createTable; created_at is read as a long.
     */
    private DNSCacheItem parseFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        DNSCacheItem DNSCacheItem = new DNSCacheItem();
        DNSCacheItem.setConfigId(cursor.getString(cursor.getColumnIndex("config_id")));
        DNSCacheItem.setHost(cursor.getString(cursor.getColumnIndex("host")));
        DNSCacheItem.setNetworkType(cursor.getString(cursor.getColumnIndex("network_type")));
        DNSCacheItem.setContentJson(cursor.getString(cursor.getColumnIndex("content_json")));
        DNSCacheItem.setCreatedAt(cursor.getLong(cursor.getColumnIndex("created_at")));
        return DNSCacheItem;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        if (S.LOG.showLog()) {
            S.LOG.i("[DNSCacheItemManager]createTable: dns_cache_item");
        }
        try {
            // The UNIQUE constraint makes a second INSERT with the same three keys fail, which is
            // why writes go through createOrUpdate.
            db.execSQL("CREATE TABLE IF NOT EXISTS `dns_cache_item` (`config_id` text,`host` varchar(20),`network_type` varchar(20),`content_json` text,`created_at` long, UNIQUE(config_id, host, network_type) );");
        } catch (Throwable e) {
            S.LOG.e("[DNSCacheItemManager]createTable, error: ", e);
        }
    }

    @Override
    public void dropTable(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        if (S.LOG.showLog()) {
            S.LOG.i("[DNSCacheItemManager]dropTable: dns_cache_item");
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS dns_cache_item");
        } catch (Throwable e) {
            S.LOG.e("[DNSCacheItemManager]dropTable, error: ", e);
        }
    }

    public void clearTable() {
        if (!isDBAvailable()) {
            return;
        }

        if (S.LOG.showLog()) {
            S.LOG.i("[DNSCacheItemManager]clearTable: dns_cache_item");
        }
        try {
            db.execSQL("DELETE FROM dns_cache_item");
        } catch (Throwable e) {
            S.LOG.e("[DNSCacheItemManager]clearTable, error: ", e);
        }
    }

    /**
     * Returns true when at least one row matches all three keys; a query error is logged and
     * reported as false.
     */
    public boolean isExist(String configId, String host, String networkType) {
        if (!isDBAvailable()) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM dns_cache_item where config_id= ? and host= ? and network_type= ? ",
                    new String[]{configId, host, networkType});
            return cursor.moveToFirst();
        } catch (Throwable e) {
            S.LOG.e("[DNSCacheItemManager]isExist, error: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public void create(DNSCacheItem DNSCacheItem) {
        if (!isDBAvailable()) {
            return;
        }
        if (DNSCacheItem == null) {
            return;
        }
        try {
            // Values are positional, so their order must match the column order in createTable:
            // config_id, host, network_type, content_json, created_at.
            db.execSQL("INSERT INTO dns_cache_item VALUES(?, ?, ?, ?, ?)",
                    new Object[]{
                            DNSCacheItem.getConfigId(), DNSCacheItem.getHost(), DNSCacheItem.getNetworkType(),
                            DNSCacheItem.getContentJson(), DNSCacheItem.getCreatedAt()
                    });
        } catch (Throwable e) {
            S.LOG.e("[DNSCacheItemDatabaseManager]save error: " + e.getMessage());
        }
    }

    /**
     * Only content_json is rewritten, and created_at keeps the value from the first insert; when
     * no row matches, nothing changes.
     */
    public void update(DNSCacheItem DNSCacheItem) {
        if (!isDBAvailable()) {
            return;
        }
        if (DNSCacheItem == null) {
            return;
        }
        try {
            db.execSQL("UPDATE dns_cache_item SET content_json = ?  WHERE config_id = ? and host = ? and network_type = ?",
                    new Object[]{
                            DNSCacheItem.getContentJson(), DNSCacheItem.getConfigId(),
                            DNSCacheItem.getHost(), DNSCacheItem.getNetworkType()
                    });
        } catch (Throwable e) {
            S.LOG.e("[DNSCacheItemDatabaseManager]save error: ", e);
        }
    }

    public void createOrUpdate(DNSCacheItem DNSCacheItem) {
        if (!isDBAvailable()) {
            return;
        }
        if (DNSCacheItem == null) {
            return;
        }
        // An item whose three keys are already stored is updated in place; otherwise a new row is
        // inserted.
        if (isExist(DNSCacheItem.getConfigId(), DNSCacheItem.getHost(), DNSCacheItem.getNetworkType())) {
            update(DNSCacheItem);
        } else {
            create(DNSCacheItem);
        }
    }

    /**
     * Matches on network type and host but not config_id, so several rows can match, and the loop
     * keeps the last row returned. Returns null when nothing matches, the database is unavailable
     * or the query fails.
     */
    @Nullable
    public DNSCacheItem queryByHost(String networkType, String host) {
        if (!isDBAvailable()) {
            return null;
        }

        Cursor cursor = null;
        DNSCacheItem dnsCacheItem = null;
        try {
            cursor = db.rawQuery("SELECT * FROM dns_cache_item WHERE network_type = ? AND host = ?",
                    new String[]{networkType, host});
            while (cursor.moveToNext()) {
                dnsCacheItem = parseFromCursor(cursor);
            }
        } catch (Throwable e) {
            S.LOG.e("[DNSCacheItemDatabaseManager]queryAll, error: ", e);
            // Any partly read result is dropped, so an error always yields null.
            dnsCacheItem = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dnsCacheItem;
    }

    /**
     * Returns every row for the network type whose host is in hostList. The result is an empty
     * list when none match, and null when the database is unavailable or the query fails.
     */
    @Nullable
    public List<DNSCacheItem> queryByHosts(String networkType, List<String> hostList) {
        if (!isDBAvailable()) {
            return null;
        }

        Cursor cursor = null;
        List<DNSCacheItem> dnsCacheItemList = null;
        try {
            // one bind placeholder per host
            String placeholders = CollectionUtil.join(hostList, ", ", new NFunc1R<String, String>() {
                @Override
                public String call(String from) {
                    return "?";
                }
            });
            // For hosts [h1, h2] the placeholders are "?, ?" and the arguments become
            // [networkType, h1, h2], matching the order of the ? marks in the query.
            List<String> args = new ArrayList<>();
            args.add(networkType);
            // A null hostList adds no host arguments, so only the network type is bound.
            if (hostList != null) {
                args.addAll(hostList);
            }

            cursor = db.rawQuery("SELECT * FROM dns_cache_item WHERE network_type = ?  AND host IN (" + placeholders + ")",
                    args.toArray(new String[0]));
            dnsCacheItemList = new ArrayList<>();

            DNSCacheItem dnsCacheItem;
            while (cursor.moveToNext()) {
                dnsCacheItem = parseFromCursor(cursor);
                if (dnsCacheItem != null) {
                    dnsCacheItemList.add(dnsCacheItem);
                }
            }
        } catch (Throwable e) {
            S.LOG.e("[DNSCacheItemDatabaseManager]queryAll, error: ", e);
            dnsCacheItemList = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dnsCacheItemList;
    }

    /**
     * Private, so instances come only through getInstance.
     */
    private DNSCacheItemManager() {
    }
}
