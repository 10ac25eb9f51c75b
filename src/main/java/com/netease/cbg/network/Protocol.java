/*
 * Names the two transport schemes, HTTP and HTTPS, with a static patch hook.
 */
package com.netease.cbg.network;

import com.netease.cbg.kylin.model.Thunder;

public enum Protocol {
    HTTP, HTTPS;

    public static Thunder thunder;
}
