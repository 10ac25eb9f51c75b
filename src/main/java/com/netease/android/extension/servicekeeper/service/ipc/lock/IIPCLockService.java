/*
 * Declares a cross-process lock service keyed by a string. tryLock asks for a lock held for a
 * time-to-live, and release gives it up. Both answer asynchronously through a callback, either a
 * no-argument NFunc0 or a boolean NFuncB. Only tryLock declares SDKIPCServerNotConnectedException,
 * so release must report a missing server some other way.
 */
package com.netease.android.extension.servicekeeper.service.ipc.lock;

import androidx.annotation.NonNull;

import com.netease.android.extension.func.NFunc0;
import com.netease.android.extension.func.NFuncB;
import com.netease.android.extension.servicekeeper.service.ipc.base.IIPCServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;

public interface IIPCLockService extends IIPCServiceTick<IPCLockServiceUniqueId> {

    /**
     * @param key 分布式key
     * @param ttl 有效时间
     */
    void tryLock(@NonNull String key, int ttl, @NonNull final NFunc0 lockedCallBack) throws SDKIPCServerNotConnectedException;

    /**
     * @param key 分布式key
     */
    void release(@NonNull String key, @NonNull final NFunc0 releasedCallBack);


    /**
     * @param key 分布式key
     * @param ttl 有效时间
     */
    void tryLock(@NonNull String key, int ttl, @NonNull final NFuncB callBack) throws SDKIPCServerNotConnectedException;

    /**
     * @param key 分布式key
     */
    void release(@NonNull String key, @NonNull final NFuncB callBack);

}
