package com.netease.urs.android.http.utils.parameter.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于标注POJO对象中的字段是用于渲染到url、query或者post参数中
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Parameter {
    /**
     * 该字段值是否转换为json字符串渲染到url
     */
    boolean valueToJson() default false;

    /**
     * 该字段在服务端要求定义的名称
     * 如果为空，则使用字段定义名称
     * 否则使用该名称
     */
    String paramName() default "";

    /**
     * 如果设置了值，则会替换该字段的实际值作为渲染到url或者post的值
     */
    String value() default "";
}
