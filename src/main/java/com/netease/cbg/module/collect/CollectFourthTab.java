package com.netease.cbg.module.collect;

import org.json.JSONObject;

/**
 * The fourth tab of the favourites page (all types / goods type filter): its current choice as
 * request parameters, merged into the collect list requests.
 */
public interface CollectFourthTab {
    JSONObject getValue();
}
