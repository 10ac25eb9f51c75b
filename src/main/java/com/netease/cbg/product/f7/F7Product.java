package com.netease.cbg.product.f7;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.product.TwoLevelGameDataManager;

/** The f7 game's heroes by group, from its game auto config ("hero_groups"). */
public class F7Product extends TwoLevelGameDataManager {

    public F7Product(GameContext context) {
        super(context, "hero_groups");
    }
}
