package com.netease.ccgroomsdk.activity.browser.js;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * H5回调的方法，注解
 */
@Documented
@Retention(value = RetentionPolicy.RUNTIME)  //保留至运行时
@Target(value = ElementType.METHOD)
public @interface JsBridgeMethod {

}
