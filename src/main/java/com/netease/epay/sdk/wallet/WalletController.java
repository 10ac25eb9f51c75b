package com.netease.epay.sdk.wallet;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.wallet.ui.WalletBankCardHomeActivity;
import com.netease.epay.sdk.wallet.ui.WalletTransparentActivity;

import org.json.JSONObject;

/**
 * The wallet: its account detail (balance, cards, pay settings) or, with type 1, the card list
 * alone. The page that ends the flow hands its event to deal, which gives it back to the caller.
 * <p>
 * channel / walletType: 1 the merchant (CBG) wallet, 3 the market wallet, 0 the main account;
 * walletMode tells the pay settings page which detail to reload (0 main, 1 CBG).
 */
public class WalletController extends BaseController {
    /** 1: only the card list; 2: the wallet page; otherwise the account detail. */
    public int type;
    public int channel;
    public int walletType;
    public int walletMode;

    @Keep
    public WalletController(JSONObject arguments, ControllerCallback callback) {
        super(arguments, callback);
        if (arguments != null) {
            type = arguments.optInt("type");
            channel = arguments.optInt("channel", 1);
        } else {
            channel = 1;
        }
        walletType = channel;
        walletMode = channel == 1 ? 1 : 0;
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        CoreData.isOnWalletMode = true;
        if (type == 1) {
            WalletBankCardHomeActivity.launch(context, true);
        } else {
            WalletTransparentActivity.start(context, channel);
        }
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        AccountDetailHolder.clearAll();
        if (callback == null) {
            exitSDK(event);
            return;
        }
        exitByCallBack(new ControllerResult(event));
    }
}
