package com.netease.epay.sdk.base.model;

import java.util.List;

/** Limits on how often an H5 page may call a hybrid api. */
public class HybridRateLimeConfig {
    public RateLimitRule global;
    public List<String> whitelist;
    public List<RateLimitRule> rules;

    public static class RateLimitRule {
        public String api;
        public Boolean enabled;
        public List<String> pages;
        public int maxCalls;
        public long windowSec;
    }
}
