/*
 * Row model for one remote configuration entry. It maps to JSON through the Gson SerializedName
 * names and to the DiamondConfig table through the column annotations. key is the primary key, so
 * the table holds one row per configuration key, with val storing the value and hash the value
 * hash.
 */
package com.netease.epay.sdk.base.qconfig;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.db.DataSupport;
import com.netease.epay.sdk.base.db.anno.ColumnField;
import com.netease.epay.sdk.base.db.anno.PrimaryKey;
import com.netease.epay.sdk.base.db.anno.TableName;

@TableName("DiamondConfig")
public class ConfigObj extends DataSupport {
    @SerializedName("configKey")
    @PrimaryKey("key")
    public String key;

    @SerializedName("configValueHash")
    @ColumnField("hash")
    public String hash;

    @SerializedName("configValue")
    @ColumnField("val")
    public String val;

    /**
     * The arguments run key, value, hash, which differs from the field order. Swapping value and
     * hash at a call site would still compile.
     */
    public ConfigObj(String key, String value, String hash) {
        this.key = key;

        this.hash = hash;
        this.val = value;
    }

    /**
     * Empty constructor; all three fields stay null until assigned.
     */
    public ConfigObj() {

    }

    /**
     * Prints the fields in the order hash, val, key, each wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "ConfigObj{" +
                "hash='" + hash + '\'' +
                ", val='" + val + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
