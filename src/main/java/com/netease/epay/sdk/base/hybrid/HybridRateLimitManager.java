/*
 * Limits how often each JS bridge command may run per page using fixed time windows. A lazily
 * built singleton reads whitelist, per-API rules and a global fallback rule from
 * BaseData.sCfgData. process picks a rule for the command and page, then counts calls in a per-key
 * bucket. When a call exceeds the limit, it answers the caller at once with response code 9.
 * Buckets live as long as the singleton; reset drops both, so the next call reloads the
 * configuration.
 */
package com.netease.epay.sdk.base.hybrid;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.model.DemoteCfgData;
import com.netease.epay.sdk.base.model.HybridRateLimeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * webview JS 接口限流管理类。
 */
public class HybridRateLimitManager {

    // 白名单
    private final List<String> whitelist = new ArrayList<>();
    // api 限流
    private final List<HybridRateLimeConfig.RateLimitRule> rateLimits = new ArrayList<>();
    // 兜底
    private HybridRateLimeConfig.RateLimitRule global;
    // 当前计数器
    private final ConcurrentHashMap<String, Bucket> buckets = new ConcurrentHashMap<>();
    /**
     * Built on first use by getInstance and cleared only by reset.
     */
    private static HybridRateLimitManager rateLimitManager;

    /**
     * A null config leaves global null and both lists empty, so pickRule yields a null rule and
     * process never limits.
     */
    private HybridRateLimitManager(HybridRateLimeConfig config) {
        if (config != null) {
            this.global = config.global;
            if (config.whitelist != null) {
                whitelist.clear();
                whitelist.addAll(config.whitelist);
            }
            if (config.rules != null) {
                rateLimits.clear();
                rateLimits.addAll(config.rules);
            }
        }
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the config is read once, and
     * later changes are ignored until reset.
     */
    private synchronized static HybridRateLimitManager getInstance() {
        if (rateLimitManager == null) {
            DemoteCfgData cfg = BaseData.sCfgData;
            if (cfg != null) {
                rateLimitManager = new HybridRateLimitManager(cfg.hybridRateLimeConfig);
            } else {
                rateLimitManager = new HybridRateLimitManager(null);
            }
        }
        return rateLimitManager;
    }

    /**
     * Plain prefix match in list order, so the first template that prefixes the URL wins even if a
     * longer one also matches.
     */
    private String matchTemplate(List<String> templates, String pageUrl) {
        for (String k : templates) {
            if (pageUrl.startsWith(k)) {
                return k;
            }
        }
        return null;
    }

    private static final class Picked {
        final HybridRateLimeConfig.RateLimitRule rule;
        final String pageKey;

        Picked(HybridRateLimeConfig.RateLimitRule rule, String pageKey) { this.rule = rule; this.pageKey = pageKey; }
    }

    /**
     * Whitelisted APIs get null (never limited). Rules are tried in order; a disabled rule,
     * another API, or no page match moves on to the next rule. A rule with no pages applies to
     * every page with key "". If nothing matches, the global rule is used, which may itself be
     * null.
     */
    private Picked pickRule(String api, String pageUrl) {
        if (whitelist.contains(api)) return null;

        for (HybridRateLimeConfig.RateLimitRule r : rateLimits) {
            if (!Boolean.TRUE.equals(r.enabled)) continue;
            if (!api.equals(r.api)) continue;
            if (r.pages == null || r.pages.isEmpty()) {
                return new Picked(r, "");
            }
            String key = matchTemplate(r.pages, pageUrl);
            if (key != null) return new Picked(r, key);
        }

        return new Picked(this.global, "");
    }

    private static final class Bucket {
        /**
         * A new bucket starts at 0; the call that created it is counted when it is processed.
         */
        final AtomicInteger count = new AtomicInteger(0);
        /**
         * Guarded by the bucket's own monitor in process rather than by the atomic counter.
         */
        long windowStartSec;
        Bucket(long now) { this.windowStartSec = now; }
    }

    /**
     * 判断是否触发限流，触发限流则直接响应window.EPNB通信
     */
    public static boolean process(String api, String pageUrl, JsCallback jsCallback) {
        // Empty URL or API is never limited.
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(api)) return false;
        HybridRateLimitManager inst = getInstance();
        if (inst == null) return false;
        final Picked p = inst.pickRule(api, pageUrl);
        if (p == null || p.rule == null) return false;

        // Whole seconds, so window boundaries fall on second ticks.
        final long nowSec = System.currentTimeMillis() / 1000L;
        // Every page that matches the same template shares one bucket; with the global rule, each
        // API gets its own bucket because the requested api is part of the key.
        final String bucketKey = p.rule.api + "#" + api + "#" + p.pageKey;

        Bucket b = inst.buckets.get(bucketKey);
        if (b == null) {
            b = new Bucket(nowSec);
            // If another thread inserted first, its bucket is used so that concurrent calls are
            // all counted in one place.
            Bucket prev = inst.buckets.putIfAbsent(bucketKey, b);
            if (prev != null) b = prev;
        }

        boolean blocked;
        synchronized (b) {
            long start = b.windowStartSec;
            // Example with windowSec 10 and maxCalls 3: the first call at t=100 counts 1, the
            // calls at t=101 and t=102 count 2 and 3, the call at t=105 counts 4 and is blocked,
            // and a call at t=110 restarts the window at 1. Blocked calls still increase the
            // count, and a windowSec of 0 or less resets on every call.
            if (nowSec - start >= p.rule.windowSec) {
                b.windowStartSec = nowSec;
                b.count.set(1);
                blocked = false;
            } else {
                int c = b.count.incrementAndGet();
                blocked = c > p.rule.maxCalls;
            }
        }

        if (!blocked) return false;
        if (jsCallback != null) {
            // Answers the JS side directly with code 9 so the page does not wait for a handler
            // that will not run.
            jsCallback.confirm(FinanceRep.createRep(9, api));
        }

        return true;
    }

    public static void reset() {
        rateLimitManager = null;
    }
}
