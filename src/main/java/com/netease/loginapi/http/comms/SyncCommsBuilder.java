package com.netease.loginapi.http.comms;

import com.netease.loginapi.http.HttpComms;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.http.impl.URSHttpComms;
import com.netease.urs.android.http.HttpConfig;

/**
 * Builds a request that runs on the calling thread.
 */
public class SyncCommsBuilder extends HttpCommsBuilder<HttpComms, SyncCommsBuilder> {

    @Override
    protected HttpComms create() {
        HttpComms comms = new URSHttpComms(this);
        HttpConfig config = URSHttp.getDefaultHttpConfig();
        if (config != null) {
            comms.setHttpConfig(config);
        }
        return comms;
    }
}
