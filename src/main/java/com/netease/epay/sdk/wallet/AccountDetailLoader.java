/*
 * Loads the wallet account detail for the channel given in the launching activity's intent, then
 * replaces that activity with the matching detail screen. Channel 1 requests the CBG wallet
 * balance with a walletType field, channel 3 the market balance, and any other value main.htm.
 * Each of the three callbacks stores its result in AccountDetailHolder before starting the detail
 * activity and finishing the current one, so the new screen can read it. A null result or an
 * unhandled network failure both go to handleLoadFailure.
 */
package com.netease.epay.sdk.wallet;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.AccountDetail;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.wallet.model.CBGAccountDetail;
import com.netease.epay.sdk.wallet.model.MarketAccountDetail;
import com.netease.epay.sdk.wallet.ui.AccountDetailActivity;
import com.netease.epay.sdk.wallet.ui.CBGAccountDetailActivity;
import com.netease.epay.sdk.wallet.ui.MarketAccountDetailActivity;

import org.json.JSONObject;

public class AccountDetailLoader {
    private SdkActivity activity;
    private int channel;
    /**
     * Callback for channel 1. A result moves the user to the CBG detail screen.
     */
    private NetCallback<CBGAccountDetail> cbgCallback = new NetCallback<CBGAccountDetail>() {
        @Override
        public void success(FragmentActivity activity, CBGAccountDetail result) {
            handleSuccess(activity, result);
        }

        public void handleSuccess(FragmentActivity activity, CBGAccountDetail result) {
            // A null body is treated as a failure and reported with an internal-error code.
            if (result == null) {
                handleLoadFailure(activity, new NewBaseResponse("FC1903", "SDK内部出现错误退出"));
                return;
            }

            // Stored before startActivity so the detail screen finds it in the holder.
            AccountDetailHolder.cbgAccountDetail = result;

            Intent intent = new Intent(activity, CBGAccountDetailActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

        @Override
        public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
            // Runs the base failure handling first, then finishes the activity and reports the
            // error.
            super.onUnhandledFail(activity, response);
            handleLoadFailure(activity, response);
        }
    };

    /**
     * Callback for channel 3, mirroring the CBG one but filling the market slot.
     */
    private NetCallback<MarketAccountDetail> marketCallback = new NetCallback<MarketAccountDetail>() {
        @Override
        public void success(FragmentActivity activity, MarketAccountDetail result) {
            handleSuccess(activity, result);
        }

        public void handleSuccess(FragmentActivity activity, MarketAccountDetail result) {
            if (result == null) {
                handleLoadFailure(activity, new NewBaseResponse("FC1903", "SDK内部出现错误退出"));
                return;
            }

            AccountDetailHolder.marketAccountDetail = result;

            Intent intent = new Intent(activity, MarketAccountDetailActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

        @Override
        public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
            super.onUnhandledFail(activity, response);
            handleLoadFailure(activity, response);
        }
    };

    /**
     * Callback for every other channel, filling the general account slot.
     */
    private NetCallback<AccountDetail> accountCallback = new NetCallback<AccountDetail>() {
        @Override
        public void success(FragmentActivity activity, AccountDetail result) {
            handleSuccess(activity, result);
        }

        public void handleSuccess(FragmentActivity activity, AccountDetail result) {
            if (result == null) {
                handleLoadFailure(activity, new NewBaseResponse("FC1903", "SDK内部出现错误退出"));
                return;
            }

            AccountDetailHolder.accountDetail = result;

            Intent intent = new Intent(activity, AccountDetailActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

        @Override
        public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
            super.onUnhandledFail(activity, response);
            handleLoadFailure(activity, response);
        }
    };

    public AccountDetailLoader(SdkActivity activity) {
        this.activity = activity;
        // The channel defaults to 0 when the extra is missing, which selects the main.htm request.
        this.channel = activity.getIntent().getIntExtra("channel", 0);
    }

    public void loadAccountDetail() {
        // Every request starts from JsonBuilder's base JSON; only the CBG request adds walletType.
        JSONObject jo = new JsonBuilder().build();
        if (channel == 1) {
            LogicUtil.jsonPut(jo, "walletType", "CBG_WALLET");
            HttpClient.startRequest("get_merchant_wallet_balance.htm", jo, true, activity, cbgCallback);
        } else if (channel == 3) {
            HttpClient.startRequest("get_market_balance.htm", jo, true, activity, marketCallback);
        } else {
            HttpClient.startRequest("main.htm", jo, true, activity, accountCallback);
        }
    }

    private void handleLoadFailure(FragmentActivity activity, NewBaseResponse response) {
        // Finishes the activity only if it is not already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // If no wallet controller is registered, the failure is not reported.
        WalletController controller = (WalletController) ControllerRouter.getController("wallet");
        if (controller != null) {
            controller.deal(new BaseEvent(response.retcode, response.retdesc, activity));
        }
    }
}
