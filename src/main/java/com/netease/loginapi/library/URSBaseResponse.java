package com.netease.loginapi.library;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSException;

/**
 * Base of every URS API response. The http layer sets the product's config before it calls
 * onResponseDecoded, so subclasses can decrypt with the config's key there.
 */
public abstract class URSBaseResponse {

    protected transient NEConfig mConfig;

    public void setConfig(NEConfig config) {
        this.mConfig = config;
    }

    public NEConfig getConfig() {
        return mConfig;
    }

    public abstract int getCode();

    public abstract String getMessage();

    /**
     * Runs once the response fields are filled; throws when the content is unusable.
     */
    public void onResponseDecoded() throws URSException {
    }
}
