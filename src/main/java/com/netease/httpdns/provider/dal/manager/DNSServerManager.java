/*
 * Stores one server entry per network type in the SQLite table dns_server, with an IP stack type
 * saved as an integer code and a JSON content string. As with the cache item store, a single
 * instance holds the database given to setDatabase. Every read and write except table creation and
 * dropping uses that handle and does nothing when it is null or closed. SQLite errors are logged
 * rather than thrown, and createOrUpdate checks for an existing row by network type before it
 * updates or inserts.
 */
package com.netease.httpdns.provider.dal.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.netease.httpdns.module.IpStackType;
import com.netease.httpdns.provider.dal.model.DNSServer;
import com.netease.httpdns.util.S;

public class DNSServerManager implements StorageDatabaseManager {

    /**
     * The sole instance, created eagerly and reached only through getInstance.
     */
    private static DNSServerManager instance = new DNSServerManager();

    private SQLiteDatabase db;

    public static DNSServerManager getInstance() {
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
     * IpStackType.parse turns the integer network_environment column back into an IpStackType,
     * reversing the getCode call used on write.
     */
    private DNSServer parseFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        DNSServer dnsServer = new DNSServer();
        dnsServer.setNetworkType(cursor.getString(cursor.getColumnIndex("network_type")));
        dnsServer.setContentJson(cursor.getString(cursor.getColumnIndex("content_json")));
        dnsServer.setIpStackType(IpStackType.parse(cursor.getInt(cursor.getColumnIndex("network_environment"))));
        dnsServer.setCreatedAt(cursor.getLong(cursor.getColumnIndex("created_at")));
        return dnsServer;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        if (S.LOG.showLog()) {
            S.LOG.i("[DNSServerManager]createTable: dns_server");
        }
        try {
            // UNIQUE(network_type) limits the table to one row per network type, so a repeated
            // insert for the same type fails.
            db.execSQL("CREATE TABLE IF NOT EXISTS `dns_server` (`network_type` varchar(20),`network_environment` integer,`content_json` text,`created_at` long, UNIQUE(network_type) );");
        } catch (Throwable e) {
            S.LOG.e("[DNSServerManager]createTable, error", e);
        }
    }

    @Override
    public void dropTable(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        if (S.LOG.showLog()) {
            S.LOG.i("[DNSServerManager]dropTable: dns_server");
        }
        try {
            db.execSQL("DROP TABLE IF EXISTS dns_server");
        } catch (Throwable e) {
            S.LOG.e("[DNSServerManager]dropTable, error: ", e);
        }
    }

    public void clearTable() {
        if (!isDBAvailable()) {
            return;
        }

        if (S.LOG.showLog()) {
            S.LOG.i("[DNSServerManager]clearTable: dns_server");
        }
        try {
            db.execSQL("DELETE FROM dns_server");
        } catch (Throwable e) {
            S.LOG.e("[DNSServerManager]clearTable, error: ", e);
        }
    }

    /**
     * True when a row exists for this network type; a query error is logged and treated as false.
     */
    public boolean isExist(String networkType) {
        if (!isDBAvailable()) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM dns_server where network_type= ? ",
                    new String[]{networkType});
            return cursor.moveToFirst();
        } catch (Throwable e) {
            S.LOG.e("[DNSServerManager]isExist, error: ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public void create(DNSServer dnsServer) {
        if (!isDBAvailable()) {
            return;
        }
        if (dnsServer == null) {
            return;
        }
        try {
            // Positional values follow the column order of createTable: network_type,
            // network_environment, content_json, created_at. getIpStackType() is dereferenced
            // inside the try, so a null stack type ends up in the catch and is logged.
            db.execSQL("INSERT INTO dns_server VALUES(?, ?, ?, ?)",
                    new Object[]{
                            dnsServer.getNetworkType(), dnsServer.getIpStackType().getCode(),
                            dnsServer.getContentJson(), dnsServer.getCreatedAt()
                    });
            if (S.LOG.showLog()) {
                S.LOG.i("[DNSServerManager]create");
            }
        } catch (Throwable e) {
            S.LOG.e("[DNSServerDatabaseManager]save error: " + e.getMessage());
        }
    }

    public void update(DNSServer dnsServer) {
        if (!isDBAvailable()) {
            return;
        }
        if (dnsServer == null) {
            return;
        }
        try {
            // Updates the content and the stack code but leaves created_at as first inserted.
            db.execSQL("UPDATE dns_server SET content_json = ? ,network_environment = ?  WHERE network_type = ?",
                    new Object[]{
                            dnsServer.getContentJson(), dnsServer.getIpStackType().getCode(), dnsServer.getNetworkType()
                    });
        } catch (Throwable e) {
            S.LOG.e("[DNSServerDatabaseManager]save error: ", e);
        }
    }

    public void createOrUpdate(DNSServer dnsServer) {
        if (!isDBAvailable()) {
            return;
        }

        if (dnsServer == null) {
            return;
        }

        if (S.LOG.showLog()) {
            S.LOG.i("[DNSServerManager]createOrUpdate");
        }
        // Because isExist returns false on a query error, a failed check leads to an insert
        // attempt.
        if (isExist(dnsServer.getNetworkType())) {
            update(dnsServer);
        } else {
            create(dnsServer);
        }
    }

    /**
     * The unique constraint allows at most one matching row, so the loop yields that row, or
     * leaves null when none exists. Null is also returned on a query error or when the database is
     * unavailable.
     */
    @Nullable
    public DNSServer query(String networkType) {
        if (!isDBAvailable()) {
            return null;
        }

        Cursor cursor = null;
        DNSServer dnsServer = null;
        try {
            cursor = db.rawQuery("SELECT * FROM dns_server WHERE network_type = ?", new String[]{networkType});
            while (cursor.moveToNext()) {
                dnsServer = parseFromCursor(cursor);
            }
        } catch (Throwable e) {
            S.LOG.e("[DNSServerDatabaseManager]queryAll, error: ", e);
            dnsServer = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dnsServer;
    }

    /**
     * Private, so the eagerly created instance stays the only one.
     */
    private DNSServerManager() {
    }
}
