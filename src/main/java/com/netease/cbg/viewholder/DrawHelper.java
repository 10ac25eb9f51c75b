package com.netease.cbg.viewholder;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.attributes.equip.RandomDrawAttribute;

/** The bid random-draw ("竞价随机抽奖") mark of a list row. */
public final class DrawHelper {
    public static final DrawHelper INSTANCE = new DrawHelper();

    private DrawHelper() {
    }

    /** The equip is sold by random draw: its JSON carried the draw's original price. */
    public boolean isDrawEquip(Equip equip, ProductFactory productFactory) {
        RandomDrawAttribute attribute = equip.getAttribute(RandomDrawAttribute.class);
        return attribute != null && attribute.getBidRandomDrawOriginalPrice() > 0;
    }
}
