package com.netease.epay.sdk.base.npm;

/**
 * Called on the NpmHandlerThread looper with NpmInfo.toJSON() output.
 */
public interface NpmDataListener {

    /**
     * netease epay network performance listener
     * 网易支付网络性能数据监听器
     *
     * @param data
     *            网络性能数据（Json格式）
     */
    void onData(String data);

}
