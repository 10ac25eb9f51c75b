package com.netease.epay.sdk.core;

import android.content.Context;

/**
 * Wallet flows the app starts outside a payment: binding a card and raising the account's
 * identity level. The result reaches the given callback.
 */
public class OnlyForApp {
    private final EpayCallBack callBack;

    public OnlyForApp(EpayCallBack callBack) {
        this.callBack = callBack;
    }

    /** Binds a new bank card to the wallet. */
    public void addCard(Context context) {
        BizLauncher.openAddCard(context, callBack, null);
    }

    /** Verifies the user's identity with a bank card, which raises the wallet's identity level. */
    public void upgradeIdentity(Context context) {
        BizLauncher.openIdentify(context, callBack);
    }
}
