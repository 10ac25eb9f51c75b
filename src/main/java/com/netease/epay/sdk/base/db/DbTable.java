package com.netease.epay.sdk.base.db;

import com.netease.epay.sdk.base.db.anno.ColumnField;
import com.netease.epay.sdk.base.db.anno.PrimaryKey;
import com.netease.epay.sdk.base.db.anno.TableName;

import java.lang.reflect.Field;

/** The table of a DataSupport class, described by its annotations; every column is text. */
public class DbTable implements Table {
    private final Class<? extends DataSupport> clazz;

    public DbTable(Class<? extends DataSupport> clazz) {
        this.clazz = clazz;
    }

    @Override
    public String getName() {
        return clazz.getAnnotation(TableName.class).value();
    }

    @Override
    public String getCreateSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getName()).append(" (");
        boolean first = true;
        for (Field f : clazz.getDeclaredFields()) {
            PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
            ColumnField col = f.getAnnotation(ColumnField.class);
            if (pk == null && col == null) {
                continue;
            }
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(pk != null ? pk.value() + " TEXT PRIMARY KEY" : col.value() + " TEXT");
        }
        return sb.append(")").toString();
    }
}
