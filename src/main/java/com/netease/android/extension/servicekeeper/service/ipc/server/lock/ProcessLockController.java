/*
 * Serves lock requests that arrive as IPCPack messages. The lock key is the StringParcel content,
 * the caller is the route's sender SKCSerial, and the paramExtra bundle carries the service id and
 * an optional ttl. Locks are kept per sender skcName in a two-level map, and their LockItem
 * objects come from and go back to a pool. tryLock creates the item on demand and delegates to
 * LockItem.lock. release delegates to LockItem.unlock and recycles the item when that succeeds.
 * Both methods synchronize on the same interned string built from the key, so calls for one key
 * run one at a time.
 */
package com.netease.android.extension.servicekeeper.service.ipc.server.lock;

import android.os.BaseBundle;
import android.os.Parcelable;

import com.netease.android.extension.ext.CollectionExt;
import com.netease.android.extension.ext.MapExt;
import com.netease.android.extension.ext.PoolExt;
import com.netease.android.extension.ext.StringExt;
import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.func.NFunc1R;
import com.netease.android.extension.servicekeeper.service.ipc.parceltype.StringParcel;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;

import java.util.concurrent.ConcurrentHashMap;

public class ProcessLockController implements IProcessLockController {
    private static final String TAG = ProcessLockController.class.getSimpleName();

    /**
     * The key is appended to this prefix and the result is interned, so every call for the same
     * key synchronizes on the same String instance. The prefix keeps that monitor apart from other
     * interned strings equal to the bare key.
     */
    private static final String SYNCHRONIZE_STRING_PREFIX_PROCESS_LOCK_BY_TARGET = "d93165086cac17950237975e853d5116_";
    /**
     * Milliseconds, used when paramExtra has no LOCK__TTL entry.
     */
    private static final int DEFAULT_TTL = 15000; // 15s

    /**
     * Reusable LockItem objects. The factory makes keyless items, and tryLock resets every
     * acquired item before it is used.
     */
    private final PoolExt.SynchronizedPool<LockItem<String>> lockItemPool = new PoolExt.SynchronizedPool<>(20, new NFunc0R<LockItem<String>>() {
        @Override
        public LockItem<String> call() {
            return new LockItem<>();
        }
    });

    /**
     * The outer key is the sender's skcName and the inner key is the lock key. The maps are
     * concurrent, but the get-then-put and get-then-remove steps below depend on the per-key
     * monitor.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, LockItem<String>>> pendingLocks = new ConcurrentHashMap<>();


    public ProcessLockController() {

    }


    @Override
    public boolean release(IPCPack ipcRoute) {
        IPCRoute route = ipcRoute.getIpcRoute();
        SKCSerial skcSerial = route.getFromSKCSerial();
        String receiveTag = skcSerial.getSkcName();
        // Checks run in this order: sender name, content type, paramExtra, service id, key. The
        // first one that fails throws IllegalArgumentException.
        if (receiveTag == null) {
            throw new IllegalArgumentException("[" + TAG + "]" + "release, skcName is null !");
        }
        Parcelable data = ipcRoute.getContent();
        if (!(data instanceof StringParcel)) {
            throw new IllegalArgumentException("[" + TAG + "]" + "release, ipcPack content must instance of StringParcel !");
        }

        BaseBundle extra = route.getParamExtra();
        if (extra == null) {
            throw new IllegalArgumentException("[" + TAG + "]" + "release, ipcPack paramExtra is null !");
        }
        String serviceUniqueId = extra.getString("LOCK__SERVICE_UNIQUE_ID");
        if (StringExt.isBlank(serviceUniqueId)) {
            throw new IllegalArgumentException("[" + TAG + "]" + "release, ipcPack paramExtra serviceUniqueId is null !");
        }
        String key = ((StringParcel) data).getData();
        if (StringExt.isEmpty(key)) {
            throw new IllegalArgumentException("[" + TAG + "]" + "release, ipcPack content is null !");
        }

        // The monitor depends only on the key, not on skcName. A release therefore cannot
        // interleave with a tryLock of the same key, even one from a different sender.
        synchronized ((SYNCHRONIZE_STRING_PREFIX_PROCESS_LOCK_BY_TARGET + key).intern()) {
            ConcurrentHashMap<String, LockItem<String>> child = pendingLocks.get(receiveTag);
            if (CollectionExt.isEmpty(child)) {
                return false;
            }
            LockItem<String> lockItem = child.get(key);
            if (lockItem == null) {
                return false;
            }

            // If the caller is not the owner, unlock throws SecurityException out of release, and
            // the item stays in the map.
            boolean suc = lockItem.unlock(skcSerial, serviceUniqueId);
            if (suc) {
                // The item is removed from the map before it goes back to the pool, so nothing can
                // still reach it through the map once it is reused.
                child.remove(key);
                lockItemPool.release(lockItem);
            }
            return suc;
        }
    }

    @Override
    public boolean tryLock(IPCPack ipcRoute) {
        IPCRoute route = ipcRoute.getIpcRoute();
        SKCSerial skcSerial = route.getFromSKCSerial();

        String receiveTag = skcSerial.getSkcName();
        if (receiveTag == null) {
            throw new IllegalArgumentException("[" + TAG + "]" + "tryLock, skcName is null !");
        }

        Parcelable data = ipcRoute.getContent();
        if (!(data instanceof StringParcel)) {
            throw new IllegalArgumentException("[" + TAG + "]" + "tryLock, ipcPack content must instance of StringParcel !");
        }
        String key = ((StringParcel) data).getData();
        if (StringExt.isEmpty(key)) {
            throw new IllegalArgumentException("[" + TAG + "]" + "tryLock, ipcPack content is null !");
        }
        BaseBundle extra = route.getParamExtra();
        if (extra == null) {
            throw new IllegalArgumentException("[" + TAG + "]" + "tryLock, ipcPack paramExtra is null !");
        }
        // A value of -1 asks for a forced lock. If the entry is missing, the value is 15000.
        int ttl = extra.getInt("LOCK__TTL", DEFAULT_TTL);

        String serviceUniqueId = extra.getString("LOCK__SERVICE_UNIQUE_ID");
        if (StringExt.isBlank(serviceUniqueId)) {
            throw new IllegalArgumentException("[" + TAG + "]" + "tryLock, ipcPack paramExtra serviceUniqueId is null !");
        }


        synchronized ((SYNCHRONIZE_STRING_PREFIX_PROCESS_LOCK_BY_TARGET + key).intern()) {
            // The first lock request from a sender creates that sender's inner map.
            ConcurrentHashMap<String, LockItem<String>> child = MapExt.computeIfAbsent(pendingLocks, receiveTag, new NFunc1R<String, ConcurrentHashMap<String, LockItem<String>>>() {
                        @Override
                        public ConcurrentHashMap<String, LockItem<String>> call(String s) {
                            return new ConcurrentHashMap<>();
                        }
                    }
            );

            LockItem<String> lockItem = child.get(key);
            if (lockItem == null) {
                // The reset item has zero time and ttl, so it counts as expired, and the lock call
                // below succeeds for the first caller.
                lockItem = lockItemPool.acquire().reset(key);
                child.put(key, lockItem);
            }

            // The item stays in the map whether or not the lock is granted. A refused caller gets
            // false, and the current holder keeps the lock.
            return lockItem.lock(skcSerial, serviceUniqueId, ttl);

        }
    }
}
