package com.netease.cbg.config.group;

import com.netease.cbgbase.common.ExtraConfig;
import com.netease.cbgbase.staticfile.config.BooleanConfig;
import com.netease.cbgbase.staticfile.config.IntConfig;
import com.netease.cbgbase.staticfile.config.StaticFileConfig;
import com.netease.cbgbase.staticfile.config.StringConfig;

import org.json.JSONObject;

/**
 * The publish tab's idle-item settings (dialog.PublishTabPopWindow): one object of the product
 * config, read afresh on every access so a reload of the file is seen.
 */
public class MainTabPublishGroup extends ExtraConfig {
    private final StaticFileConfig source;
    private final String groupKey;

    public MainTabPublishGroup(StaticFileConfig source, String groupKey) {
        this.source = source;
        this.groupKey = groupKey;
    }

    @Override
    public JSONObject getJson() {
        JSONObject all = source == null ? null : source.getConfigJson();
        JSONObject group = all == null ? null : all.optJSONObject(groupKey);
        return group == null ? new JSONObject() : group;
    }

    @Override
    public boolean has(String key) {
        return getJson().has(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return getJson().optBoolean(key);
    }

    @Override
    public int getInt(String key) {
        return getJson().optInt(key);
    }

    @Override
    public String getString(String key) {
        return getJson().optString(key);
    }

    /** The idle entry is on: the popup shows the user's idle / stored / price-change equips. */
    public final BooleanConfig idleEnable = new BooleanConfig("idle_enable", this, false);
    /** How many idle equips the popup lists. */
    public final IntConfig idleEquipCount = new IntConfig("idle_equip_count", this, 1);
    /** An idle equip opens the idle chat message instead of the idle detail page. */
    public final BooleanConfig idleJumpToMessage = new BooleanConfig("idle_jump_to_message", this, false);
    public final StringConfig sellStrategyAction = new StringConfig("sell_strategy_action", this);
    public final StringConfig idleExchangeAction = new StringConfig("idle_exchange_action", this);
    public final StringConfig idleExchangeIcon = new StringConfig("idle_exchange_icon", this);
    public final StringConfig idleExchangeDarkIcon = new StringConfig("idle_exchange_dark_icon", this);
    public final StringConfig idleExchangeTitle = new StringConfig("idle_exchange_title", this);
    public final StringConfig idleDetailBottomAction = new StringConfig("idle_detail_bottom_action", this);
    public final StringConfig idleDetailBottomTitle = new StringConfig("idle_detail_bottom_title", this);
}
