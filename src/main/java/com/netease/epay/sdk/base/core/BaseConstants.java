package com.netease.epay.sdk.base.core;

import android.os.Build;

public class BaseConstants {
    /** e.g. "Xiaomi MI 9". */
    public static final String PHONE_MODEL_NAME = Build.MANUFACTURER + " " + Build.MODEL;
    /** View tag key under which a view names what it collects for risk control. */
    public static final int VIEW_TAG_KEY_RISK_LABEL = 0x7e0f0001;
    /**
     * The signing secret the pay server shares with the SDK. It is not part of this source; the
     * host build sets it (empty until then, so the server refuses the signatures).
     */
    public static String SECRET_CODE = "";
}
