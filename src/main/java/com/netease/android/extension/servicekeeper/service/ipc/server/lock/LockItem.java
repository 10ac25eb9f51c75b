/*
 * Holds the owner state of one named lock and decides whether a caller, identified by an SKCSerial
 * plus a service id, may take it. lock chooses a forced mode when ttl is -1 and a timed mode
 * otherwise, and both modes check the stored owner and the expiry from isExpired. unlock clears
 * ownership only for the current owner. reset wipes every field so that a reused instance starts
 * unowned under a new key.
 */
package com.netease.android.extension.servicekeeper.service.ipc.server.lock;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;

public class LockItem<T> {
    /**
     * While true, the lock never expires by time. Only unlock or reset clear it.
     */
    private boolean isForceLocked = false;
    private T key;
    private SKCSerial skcSerial;
    private String serviceUniqueId;
    /**
     * Milliseconds counted from lastUpdateTime, or -1 for a forced lock.
     */
    private int ttl;  // expire time
    private long lastUpdateTime; // used to refresh expire time

    private boolean forceLock(SKCSerial skcSerial, String serviceUniqueId, int ttl) {
        if (isForceLocked) {
            // The same owner calling again gets true, and lastUpdateTime is not refreshed.
            return isOwner(skcSerial, serviceUniqueId);
        }
        // A timed lock that is still live and held by someone else blocks the forced lock. An
        // expired lock, or one this caller already holds, is taken over.
        if (!isExpired() && !isOwner(skcSerial, serviceUniqueId)) {
            return false;
        }
        isForceLocked = true;
        this.skcSerial = skcSerial;
        this.serviceUniqueId = serviceUniqueId;
        this.ttl = ttl;
        this.lastUpdateTime = System.currentTimeMillis();
        return true;
    }

    private boolean isOwner(SKCSerial skcSerial, String serviceUniqueId) {
        return ObjectExt.isEquals(this.skcSerial, skcSerial) && ObjectExt.isEquals(this.serviceUniqueId, serviceUniqueId);
    }

    private boolean ttlLock(SKCSerial skcSerial, String serviceUniqueId, int ttl) {
        // The holder calling again within the ttl gets true, but lastUpdateTime is left unchanged,
        // so the expiry is not pushed back.
        if (isForceLocked || !isExpired()) { // 没过期, 锁归属当前持有者
            return isOwner(skcSerial, serviceUniqueId);
        }
        this.skcSerial = skcSerial;
        this.serviceUniqueId = serviceUniqueId;
        this.ttl = ttl;
        this.lastUpdateTime = System.currentTimeMillis();
        return true;
    }

    /**
     * A null serial is refused with false. A ttl of -1 selects the forced mode; any other value is
     * a timed lease in milliseconds.
     */
    public synchronized boolean lock(SKCSerial skcSerial, String serviceUniqueId, int ttl) {
        if (skcSerial == null) {
            return false;
        }
        if (ttl == -1) {
            return forceLock(skcSerial, serviceUniqueId, ttl);
        }
        return ttlLock(skcSerial, serviceUniqueId, ttl);
    }


    public LockItem(T key) {
        this.key = key;
    }

    public LockItem() {
    }

    /**
     * Clears any owner left from an earlier use, so a reused item is never locked on arrival.
     */
    public LockItem<T> reset(T key) {
        this.key = key;
        this.skcSerial = null;
        this.serviceUniqueId = null;
        this.ttl = 0;
        this.lastUpdateTime = 0;
        isForceLocked = false;
        return this;
    }

    public T getKey() {
        return key;
    }


    /**
     * A caller that is not the owner gets a SecurityException naming both parties, not a false
     * return.
     */
    public synchronized boolean unlock(SKCSerial skcSerial, String serviceUniqueId) {
        if (isOwner(skcSerial, serviceUniqueId)) { // 只能所持有者才有资格 unlock
            this.skcSerial = null;
            this.ttl = 0;
            this.lastUpdateTime = 0;
            isForceLocked = false;
            return true;
        }
        throw new SecurityException("[" + LockItem.class.getSimpleName() + "]" + "unlock fail"
                + ", the lock owner[" + this.skcSerial + ", " + this.serviceUniqueId + "]"
                + ", actual[" + skcSerial + ", " + serviceUniqueId + "]");
    }

    /**
     * Example: with lastUpdateTime 1000 and ttl 15000, the lock is expired from time 16000 on. A
     * freshly reset item has both values at 0, so it is always expired and its first lock
     * succeeds.
     */
    private boolean isExpired() {
        return System.currentTimeMillis() >= lastUpdateTime + ttl;
    }

}
