package com.netease.urs.android.http.utils.parameter;

import com.netease.urs.android.http.NameValuePair;

import java.util.List;

/**
 * Older name of ParameterUtils' conversion, kept for the image loader.
 */
public class ParameterUtil {

    public static List<NameValuePair> toNameValuePairs(Object data) {
        return ParameterUtils.toNameValuePairs(data);
    }
}
