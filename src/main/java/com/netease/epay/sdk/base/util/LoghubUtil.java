package com.netease.epay.sdk.base.util;

import android.text.TextUtils;

import com.netease.epay.sdk.base.datacoll.DataPoint;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/** The upload format of collected data points: a json array, sent base64-wrapped. */
public class LoghubUtil {

    public static String buildData(DataPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        JSONArray arr = new JSONArray();
        for (DataPoint p : points) {
            if (p != null) {
                arr.put(p.toJson());
            }
        }
        return arr.length() == 0 ? null : arr.toString();
    }

    public static String buildEncryptedData(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return SdkBase64.encode(data.getBytes(StandardCharsets.UTF_8));
    }
}
