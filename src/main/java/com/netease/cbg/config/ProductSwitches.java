package com.netease.cbg.config;

import com.netease.cbgbase.staticfile.config.BooleanConfig;

/** The product's feature switches as the home pages read them (items of its ProductConfig). */
public class ProductSwitches {
    /** Auto topics on the home page. */
    public final BooleanConfig autoTopicEnabled;
    /** The headline block on the home page. */
    public final BooleanConfig headlineEnabled;

    public ProductSwitches(ProductConfig config) {
        autoTopicEnabled = config.isAutoTopicSupport;
        headlineEnabled = config.showHeadlineEntrance;
    }
}
