package greendao.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.a_2;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.HashMap;
import java.util.Map;

/**
 * Master of DAO (schema version 1): creates and drops the tables of the user database and opens sessions on it.
 */
public class DaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables of all DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        LiveHistoryDao.createTable(db, ifNotExists);
        MessageListDao.createTable(db, ifNotExists);
        PublicAccountsDao.createTable(db, ifNotExists);
        UserCareListDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database tables of all DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        LiveHistoryDao.dropTable(db, ifExists);
        MessageListDao.dropTable(db, ifExists);
        PublicAccountsDao.dropTable(db, ifExists);
        UserCareListDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }

        /** Subclasses rebuild the tables; the framework's default would refuse to open the database. */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Downgrading schema from version " + oldVersion + " to " + newVersion);
        }
    }

    /** WARNING: Drops all tables on upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    private final SQLiteDatabase db;
    private final Map<Class<? extends a_2<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();

    public DaoMaster(SQLiteDatabase db) {
        this.db = db;
        registerDaoClass(LiveHistoryDao.class);
        registerDaoClass(MessageListDao.class);
        registerDaoClass(PublicAccountsDao.class);
        registerDaoClass(UserCareListDao.class);
    }

    private void registerDaoClass(Class<? extends a_2<?, ?>> daoClass) {
        daoConfigMap.put(daoClass, new DaoConfig(db, daoClass));
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
