package com.netease.cbg.product.f7;

import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.product.BaseMultiSelectCondition;

import org.json.JSONObject;

/** Hero filter of the f7 game ("f7_select_hero"): the picker lists the heroes of F7Product. */
public class F7SelectHeroCondition extends BaseMultiSelectCondition {

    private final F7Product heroData;

    public F7SelectHeroCondition(ConditionFactory factory, Context context, JSONObject template, GameContext config) {
        super(factory, context, template, config);
        heroData = (F7Product) config.getGameConfig().getProduct();
    }

    @Override
    protected void selectMore() {
        Intent intent = new Intent(mContext, TwoLevelSelectActivity.class);
        intent.putExtra(TwoLevelSelectActivity.KEY_TITLE, "英雄选择");
        intent.putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECTED_ITEMS, getSelectedItems());
        intent.putExtra(TwoLevelSelectActivity.KEY_MAX_CHECKED_COUNT, mConfig.max_checked_count);
        intent.putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECT_GROUPS, heroData.getSelectGroups());
        startActivityForResult(this, intent);
    }

    @Override
    protected TwoLevelSelectItem findSelectItem(String value) {
        return heroData.findItemByValue(value);
    }
}
