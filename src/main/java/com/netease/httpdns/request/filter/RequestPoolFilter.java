/*
 * Removes domains that already have a request in flight, recording in a shared map the time each
 * passing domain was let through. release removes entries so those domains can pass again at once.
 * handler returns its result directly instead of calling proceed, so no handler after this one
 * runs.
 */
package com.netease.httpdns.request.filter;

import com.netease.android.extension.log.NLogger;
import com.netease.httpdns.request.filter.chainhandler.IChainHandler;
import com.netease.httpdns.util.CollectionUtil;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestPoolFilter implements IDomainFilterHandler {

    /**
     * Maps each domain to the millisecond time it last passed; every read and write happens while
     * holding this map's lock.
     */
    private final Map<String, Long> requestingPool = new HashMap<>();
    // 最大缓存时间
    private static final long MAX_CACHE_TIME = 12 * 1000;

    @Override
    public void release(List<String> domains) throws Exception {
        if (CollectionUtil.isEmpty(domains)) {
            return;
        }
        synchronized (requestingPool) {
            for (String domain : domains) {
                requestingPool.remove(domain);
            }
        }
    }

    @Override
    public List<String> handler(IChainHandler.Chain<List<String>, List<String>> chain) throws Exception {
        List<String> domains = chain.handlerObj();
        List<String> result = new ArrayList<>();
        synchronized (requestingPool) {
            for (String domain : domains) {
                long cacheTime = System.currentTimeMillis();
                if (!requestingPool.containsKey(domain)) {
                    requestingPool.put(domain, cacheTime);
                    result.add(domain);
                    continue;
                }
                // An entry at least MAX_CACHE_TIME old counts as stale and the domain passes
                // again; e.g. passed at 1000 and asked again at 13000 gives 12000 >= 12000, so it
                // passes.
                if (cacheTime - requestingPool.get(domain) >= MAX_CACHE_TIME) {
                    requestingPool.put(domain, cacheTime);
                    result.add(domain);
                }
            }
        }
        NLogger nLogger = S.LOG;
        if (nLogger.showLog()) {
            nLogger.i("[RequestPoolFilter]after filter : " + result);
        }
        return result;
    }
}
