/*
 * Gives access to a Handler together with a release call for its owner.
 */
package com.netease.ccgroomsdk.activity.gift.listener;

import android.os.Handler;

public interface HandlerHost {

    /**
     * 获取Handler实例
     *
     * @return Handler实例
     */
    Handler getHandler();

    void release();
}
