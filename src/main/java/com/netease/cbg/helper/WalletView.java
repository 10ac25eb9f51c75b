package com.netease.cbg.helper;

import android.view.View;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.WalletInfo;

/**
 * The wallet panel of the XYQ wallet page (xyqcbg.activities.NewWalletActivity): balances, coupons
 * and wallet tools of the current game, through NewWalletHelper.
 */
public class WalletView {
    private final NewWalletHelper walletHelper;

    public WalletView(View walletContainer) {
        walletHelper = new NewWalletHelper(walletContainer, ProductFactory.getCurrent());
    }

    /** Shows the user data's balances and coupons and redraws the tools' red points. */
    public void updateUserData(WalletInfo userData) {
        if (userData != null) {
            walletHelper.showSupportWalletUI(userData);
        }
        walletHelper.updateWalletToolsRedPoint();
    }

    /** Fills the wallet tools (payments, time card, the product's wallet services). */
    public void initViews() {
        walletHelper.addCreditPayData();
    }

    /** The user's credit-pay entrance is limited: the credit-pay tools are taken away. */
    public void onCreditEntranceLimited() {
        walletHelper.removeCreditPayData();
    }
}
