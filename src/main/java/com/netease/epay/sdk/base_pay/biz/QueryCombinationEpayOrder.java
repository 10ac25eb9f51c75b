package com.netease.epay.sdk.base_pay.biz;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.h5c.model.CombinationEpayOrder;
import com.netease.epay.sdk.model.JsonBuilder;

/**
 * Swaps a merchant-wallet order for its sub-order before a native flow pays or opens with it (the
 * native form of h5c's QueryCombinationEpayOrderAction): the swap is asked only once per order, and
 * the caller goes on in querySuccess or stops with the server's answer in queryFailed.
 */
public abstract class QueryCombinationEpayOrder {

    protected abstract void querySuccess();

    protected abstract void queryFailed(NewBaseResponse response);

    public void query(FragmentActivity activity, BaseController controller) {
        if (!BaseData.firstQueryCombinationEpayOrder) {
            querySuccess();
            return;
        }
        final CustomerDataBus bus = controller != null ? controller.getBus() : BaseData.getBus();
        HttpClient.startRequest("add_merchantWallet_sub_order.htm", new JsonBuilder().bus(bus).build(), false, activity, new NetCallback<CombinationEpayOrder>() {
            @Override
            public void onUnhandledFail(FragmentActivity context, NewBaseResponse response) {
                queryFailed(response);
            }

            @Override
            public void success(FragmentActivity context, CombinationEpayOrder order) {
                if (order == null || TextUtils.isEmpty(order.merchantWalletSubOrderId)) {
                    queryFailed(new NewBaseResponse("FC1502", "订单置换失败"));
                    return;
                }
                BaseData.firstQueryCombinationEpayOrder = false;
                bus.orderId = order.merchantWalletSubOrderId;
                bus.originOrderId = order.merchantWalletSubOrderId;
                querySuccess();
            }
        });
    }
}
