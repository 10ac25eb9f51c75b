package com.netease.cbg.viewholder;

import android.content.Context;

import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.statis.action.ScanAction;

/**
 * A list row's quick buy / quick order confirm: the order is placed from the equip's detail page,
 * which is opened under the quick-buy scan action (so the buy is counted as a quick buy).
 */
public final class QuickBuyHelper {
    private QuickBuyHelper() {
    }

    public static void quickBuy(ProductFactory productFactory, Context context, Equip equip, ScanAction scanAction) {
        EquipInfoActivity.showEquip(context, equip, scanAction);
    }
}
