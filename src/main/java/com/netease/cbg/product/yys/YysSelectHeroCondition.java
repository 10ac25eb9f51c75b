package com.netease.cbg.product.yys;

import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity;
import com.netease.cbg.product.BaseMultiSelectCondition;

import org.json.JSONObject;

/**
 * Shikigami filter of yys ("yys_select_hero"): the picker lists the shikigami groups of the
 * condition's own "options", titled as the shikigami choice.
 */
public class YysSelectHeroCondition extends BaseMultiSelectCondition {

    public YysSelectHeroCondition(ConditionFactory factory, Context context, JSONObject template, GameContext config) {
        super(factory, context, template, config);
    }

    @Override
    protected void selectMore() {
        Intent intent = new Intent(mContext, TwoLevelSelectActivity.class);
        intent.putExtra(TwoLevelSelectActivity.KEY_TITLE, "式神选择");
        intent.putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECTED_ITEMS, getSelectedItems());
        intent.putExtra(TwoLevelSelectActivity.KEY_MAX_CHECKED_COUNT, mConfig.max_checked_count);
        intent.putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECT_GROUPS, getConfigGroups());
        startActivityForResult(this, intent);
    }
}
