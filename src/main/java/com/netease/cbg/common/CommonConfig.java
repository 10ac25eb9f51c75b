package com.netease.cbg.common;

public class CommonConfig extends ListConstants {
    /**
     * Mutable static, so any caller can change the shared default page limit.
     */
    public static int DEFAULT_PAGE_LIMIT = 10000;
}
