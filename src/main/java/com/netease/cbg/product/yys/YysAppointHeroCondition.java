package com.netease.cbg.product.yys;

import android.content.Context;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.AppointAttributeCondition;
import com.netease.cbg.condition.ConditionFactory;

import org.json.JSONObject;

/**
 * yys filter "yys_select_hero_property": picked shikigami, each with its own property conditions;
 * the appoint-attribute condition over the shikigami options of the config, for the game given.
 */
public class YysAppointHeroCondition extends AppointAttributeCondition {

    private final GameContext mProductFactory;

    public YysAppointHeroCondition(ConditionFactory factory, Context context, JSONObject json, GameContext productFactory) {
        super(factory, context, json);
        mProductFactory = productFactory;
    }

    public GameContext getProductFactory() {
        return mProductFactory;
    }
}
