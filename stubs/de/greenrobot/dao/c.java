// Stands in for greenDAO's AbstractDaoSession under its ProGuard name, on the served de.greenrobot:greendao 1.3.7.
package de.greenrobot.dao;

import android.database.sqlite.SQLiteDatabase;

public class c extends AbstractDaoSession {
    public c(SQLiteDatabase db) {
        super(db);
    }
}
