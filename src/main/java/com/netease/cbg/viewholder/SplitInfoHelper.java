package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.attributes.equip.SplitSaleAttribute;

/**
 * The split sale of a role (a role whose parts are sold on their own after consignment,
 * SplitSaleAttribute): its mark on list rows and detail headers, and whether it may go into the cart.
 */
public final class SplitInfoHelper {
    public static final SplitInfoHelper INSTANCE = new SplitInfoHelper();

    private SplitInfoHelper() {
    }

    public static boolean isSplitSale(Equip equip) {
        SplitSaleAttribute attribute = equip == null ? null : equip.getAttribute(SplitSaleAttribute.class);
        return attribute != null && attribute.getSplitSaleAfterAgent();
    }

    /** The split-sale mark shows only for a split-sale role. */
    public void bindSplitInfo(ImageView markView, Equip equip) {
        if (markView != null) {
            markView.setVisibility(isSplitSale(equip) ? View.VISIBLE : View.GONE);
        }
    }

    /** The detail header's name for the same mark. */
    public void bindSplitIcon(ImageView markView, Equip equip) {
        bindSplitInfo(markView, equip);
    }

    /** The equip can be bought as a whole now: it is on sale (a split-sale role too, from its detail page). */
    public static boolean isBuyable(Equip equip, ProductFactory productFactory) {
        return productFactory != null && equip != null && equip.isSellingStatus();
    }

    /** A split-sale role is bought as a whole from its detail page, never through the cart. */
    public static boolean canAddToCart(Equip equip, ProductFactory productFactory) {
        return productFactory != null && !isSplitSale(equip);
    }
}
