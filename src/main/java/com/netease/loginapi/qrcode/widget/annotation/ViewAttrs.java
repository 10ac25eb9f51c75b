package com.netease.loginapi.qrcode.widget.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field to a view for ViewFinder: the view id (value, -1 for none), the listeners to set
 * on it (names of listener fields, or "this"), the listener name this field offers, the text
 * template a value fills (variable), and whether the view's tag becomes the owner.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewAttrs {

    int value() default -1;

    String[] listeners() default {};

    String listenerName() default "";

    String variable() default "";

    boolean setTag() default false;
}
