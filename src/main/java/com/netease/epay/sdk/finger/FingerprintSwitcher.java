/*
 * Starts fingerprint setup based on LogicUtil.isShowOpenFinger. On -1 it shows a toast and reports
 * "-107" to the "finger" controller. On 0 it starts FingerprintActivity with first argument 0; any
 * other value uses 1.
 */
package com.netease.epay.sdk.finger;

import android.content.Context;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerRouter;

class FingerprintSwitcher {

    public void checkAndOpen(Context context, boolean offer) {
        int open = LogicUtil.isShowOpenFinger(offer, context);
        if (open == -1) {
            // With offer true, the message says this device does not support fingerprint pay;
            // otherwise it says the merchant does not support turning it on.
            ToastUtil.show(context, offer ? "本设备不支持指纹支付" : "商户不支持开启指纹支付");
            final FingerController fingerController = (FingerController) ControllerRouter.getController("finger");
            if (fingerController != null) {
                fingerController.deal(new FingerEvent("-107", "指纹相关操作失败"));
            }
        } else if (open == 0) {
            FingerprintActivity.start(context, 0, 1, null);
        } else {
            FingerprintActivity.start(context, 1, 1, null);
        }
    }
}
