package com.netease.android.extension.servicekeeper.service.ipc.lock;

import androidx.annotation.NonNull;

import com.netease.android.extension.func.NFuncB;
import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;

/**
 * Entry points that pick the lock service by id and then forward to it.
 */
public interface IIPCLockServiceKeeperExport {

    /**
     * @param id    标记
     * @param key   分布式key
     * @param ttl   有效时间
     */
    void tryLock(@NonNull IPCLockServiceUniqueId id, @NonNull String key, int ttl, @NonNull NFuncB callBack) throws SDKServiceNotFoundException, SDKIPCServerNotConnectedException;

    /**
     * @param id    标记
     * @param key   分布式key
     * @param ttl   有效时间
     */
    void tryLockOrIgnore(@NonNull IPCLockServiceUniqueId id, @NonNull String key, int ttl, @NonNull NFuncB callBack);

    /**
     * @param id    标记
     * @param key   分布式key
     */
    void release(@NonNull IPCLockServiceUniqueId id, @NonNull String key, @NonNull NFuncB callBack) throws SDKServiceNotFoundException;

    /**
     * @param id    标记
     * @param key   分布式key
     */
    void releaseOrIgnore(@NonNull IPCLockServiceUniqueId id, @NonNull String key, @NonNull NFuncB callBack);

}
