package com.netease.loginapi.impl.task;

import android.content.Context;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.SDKManager;
import com.netease.loginapi.URSUrl;
import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.Pretask;
import com.netease.loginapi.http.PretaskException;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.http.impl.URSURLBuilder;
import com.netease.loginapi.library.URSBaseParam;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.urs.android.http.HttpMethod;

/**
 * The SDK's init handshake, run before any request while the product has no app id and key yet:
 * the server registers the app and answers with the id and the key later requests use.
 */
public class SdkInitTask implements Pretask {

    private final NEConfig mConfig;

    public SdkInitTask(NEConfig config) {
        this.mConfig = config;
    }

    @Override
    public URSAPI getAPI() {
        return URSAPI.SDK_INIT;
    }

    @Override
    public Object execute() throws Exception {
        if (mConfig.checkIfInit(NEConfig.NEW_INIT_WAY)) {
            return null;
        }
        try {
            URSBaseParam param = new URSBaseParam(mConfig);
            Context context = SDKManager.getContext();
            param.appendParameter("pkgname", context == null ? "" : context.getPackageName());
            param.appendParameter("pubkey", mConfig.getURSServerPublicKey());
            RInitMobApp result = URSHttp.sync().want(RInitMobApp.class)
                    .read(HttpMethod.POST, new URSURLBuilder().getURL(URSUrl.URL_INIT_MOBILE_APP), param);
            result.setConfig(mConfig);
            result.store();
            return result;
        } catch (URSException e) {
            throw new PretaskException(getAPI(), e);
        } catch (Exception e) {
            throw new PretaskException(getAPI(), URSException.from(e));
        }
    }

    /**
     * Init answer {"retCode":201,"id":..,"key":..}.
     */
    public static class RInitMobApp extends URSJsonResponse {
        @SerializedKey("id")
        private String id;
        @SerializedKey("key")
        private String key;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        /**
         * Keeps id and key in the product's config and marks it initialised.
         */
        void store() {
            if (id == null || key == null) {
                throw URSException.ofIO(1023, "Init result without id or key");
            }
            mConfig.setAppIdAndKey(id, key);
            mConfig.newInitDone();
        }

        @Override
        public void onResponseDecoded() throws URSException {
            super.onResponseDecoded();
            if (mConfig != null && id != null && key != null) {
                store();
            }
        }
    }
}
