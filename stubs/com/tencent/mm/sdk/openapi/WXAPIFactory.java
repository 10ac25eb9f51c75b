// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar; the served opensdk 6.8 renamed it)
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Makes the WeChat API object. Without the WeChat SDK's messaging protocol no request can be
 * handed to WeChat, so sendReq answers false; replies that arrive as intents are still read.
 */
public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext(), appId);
    }

    private static final class Api implements IWXAPI {
        private final Context mContext;
        private String mAppId;

        Api(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.isEmpty()) return false;
            mAppId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_baseresp_errcode") || handler == null) return false;
            BaseResp resp = new BaseResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}

