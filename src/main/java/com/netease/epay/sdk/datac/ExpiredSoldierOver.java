/*
 * Builds a SoldierOver pre-filled with SDK-wide context: channel, host app version, a fixed SDK
 * version string and app id, plus the current order's platform id, session, timestamp and order id
 * whenever a top CustomerDataBus exists.
 */
package com.netease.epay.sdk.datac;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.controller.ControllerRouter;

//过期埋点
public class ExpiredSoldierOver extends SoldierOver{
    public ExpiredSoldierOver() {
        // An empty channel is used when no scenes object is set.
        sdkChannel(CoreData.scenes!=null?CoreData.scenes.channel:"");
        hostAppVer(BaseData.appVersionFromSelf);
        sdkVersion("android7.6.6");
        appId(BaseData.appId);

        CustomerDataBus customerDataBus = ControllerRouter.getTopBus();
        if (customerDataBus != null) {
            //交易环节数据
            platformId(customerDataBus.orderPlatformId);
            sessionId(customerDataBus.sessionId);
            timeStamp(customerDataBus.timeStamp);
            orderId(customerDataBus.orderId);
        }

    }
}
