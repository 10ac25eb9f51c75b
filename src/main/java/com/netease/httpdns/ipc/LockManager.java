/*
 * Coordinates HTTP DNS requests through named IPC locks. Lock names combine the app package, a
 * DOMAIN_LOCK or SERVER_LOCK tag and the current network type, plus the domain for domain locks,
 * so each domain gets its own lock per network. start must create and register the lock service
 * before tryDomainRequest, tryServerRequest or release are used, and destroy unregisters it.
 */
package com.netease.httpdns.ipc;

import com.netease.android.extension.func.NFunc0;
import com.netease.android.extension.func.NFuncB;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IPCLockService;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.util.NetworkUtil;
import com.netease.httpdns.util.S;

public class LockManager {

    private IPCLockService lockService;

    public LockManager() {
    }

    /**
     * Runs nFuncGetLock when the lock is obtained and nFuncNoGetLock when it is missed within
     * timeoutMs. When the IPC server is not connected it also runs nFuncGetLock, so the request
     * still goes ahead without cross-process coordination.
     */
    private void tryLockAutoRelease(final int timeoutMs, final NFunc0 nFuncGetLock, final NFunc0 nFuncNoGetLock, final String lockName) {
        try {
            lockService.tryLock(lockName, timeoutMs, new NFuncB() {
                @Override
                public void call(boolean getLock) {
                    if (getLock) {
                        nFuncGetLock.call();
                    } else {
                        if (S.LOG.showLog()) {
                            S.LOG.w("[LockManager]tryLockAutoRelease, lock missed");
                        }
                        nFuncNoGetLock.call();
                    }
                }
            });
        } catch (SDKIPCServerNotConnectedException e) {
            if (S.LOG.showLog()) {
                S.LOG.i("[LockManager]release error : " + e.getMessage());
            }
            nFuncGetLock.call();
        }
    }

    public void destroy() throws Exception {
        if (lockService != null) {
            ResultNotifyService.getInstance().getServiceKeeperController().unregister(lockService);
        }
    }

    public void release(final String domain) {
        String networkType = NetworkUtil.getNetworkType();
        // The name must match the one built in tryDomainRequest,
        // <package>.DOMAIN_LOCK.<network>-<domain>, or a different lock is released; it uses the
        // network type at call time, so a network change in between yields a different name.
        final String currentNetworkTypeDomainLockName = HttpDnsService.getInstance().getContext().getPackageName() + ".DOMAIN_LOCK." + networkType + "-" + domain;
        if (lockService != null) {
            lockService.release(currentNetworkTypeDomainLockName, new NFunc0() {
                @Override
                public void call() {
                    if (S.LOG.showLog()) {
                        S.LOG.w("[LockManager]release, lock : " + currentNetworkTypeDomainLockName);
                    }
                }
            });
        }
    }

    public void start() throws Exception {
        lockService = new IPCLockService(S.Service.SUID_IPC_LOCK_HTTP_DNS);
        ResultNotifyService.getInstance().getServiceKeeperController().register(lockService);
    }

    public void tryDomainRequest(String domain, final int timeoutMs, final NFunc0 nFuncGetLock, final NFunc0 nFuncNoGetLock) {
        String networkType = NetworkUtil.getNetworkType();
        final String currentNetworkTypeDomainLockName = HttpDnsService.getInstance().getContext().getPackageName() + ".DOMAIN_LOCK." + networkType + "-" + domain;
        tryLockAutoRelease(timeoutMs, nFuncGetLock, nFuncNoGetLock, currentNetworkTypeDomainLockName);
    }

    public void tryServerRequest(final int timeoutMs, final NFunc0 nFuncGetLock, final NFunc0 nFuncNoGetLock) {
        String networkType = NetworkUtil.getNetworkType();
        // The server lock name has no domain part, so all server requests for one package and
        // network type contend for the same name.
        final String currentNetworkTypeDomainLockName = HttpDnsService.getInstance().getContext().getPackageName() + ".SERVER_LOCK." + networkType;
        tryLockAutoRelease(timeoutMs, nFuncGetLock, nFuncNoGetLock, currentNetworkTypeDomainLockName);
    }
}
