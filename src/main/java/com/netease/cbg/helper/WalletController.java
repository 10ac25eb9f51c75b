package com.netease.cbg.helper;

import android.view.View;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.WalletInfo;

/**
 * The wallet panel of the new wallet page: shows the user data's balances and wallet tools through
 * NewWalletHelper (for the current game), and redraws the tools' red points on refresh.
 */
public class WalletController {
    private final NewWalletHelper mWalletHelper;
    private WalletInfo mUserData;

    public WalletController(View walletView) {
        mWalletHelper = new NewWalletHelper(walletView, ProductFactory.getCurrent());
    }

    public void bindData(WalletInfo userData) {
        if (userData == null) {
            return;
        }
        mUserData = userData;
        mWalletHelper.showSupportWalletUI(userData);
    }

    public void refresh() {
        if (mUserData != null) {
            mWalletHelper.showSupportWalletUI(mUserData);
        }
        mWalletHelper.updateWalletToolsRedPoint();
    }

    public NewWalletHelper getWalletHelper() {
        return mWalletHelper;
    }
}
