// Stand-in for the Sina Weibo share SDK (3.x API), which can't be had.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** Helpers of the SDK. */
public class Utility {

    /** A new unique id for a media object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
