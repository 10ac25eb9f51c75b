package com.netease.cc.common.okhttp.callback;

/**
 * The name some files use for JsonResponseCallback.
 */
public abstract class StringCallback extends JsonResponseCallback {
}
