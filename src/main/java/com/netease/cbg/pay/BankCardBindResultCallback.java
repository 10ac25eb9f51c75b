/*
 * Receives the epay SDK's result for the card screen opened by BankCardBindRequest and reports
 * only failures. A failed event is logged as "code:desp" under app_epay_sdk, and a retry toast is
 * shown on the request's activity. A successful event does nothing.
 */
package com.netease.cbg.pay;

import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.core.EpayCallBack;

public class BankCardBindResultCallback implements EpayCallBack {
    public static Thunder thunder;

    /**
     * Kept only so the toast can use the request's activity.
     */
    final BankCardBindRequest request;

    BankCardBindResultCallback(BankCardBindRequest request) {
        this.request = request;
    }

    @Override
    public void result(EpayEvent event) {
        int i = 4379;
        if (thunder != null) {
            Class[] argClass = {EpayEvent.class};
            if (ThunderUtil.canDrop(new Object[]{event}, argClass, this, thunder, false, i)) {
                ThunderUtil.dropVoid(new Object[]{event}, argClass, this, thunder, false, i);
                return;
            }
        }
        if (!event.isSucc) {
            PageTracker.getInstance().logEvent("app_epay_sdk", String.format("%s:%s", event.code, event.desp));
            ToastUtils.showToast(request.activity, "网络请求失败，请稍后重试");
        }
    }
}
