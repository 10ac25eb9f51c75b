/*
 * Tells the page whether an app, given by id, is installed, replying with code 0 and a result
 * whose data field holds the boolean.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.msg.IsAppInstalledMsg;

import org.json.JSONObject;

public class IsAppInstalledHandler extends FinanceHandler<IsAppInstalledMsg> {
    @Override
    protected IsAppInstalledMsg buildMsgFromJson(JSONObject jsonObject) {
        return new IsAppInstalledMsg(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, final Context context, IsAppInstalledMsg data, JsCallback jsCallback) {
        // A null message or an empty app id gets code 3 and no install check is made.
        if(data == null || TextUtils.isEmpty(data.getAppId())){
            jsCallback.confirm(createRep(3,null));
            return;
        }

        // The id from the message is handed to AppUtils.isPackageInstalled unchanged.
        boolean isInstalled = AppUtils.isPackageInstalled(data.getAppId(),context);
        JSONObject resultJson = new JSONObject();
        LogicUtil.jsonPut(resultJson,"data",isInstalled);
        jsCallback.confirm(createRep(0,resultJson));
    }
}
