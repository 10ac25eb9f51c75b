/*
 * Collects device and host-app details into one JSON object and returns it to the page
 * synchronously under code 0. The handler needs no payload, so buildMsgFromJson returns null.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

public class GetDeviceInfoHandler extends FinanceHandler<BaseMsg> {
    @Override
    protected void handleRequest(WebView view,Context context,BaseMsg msg, JsCallback callback) {
        FinanceRep financeRep = FinanceRep.createRep(0, command);
        JSONObject deviceInfo=new JSONObject();
        // antiInfo is always present: it holds riskInfo's string form, or an empty string when
        // riskInfo is null.
        if(BaseData.riskInfo!=null){
            LogicUtil.jsonPut(deviceInfo,"antiInfo",BaseData.riskInfo.toString());
        }else{
            LogicUtil.jsonPut(deviceInfo,"antiInfo","");
        }
        // Stripping the prefix turns android7.6.6 into 7.6.6.
        LogicUtil.jsonPut(deviceInfo,"sdkVersion","android7.6.6".replace("android",""));
        LogicUtil.jsonPut(deviceInfo,"sysVersion",String.valueOf(Build.VERSION.SDK_INT));
        // appId and appVersion are left out when no context is given.
        if(context!=null){
            LogicUtil.jsonPut(deviceInfo,"appId",context.getPackageName());
            LogicUtil.jsonPut(deviceInfo,"appVersion",AppUtils.getAppVersionCode(context.getPackageName(),context));
        }

        LogicUtil.jsonPut(deviceInfo,"model",BaseConstants.PHONE_MODEL_NAME);
        // model and modelDesc both carry the same PHONE_MODEL_NAME value.
        LogicUtil.jsonPut(deviceInfo,"modelDesc",BaseConstants.PHONE_MODEL_NAME);

        if(view!=null){
            // Measured sizes are 0 if the WebView has not been measured yet, and all three values
            // are sent as strings.
            LogicUtil.jsonPut(deviceInfo,"width",String.valueOf(view.getMeasuredWidth()));
            LogicUtil.jsonPut(deviceInfo,"height",String.valueOf(view.getMeasuredHeight()));
            LogicUtil.jsonPut(deviceInfo,"scale",String.valueOf(view.getResources().getDisplayMetrics().density));
        }

        LogicUtil.jsonPut(deviceInfo,"deviceUUID",BaseData.deviceId);
        financeRep.result = deviceInfo;
        callback.confirm(financeRep);
    }

    @Override
    protected BaseMsg buildMsgFromJson(JSONObject json) {
        return null;
    }
}
