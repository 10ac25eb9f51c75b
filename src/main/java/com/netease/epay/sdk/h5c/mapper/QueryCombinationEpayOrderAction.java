/*
 * Swaps the current order id for a merchant-wallet sub-order id before payment. It does this only
 * for merchant-wallet buses and only while BaseData.firstQueryCombinationEpayOrder is set;
 * otherwise it runs the continuation at once. A successful swap clears that flag and rewrites both
 * orderId and originOrderId on the bus.
 */
package com.netease.epay.sdk.h5c.mapper;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.h5c.H5CController;
import com.netease.epay.sdk.h5c.model.CombinationEpayOrder;
import com.netease.epay.sdk.model.JsonBuilder;

public class QueryCombinationEpayOrderAction {

    final H5CController controller;
    final Runnable callback;

    public QueryCombinationEpayOrderAction(H5CController controller, Runnable callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public void execute(FragmentActivity context) {
        if (!BaseData.getBus().isMerChantEwallet()) {
            callback.run();
            return;
        }
        if (!BaseData.firstQueryCombinationEpayOrder) { //订单只在首次查询时置换
            callback.run();
            return;
        }
        // The controller's bus is preferred, so the new ids land on the bus that controller uses.
        // With no controller, the global bus is used.
        final CustomerDataBus bus;
        if (controller != null) {
            bus = controller.getBus();
        } else {
            bus = BaseData.getBus();
        }
        HttpClient.startRequest("add_merchantWallet_sub_order.htm", new JsonBuilder().bus(bus).build(), false, context, new NetCallback<CombinationEpayOrder>() {
            @Override
            public void onUnhandledFail(FragmentActivity context, NewBaseResponse newBaseResponse) {
                super.onUnhandledFail(context, newBaseResponse);
                // On this path the continuation does not run. The server retcode and retdesc go to
                // the controller; with no controller, only the base handling runs.
                if (controller != null) {
                    BaseEvent event = new BaseEvent(newBaseResponse.retcode, newBaseResponse.retdesc, context);
                    controller.deal(event);
                }
            }

            @Override
            public void success(FragmentActivity context, CombinationEpayOrder combinationEpayOrder) {
                // A null body or an empty sub-order id is treated as failure with code FC1502. The
                // continuation does not run and the flag stays set, so a later call queries again.
                if (combinationEpayOrder == null || TextUtils.isEmpty(combinationEpayOrder.merchantWalletSubOrderId)) {
                    if (controller != null) {
                        BaseEvent error = new BaseEvent("FC1502", "订单置换失败", context);
                        controller.deal(error);
                    }
                    return;
                }
                // The flag is cleared only here, after a usable sub-order id arrives.
                BaseData.firstQueryCombinationEpayOrder = false;
                bus.orderId = combinationEpayOrder.merchantWalletSubOrderId;
                bus.originOrderId = combinationEpayOrder.merchantWalletSubOrderId;
                callback.run();
            }
        });
    }
}
