package com.netease.cbg.config.group;

import com.netease.cbgbase.common.ExtraConfig;
import com.netease.cbgbase.staticfile.config.DoubleConfig;
import com.netease.cbgbase.staticfile.config.StaticFileConfig;

import org.json.JSONObject;

/**
 * The sell-price assistant's bar (viewholder.PriceAssistantHolder): within the medium and the low
 * cost-performance segment, the part of the segment (0..1) over which the last sale price's
 * position is spread. One object of the product config, read afresh on every access.
 */
public class PriceAssistantConfigGroup extends ExtraConfig {
    private final StaticFileConfig source;
    private final String groupKey;

    private final DoubleConfig mediumStartRatio = new DoubleConfig("medium_start_ratio", this, 0.0);
    private final DoubleConfig mediumEndRatio = new DoubleConfig("medium_end_ratio", this, 1.0);
    private final DoubleConfig lowStartRatio = new DoubleConfig("low_start_ratio", this, 0.0);
    private final DoubleConfig lowEndRatio = new DoubleConfig("low_end_ratio", this, 1.0);

    public PriceAssistantConfigGroup(StaticFileConfig source, String groupKey) {
        this.source = source;
        this.groupKey = groupKey;
    }

    @Override
    public JSONObject getJson() {
        JSONObject all = source == null ? null : source.getConfigJson();
        JSONObject group = all == null ? null : all.optJSONObject(groupKey);
        return group == null ? new JSONObject() : group;
    }

    public DoubleConfig getMediumStartRatio() {
        return mediumStartRatio;
    }

    public DoubleConfig getMediumEndRatio() {
        return mediumEndRatio;
    }

    public DoubleConfig getLowStartRatio() {
        return lowStartRatio;
    }

    public DoubleConfig getLowEndRatio() {
        return lowEndRatio;
    }
}
