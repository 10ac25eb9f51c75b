/*
 * Shared limits and label strings for crash reports: length caps applied when storing user data,
 * count caps for breadcrumbs and items, size caps, and the type and category names attached to
 * reports.
 */
package com.netease.nis.bugrpt.user;

/**
 * 常量描述
 */
public class Constant {
    public static final int MAX_CHANNEL_LENGTH      = 20;
    public static final int MAX_KEY_LENGTH          = 50;
    public static final int MAX_VALUE_LENGTH        = 200;
    public static final int MAX_SCENE_LENGTH        = 48;
    public static final int MAX_APP_ID_LENGTH       = 48;
    public static final int MAX_USER_ID_LENGTH      = 64;
    /**
     * UserStrategy uses this to limit each breadcrumb line's text; it uses MAX_SCENE_LENGTH to cap
     * the user tag as well as the scene.
     */
    public static final int MAX_LOG_LENGTH          = 200;
    public static final int MAX_BREADCRUMB_COUNT    = 500;
    public static final int MAX_ITEM_COUNT          = 100;
    /**
     * 10 * 1024 is 10240, and 96 * 1024 on the next line is 98304.
     */
    public static final int MAX_PAYLOAD_SIZE        = 10 * 1024;
    public static final int MAX_FILE_SIZE           = 96 * 1024;
    public static final int MILLIS_PER_SECOND       = 1000;

    // category
    public static final String TYPE_JAVA = "java";
    /**
     * The H5 bridge pairs TYPE_JS with CATEGORY_EXCEPTION, a type and a category set separately on
     * one report.
     */
    public static final String TYPE_NDK = "ndk";
    public static final String TYPE_U3D = "u3d";
    public static final String TYPE_JS = "js";
    public static final String CATEGORY_EXCEPTION = "exception";
    public static final String CATEGORY_USER_LOG = "userlog";
    public static final String CATEGORY_CAUGHT_EXCEPTION = "catchedexception";
    public static final String TYPE_ANR = "anr";
    public static final String CATEGORY_CRASH_LOG = "crashlog";
    public static final String CHANNEL_META_KEY = "CHANNEL";
    public static final String UMENG_CHANNEL_META_KEY = "UMENG_CHANNEL";
    public static final String TD_CHANNEL_META_KEY = "TD_CHANNEL_ID";
}
