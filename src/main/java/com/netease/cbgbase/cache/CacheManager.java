/*
 * Wraps one process-wide disk cache named "CbgCache" in the app's cache directory, adding helpers
 * that store JSON objects and arrays as their string form and parse them back.
 */
package com.netease.cbgbase.cache;

import android.text.TextUtils;

import com.netease.cbgbase.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheManager {

    /**
     * The holder class defers creating the instance, and so opening the disk cache, until
     * getInstance is first called.
     */
    private static class SingletonHolder{
        private static final CacheManager instance = new CacheManager();
    }

    public static CacheManager getInstance(){
        return SingletonHolder.instance;
    }

    private DiskCache cache;

    private CacheManager(){
        cache = DiskCache.open(AppContext.getContext(), "CbgCache");
    }

    public void put(String key, String value){
        cache.put(key, value);
    }

    public String get(String key){
        return cache.get(key);
    }

    public void putJsonObject(String key, JSONObject value){
        put(key, value.toString());
    }

    /**
     * Returns null when nothing usable is stored, either an empty result or text that does not
     * parse as a JSON object; getJsonArray behaves the same for arrays.
     */
    public JSONObject getJsonObject(String key){
        String data = get(key);

        if(TextUtils.isEmpty(data)){
            return null;
        }

        try {
            return new JSONObject(data);
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public void putJsonArray(String key, JSONArray value){
        put(key, value.toString());
    }

    public JSONArray getJsonArray(String key){
        String data = get(key);

        if(TextUtils.isEmpty(data)){
            return null;
        }

        try {
            return new JSONArray(data);
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public boolean remove(String key){
        return cache.remove(key);
    }

    /**
     * Deletes every cached value (the about screen's "delete cache").
     */
    public void clearCache(){
        cache.clear();
    }

}
