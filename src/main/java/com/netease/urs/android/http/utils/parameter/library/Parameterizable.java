package com.netease.urs.android.http.utils.parameter.library;

import com.netease.urs.android.http.Reserved;

/**
 * 用于标注POJO对象
 */
public interface Parameterizable extends Reserved {
    /**
     * POJO对象渲染{@link NameValuePair}时，是否将空参数也渲染到url
     */
    boolean addNullValue();
}
