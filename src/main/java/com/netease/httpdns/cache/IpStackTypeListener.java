package com.netease.httpdns.cache;

import com.netease.httpdns.module.IpStackType;

/**
 * Told which IP stack the server request goes out for.
 */
public interface IpStackTypeListener {

    void onIpStackTypeChange(IpStackType ipStackType);
}
