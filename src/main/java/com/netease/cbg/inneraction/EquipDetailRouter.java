package com.netease.cbg.inneraction;

import android.content.Context;
import android.net.Uri;

import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.ProductFactory;

/**
 * Opens a jinyi (yhp mall) goods' detail page by its serial number: the "yhp://equip_detail" route
 * with the sn query value, which EquipDetailEventDispatcher hands to the goods page as goods_sn.
 */
public class EquipDetailRouter {
    public static final EquipDetailRouter instance = new EquipDetailRouter();

    public boolean openEquipDetail(Context context, ProductFactory product, String goodsSn) {
        return ActionRouter.getInstance().openActionWithProduct(context, product,
                "yhp://equip_detail?sn=" + Uri.encode(goodsSn == null ? "" : goodsSn));
    }
}
