/*
 * Hero multi-select filter condition. selectMore opens TwoLevelSelectActivity with a title, the
 * current selection and the country-grouped heroes. findSelectItem turns stored values back into
 * items through the same product's id lookup. Both methods read heroData, which the constructor
 * takes once from the game config, so they only give results once that product has parsed its
 * data. Each override first lets ThunderUtil take the call when thunder is set.
 */
package com.netease.cbg.product.heroselect;

import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.product.BaseMultiSelectCondition;

import org.json.JSONObject;

public class HeroSelectCondition extends BaseMultiSelectCondition {

    public static Thunder thunder;

    private HeroSelectProduct heroData;

    public HeroSelectCondition(ConditionFactory factory, Context context, JSONObject template, GameContext config) {
        super(factory, context, template, config);
        // The cast requires the configured product to be a HeroSelectProduct; any other product
        // makes construction fail with a ClassCastException.
        heroData = (HeroSelectProduct) config.getGameConfig().getProduct();
    }

    @Override
    protected void selectMore() {
        // With no argument types to match, only the empty argument array is passed before deciding
        // to skip the body.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3230)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3230);
            return;
        }
        Intent intent = new Intent(mContext, TwoLevelSelectActivity.class);
        intent.putExtra("key_title", "武将选择");
        intent.putExtra("key_selected_items", getSelectedItems());
        // getCountryGroups rebuilds and re-sorts every group on each call, so the screen sees the
        // product's current data.
        intent.putParcelableArrayListExtra("key_select_groups", heroData.getCountryGroups());
        HeroSelectCondition.startActivityForResult(this, intent);
    }

    @Override
    protected TwoLevelSelectItem findSelectItem(String value) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, cs, this, thunder, false, 3231)) {
                return (TwoLevelSelectItem) ThunderUtil.drop(new Object[]{value}, cs, this, thunder, false, 3231);
            }
        }
        // Yields null when the value is not a number or matches no parsed hero, because
        // getItemByValue catches both cases and reports them.
        return heroData.getItemByValue(value);
    }

}
