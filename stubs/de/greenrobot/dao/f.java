// Stands in for greenDAO's Property under its ProGuard name, on the served de.greenrobot:greendao 1.3.7.
package de.greenrobot.dao;

import de.greenrobot.dao.b.g;

public class f extends Property {
    public f(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }

    /** Property equals value. */
    public g a(Object value) {
        return new g(eq(value));
    }
}
