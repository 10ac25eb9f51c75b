/*
 * Caches IPModel scoring records in two layers, both keyed by MD5Util.getMD5 of the IP: a HashMap
 * in memory, and a SharedPreferences file holding each model's JSON. getIPModel checks memory
 * first, then storage, and promotes storage hits into memory. insertModel writes both layers.
 * clearMemoryCache drops only the memory layer, so later lookups reload from storage, while
 * clearAllCache wipes both.
 */
package com.netease.httpdns.score.cache;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.cache.SharedPreferencesHelper;
import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.util.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreCacheManager implements IScoreCache {

    private static final String SCORE_SP_NAME = "score_sp_name";

    private final Map<String, IPModel> mMemoryCache = new HashMap<>();
    private Context mContext;

    public ScoreCacheManager(Context context) {
        // Keeps the application context rather than the caller's.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public IPModel getIPModel(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        String ipHash = MD5Util.getMD5(ip);
        IPModel model = mMemoryCache.get(ipHash);
        if(model == null) {
            // When IPModel.create yields null for the stored string, nothing is cached and null is
            // returned.
            String json =  SharedPreferencesHelper.getString(mContext, SCORE_SP_NAME, ipHash);
            model = IPModel.create(json);
            if (model != null) {
                addMemoryCache(ip, model);
            }
        }
        return model;
    }

    @Override
    public void insertModel(String ip, IPModel model) {
        if (TextUtils.isEmpty(ip) || model == null) {
            return;
        }
        addMemoryCache(ip, model);
        SharedPreferencesHelper.saveString(mContext, SCORE_SP_NAME, MD5Util.getMD5(ip), model.toJson());
    }

    @Override
    public void addMemoryCache(String ip, IPModel model) {
        if (TextUtils.isEmpty(ip) || model == null) {
            return;
        }
        // Any earlier model with the same hash is replaced by the new one.
        String ipHash = MD5Util.getMD5(ip);
        IPModel ipModel = mMemoryCache.get(ipHash);
        if (ipModel != null) {
            mMemoryCache.remove(ipHash);
        }
        mMemoryCache.put(ipHash, model);
    }

    @Override
    public void clearAllCache() {
        mMemoryCache.clear();
        SharedPreferencesHelper.clearAll(mContext, SCORE_SP_NAME);
    }

    @Override
    public void clearMemoryCache() {
        mMemoryCache.clear();
    }

    /**
     * Returns a new snapshot list whose order follows HashMap iteration, not insertion order.
     */
    @Override
    public List<IPModel> getAllMemoryCache() {
        List<IPModel> list = new ArrayList<>();
        for (Map.Entry<String,IPModel> entry : mMemoryCache.entrySet()) {
            list.add(mMemoryCache.get(entry.getKey()));
        }
        return list;
    }
}
