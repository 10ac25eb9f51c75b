/*
 * Base pretask that keeps the NEConfig given at construction; two pretasks are equal when this
 * one's getAPI() is non-null and equals the other's, and any non-Pretask object is compared by
 * identity.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSUrl;

public abstract class AbstractPretask implements URSUrl, Pretask {
    protected NEConfig mConfig;

    public AbstractPretask(NEConfig config) {
        this.mConfig = config;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Pretask) {
            Pretask dest = ((Pretask) o);
            return getAPI() != null && getAPI().equals(dest.getAPI());
        }
        return super.equals(o);
    }

}
