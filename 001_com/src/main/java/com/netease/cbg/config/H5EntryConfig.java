package com.netease.cbg.config;

import com.netease.cbg.router.SearchRouter;
import com.netease.cbgbase.staticfile.config.StaticFileConfig;
import com.netease.cbgbase.staticfile.config.StringConfig;

/** A config item holding the address of an H5 page the app opens (getH5Page). */
public class H5EntryConfig extends StringConfig {

    public H5EntryConfig(String key, StaticFileConfig config) {
        super(key, config);
    }

    public SearchRouter.H5Params getH5Page() {
        return new SearchRouter.H5Params(value() == null ? "" : value());
    }
}
