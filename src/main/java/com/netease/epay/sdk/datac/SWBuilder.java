/*
 * Pre-fills a Watch.Builder with device, location, app and SDK context read from global SDK state
 * when it is constructed, and adds order fields from the top CustomerDataBus when one exists; the
 * user name is set in every case. Values are captured once, so a builder made before an order
 * starts carries no order fields.
 */
package com.netease.epay.sdk.datac;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.epay.brick.guard.NetworkInfoUtil;
import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.soldier.Watch;

public class SWBuilder extends Watch.Builder{

    public SWBuilder(){
        longitude = String.valueOf(BaseData.lon1);
        latitude = String.valueOf(BaseData.lat1);
        appChannel = BaseData.appChannel;
        sdkChannel = CoreData.scenes!=null?CoreData.scenes.channel:"";
        hostAppVer = BaseData.appVersionFromSelf;
        hostAppId = BaseData.appId;
        deviceModel = BaseConstants.PHONE_MODEL_NAME;
        sdkVer = "android7.6.6";
        // Network type is taken from whichever activity is current at construction time.
        netWorkType = NetworkInfoUtil.getNetworkType(FrameworkActivityManager.getInstance().currentActivity());

        CustomerDataBus customerDataBus = ControllerRouter.getTopBus();
        if (customerDataBus != null) {
            //交易环节数据
            orderPID = customerDataBus.orderPlatformId;
            sessionId(customerDataBus.sessionId);
            orderID(customerDataBus.orderId);
            timeStamp(customerDataBus.timeStamp);
        }
        userName(BaseData.accountId);
    }

    /**
     * Adds the url taken apart as extras (key + "Scheme", "Host", "Path", "Query"), so the report
     * can be grouped by page without the query's values.
     */
    public SWBuilder addTearApartUrl(String key, String url) {
        // A null or empty url adds no extras.
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        Uri uri = Uri.parse(url);
        extra(key + "Scheme", uri.getScheme());
        extra(key + "Host", uri.getHost());
        extra(key + "Path", uri.getPath());
        extra(key + "Query", uri.getQuery());
        return this;
    }
}
