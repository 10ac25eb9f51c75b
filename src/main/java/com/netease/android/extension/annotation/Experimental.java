package com.netease.android.extension.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an API that may still change. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Experimental {
}
