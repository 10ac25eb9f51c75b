/*
 * Stores and reads string values for H5cStorageMsg requests. A message marked for persistence goes
 * to the private SharedPreferences file "h5c_storage"; any other message goes to an in-memory map.
 * get(Context) lazily creates one shared instance, and clear() empties the map and drops that
 * instance, so the next get(Context) builds a fresh one.
 */
package com.netease.epay.sdk.h5c.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.epay.sdk.h5c.msg.H5cStorageMsg;

import java.util.LinkedHashMap;
import java.util.Map;

public class H5cStorage {
    private Context context;
    private final Map<String,String> memoryCache;
    private static H5cStorage INSTANCE;

    private H5cStorage(Context context){
        this.context = context;
        memoryCache = new LinkedHashMap<>();
    }

    public static void clear() {
        if(INSTANCE == null)
            return;
        INSTANCE.memoryCache.clear();
        INSTANCE.context = null;
        INSTANCE = null;
    }

    static SharedPreferences getSp(Context context){
        return context.getSharedPreferences("h5c_storage", Context.MODE_PRIVATE);
    }

    public void get(H5cStorageMsg msg){
        // A key that was never saved gives null from either store. The result is written into
        // msg.value rather than returned.
        String v = msg.isPersistence ? getSp(context).getString(msg.getKey(),null) : memoryCache.get(msg.getKey());
        msg.value = v;
    }

    public void save(H5cStorageMsg msg){
        if(msg.isPersistence) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            getSp(context).edit().putString(msg.getKey(), msg.value).apply();
        } else {
            memoryCache.put(msg.getKey(), msg.value);
        }
    }

    /**
     * Only the first call's context is kept. Later calls ignore their context until clear() resets
     * the instance.
     */
    public static synchronized H5cStorage get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new H5cStorage(context);
        }
        return INSTANCE;
    }
}
