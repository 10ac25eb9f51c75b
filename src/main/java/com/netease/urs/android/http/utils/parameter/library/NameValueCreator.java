/*
 * Builds a NameValuePair from a name and string value; the factories obtain it through
 * ParameterUtils.
 */
package com.netease.urs.android.http.utils.parameter.library;

import com.netease.urs.android.http.NameValuePair;

/**
 * 生成键值对{@link NameValuePair}实现类
 */
public interface NameValueCreator {
    NameValuePair create(String name, String value);
}
