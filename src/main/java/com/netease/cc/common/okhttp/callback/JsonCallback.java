package com.netease.cc.common.okhttp.callback;

/**
 * The name some controllers use for BaseResponseCallback.
 */
public abstract class JsonCallback extends BaseResponseCallback {
}
