package appcommon;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;

/** Whether the current product offers the shop cart (its entry on the home tab and the first-run guide). */
public class CartConfig {
    private static final CartConfig INSTANCE = new CartConfig();

    public static CartConfig get() {
        return INSTANCE;
    }

    /** The product config switches the shop cart off ("shop_cart_hidden"). */
    public boolean isHidden() {
        GameContext product = ProductFactory.getCurrent();
        return product != null && product.getConfig().getBoolean("shop_cart_hidden", false);
    }
}
