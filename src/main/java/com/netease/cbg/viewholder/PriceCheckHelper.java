package com.netease.cbg.viewholder;

import android.content.Context;
import android.view.View;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.dialog.TipPopupHelper;
import com.netease.cbgbase.utils.MoneyUtil;

/**
 * The price check guide at a pay button: a tip asking the buyer to check the price before paying.
 * It shows only at a button on screen; the caller decides how often (its page flag).
 */
public final class PriceCheckHelper {
    public static final PriceCheckHelper INSTANCE = new PriceCheckHelper();

    private PriceCheckHelper() {
    }

    /** Shows the guide at the pay button; true when it was shown. */
    public boolean tryShowGuide(View payButton, long priceFen, ProductFactory productFactory, Context context, String from) {
        if (payButton == null || !payButton.isShown() || priceFen <= 0) {
            return false;
        }
        TipPopupHelper.showTip(payButton, "支付前请核对商品价格：¥" + MoneyUtil.fenToYuan(priceFen), false, true);
        return true;
    }
}
