package com.netease.epay.sdk.universalpay.market;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.MarketData;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * Loads the marketing line of the pay page (get_market_position.htm, position 1, as the cashier's
 * pay selector does); without an answer nothing is shown.
 */
public class MarketBannerLoader {

    public interface MarketBannerCallback {
        void onLoaded(MarketData marketData);
    }

    public void load(FragmentActivity activity, final MarketBannerCallback callback) {
        JSONObject json = new JsonBuilder().build();
        LogicUtil.jsonPut(json, "position", "1");
        HttpClient.startRequest("get_market_position.htm", json, false, activity, new NetCallback<MarketData>() {
            @Override
            public void success(FragmentActivity activity, MarketData marketData) {
                if (marketData != null && callback != null) {
                    callback.onLoaded(marketData);
                }
            }

            // the banner is an extra: its failure is not shown
            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                return true;
            }
        }, false);
    }
}
