package com.netease.cbg.product.lh;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.product.TwoLevelGameDataManager;

/** The lh game's heroes by faction, from its game auto config ("hero_groups"). */
public class LhProduct extends TwoLevelGameDataManager {

    public LhProduct(GameContext context) {
        super(context, "hero_groups");
    }
}
