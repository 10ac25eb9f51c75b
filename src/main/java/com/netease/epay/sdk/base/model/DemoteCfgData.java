package com.netease.epay.sdk.base.model;

import java.math.BigDecimal;

/** Switches the server hands out for gradual roll-outs ("gray") of SDK features. */
public class DemoteCfgData {
    public RuleResult sentryTrackEventsConfig;
    public RuleResult shaobingTrackEventsConfig;
    public SimpleRateRuleResult pvSampleRate;
    public H5cOfflinePkgConfig h5cOfflinePkgConfig;
    public H5cPerformanceConfig h5cPerformanceConfig;
    public HybridRateLimeConfig hybridRateLimeConfig;

    public static class RuleResult {
        public String type;
    }

    public static class SimpleRateRuleResult extends RuleResult {
        public BigDecimal sampleRate = BigDecimal.ZERO;
    }

    public static class H5cOfflinePkgConfig extends RuleResult {
        public long htmlTimeout;
    }

    public static class H5cPerformanceConfig extends RuleResult {
        public String performanceJsCode;
        public String performanceResultJsCode;
    }

    /** A rule is on for this device when the server put it in the "gray" group. */
    public static boolean isGray(RuleResult rule) {
        return rule != null && "gray".equals(rule.type);
    }
}
