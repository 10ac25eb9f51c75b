/*
 * Base hook for parsing one downloaded config object; returning false here means nothing was
 * applied.
 */
package com.netease.cc.utils;

import android.content.Context;

import org.json.JSONObject;

public class DataParser {
    public boolean parse(Context context, JSONObject json, String version) {
        return false;
    }
}
