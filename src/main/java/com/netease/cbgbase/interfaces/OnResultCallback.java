package com.netease.cbgbase.interfaces;

/**
 * Receives the result of an operation that answers later: ChannelCbgHuaweiHelper hands it to the
 * Huawei mobile check, which reports the check's outcome to it.
 */
public interface OnResultCallback {
    void onResult(Object result);
}
