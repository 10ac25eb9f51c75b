/*
 * Wraps the given URL in a UrlProvider, so the base UrlWebHook is always given that same address.
 */
package com.netease.cbg.web;

import com.netease.cbgbase.web.hook.UrlWebHook;

/**
 * 让 getUrl 始终返回构造时传入的固定地址。
 */
public class FixedUrlHook extends UrlWebHook {

    public FixedUrlHook(final String url) {
        super(new UrlWebHook.UrlProvider() {
            @Override
            public String getUrl() {
                return url;
            }
        });
    }
}
