/*
 * Holds five on/off switches, all false by default, which a Builder sets one call at a time before
 * build hands back the result.
 */
package com.netease.epay.sdk.h5c;

public class WebTurboConfig {

    public boolean enableWebViewPrepare = false;
    public boolean enableWebResourcePreload = false;
    public boolean enableDnsPrefetch = false;
    public boolean enableOfflinePkg = false;
    public boolean enableOfflinePkgPrefetch = false;

    public static class Builder {
        /**
         * The builder owns one instance from the time it is created, and build returns that same
         * object without copying, so setter calls made after build still change it.
         */
        private WebTurboConfig config = new WebTurboConfig();

        public Builder enableWebViewPrepare(boolean enable){
            config.enableWebViewPrepare = enable;
            return this;
        }

        public Builder enableWebResourcePreload(boolean enable){
            config.enableWebResourcePreload = enable;
            return this;
        }

        public Builder enableDnsPrefetch(boolean enable){
            config.enableDnsPrefetch = enable;
            return this;
        }

        public Builder enableOfflinePkg(boolean enable){
            config.enableOfflinePkg = enable;
            return this;
        }

        public Builder enableOfflinePkgPrefetch(boolean enable){
            config.enableOfflinePkgPrefetch = enable;
            return this;
        }

        public WebTurboConfig build(){
            return config;
        }
    }
}
