package com.netease.epay.sdk;

import android.content.Context;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.model.EpayBiz;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.IParseCallback;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.core.EpayCallBack;

import java.util.Map;

/** Sets up the SDK for one business: its type, the app's callback and how answers are parsed. */
public class SdkInit {
    private final EpayBiz biz;
    private final EpayCallBack callBack;
    private final Map<String, String> ctrlManifest;
    private final IParseCallback responseParser;

    private SdkInit(Builder b) {
        this.biz = b.biz;
        this.callBack = b.callBack;
        this.ctrlManifest = b.ctrlManifest;
        this.responseParser = b.responseParser;
    }

    public void trigger(Context context) {
        BaseData.context = context.getApplicationContext();
        if (biz != null) {
            CoreData.biz = biz;
        }
        CoreData.callBack = callBack;
        if (responseParser != null && HttpClient.isCallbackNull()) {
            HttpClient.setParseCallback(responseParser);
        }
        LogUtil.d("sdk init for " + biz + " with " + (ctrlManifest == null ? 0 : ctrlManifest.size()) + " controllers");
    }

    public static class Builder {
        private EpayBiz biz;
        private EpayCallBack callBack;
        private Map<String, String> ctrlManifest;
        private IParseCallback responseParser;

        public Builder setBiz(EpayBiz biz) {
            this.biz = biz;
            return this;
        }

        public Builder setCallBack(EpayCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCtrlManifest(Map<String, String> ctrlManifest) {
            this.ctrlManifest = ctrlManifest;
            return this;
        }

        public Builder setResponseParser(IParseCallback responseParser) {
            this.responseParser = responseParser;
            return this;
        }

        public SdkInit build() {
            return new SdkInit(this);
        }
    }
}
