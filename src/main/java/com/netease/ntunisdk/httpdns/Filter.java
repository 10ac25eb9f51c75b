/*
 * Keeps an in-memory cache from each domain to its last Result and decides, for each task, whether
 * to answer from that cache or queue a new lookup. getInstance lazily creates one shared Filter.
 * add checks the cache first, and cacheResult stores each result under its domain, replacing any
 * earlier one.
 */
package com.netease.ntunisdk.httpdns;

import android.text.TextUtils;

import com.netease.ntunisdk.httpdns.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 过滤器：查询缓存结果，并处理
 */
public class Filter {

    private static final String TAG = "Filter";

    private static Filter sFilter;

    private Map<String, Result> mResultMap = new HashMap<String, Result>();

    private Filter() {

    }

    public static Filter getInstance() {
        if (sFilter == null) {
            sFilter = new Filter();
        }
        return sFilter;
    }

    /**
     * 添加到过滤器
     * 1、查看缓存是否已存在结果，如果存在直接返回结果
     * 2、如果缓存中不存在，添加到任务执行队列
     * @param task
     */
    public void add(Task task) {
        String domain = task.getmDoamin();
        LogUtil.i(TAG, "Filter [add] task domain="+ domain);
        // A task with an empty domain is dropped without any callback.
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        // 查看缓存是否已存在结果，如果存在直接返回结果
        LogUtil.i(TAG, "Filter [add] mResultMap="+ mResultMap.toString());
        if (mResultMap.containsKey(domain)) {
            Result result = mResultMap.get(domain);
            LogUtil.i(TAG, "Filter [add] 缓存中已存在结果，直接返回");
            // A cached domain is answered right away on the caller's thread with the stored code
            // and JSON.
            task.getmCallBack().onResult(result.getmCode(), result.getResult());
        } else {
            // Task ids are millisecond timestamps, so tasks added in the same millisecond share an
            // id.
            Long taskId = System.currentTimeMillis();
            LogUtil.i(TAG, "Filter [add] taskId="+ taskId);
            task.setmTaskId(taskId+"");
            // 没有结果，添加到任务执行队列
            task.addToHttpdnsQueue();
        }
    }

    /**
     * 缓存执行结果
     * @param result
     */
    public void cacheResult(Result result) {
        if (mResultMap == null || result == null) {
            return;
        }
        String domain = result.getmDomain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        // 查看是否存在老的缓存信息，存在则删除
        if (mResultMap.containsKey(domain)) {
            mResultMap.remove(domain);
        }
        // 缓存新结果
        mResultMap.put(domain, result);
    }

    public Map<String, Result> getmResultMap() {
        return mResultMap;
    }

    public void clearResultMap() {
        // Replaces the map instead of emptying it, so a map obtained earlier from getmResultMap
        // keeps its entries.
        mResultMap = new HashMap<String, Result>();
    }
}
