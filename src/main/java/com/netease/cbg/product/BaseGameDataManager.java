package com.netease.cbg.product;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.config.GameAutoConfig;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbgbase.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A game's own selection data (heroes, gear, mounts, role options ...) built from the game's auto
 * config. GameAutoConfig makes one per game channel and hands it the config each time it is
 * asked for it; the data is rebuilt only when the config's JSON was loaded anew.
 */
public abstract class BaseGameDataManager {

    protected final GameContext mProductFactory;
    private GameAutoConfig mConfig;
    private JSONObject mParsedJson;
    /** Option lists the game data manager published by key (e.g. "role_school_options"). */
    private final JSONObject mData = new JSONObject();

    public BaseGameDataManager(GameContext productFactory) {
        mProductFactory = productFactory;
    }

    public GameContext getProductFactory() {
        return mProductFactory;
    }

    public GameAutoConfig getConfig() {
        return mConfig;
    }

    public synchronized void setConfig(GameAutoConfig config) {
        mConfig = config;
        JSONObject json = config == null ? null : config.getConfigJson();
        if (json == null || json == mParsedJson) {
            return;
        }
        mParsedJson = json;
        try {
            parseData(json);
        } catch (JSONException e) {
            ExceptionReporter.report(e, "game_data_parse_error");
        }
    }

    /** Builds the game's data from its auto config. */
    protected abstract void parseData(JSONObject data) throws JSONException;

    /** Publishes the keys of data (replacing earlier values under the same keys). */
    protected synchronized void updateData(JSONObject data) {
        JsonUtil.mergeJson(mData, data);
    }

    public synchronized JSONObject getData() {
        return mData;
    }
}
