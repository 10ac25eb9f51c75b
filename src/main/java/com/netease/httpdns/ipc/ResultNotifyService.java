/*
 * Entry point for the SDK's cross-process coordination: a lazily built service-keeper controller
 * shared by two notify managers and a lock manager. start tears down any earlier setup,
 * initialises the controller and registers fresh managers. The notify and try methods forward to
 * those managers and do nothing until start has created them. destroy unregisters the managers and
 * then destroys the controller.
 */
package com.netease.httpdns.ipc;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.func.NFunc0;
import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.controller.ServiceKeeperController;
import com.netease.android.extension.usage.NLazy;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.provider.dal.model.DNSServer;
import com.netease.httpdns.util.S;

public class ResultNotifyService {

    private static ResultNotifyService instance;
    /**
     * Built on first get with the application context and a fixed scope id; every manager in this
     * package registers its service with this one controller.
     */
    private static NLazy<IServiceKeeperController> serviceKeeperControllerLazy = new NLazy<>(new NFunc0R<IServiceKeeperController>() {
        @Override
        public IServiceKeeperController call() {
            return new ServiceKeeperController(HttpDnsService.getInstance().getContext().getApplicationContext(), "SCOPE_UNIQUE_ID_HTTP_DNS_SDK");
        }
    });

    public static ResultNotifyService getInstance() {
        if (instance == null) {
            synchronized (ResultNotifyService.class) {
                if (instance == null) {
                    instance = new ResultNotifyService();
                }
            }
        }
        return instance;
    }

    private DomainResultNotifyManager domainResultNotifyManager;
    private ServerResultNotifyManager serverResultNotifyManager;

    private LockManager lockManager;

    /**
     * One exception stops the remaining steps, including destroying the controller, and is only
     * logged.
     */
    public void destroy() {
        try {
            if (serverResultNotifyManager != null) {
                serverResultNotifyManager.unregister();
            }
            if (domainResultNotifyManager != null) {
                domainResultNotifyManager.unregister();
            }
            if (lockManager != null) {
                lockManager.destroy();
            }
            serviceKeeperControllerLazy.get().destroy();
        } catch (Exception e) {
            S.LOG.e("[ResultNotifyService]destroy error : " + e.getMessage());
        }
    }

    /**
     * Before start the manager is null, so this is a silent no-op, as it is for a null result.
     */
    public void notifyDomainResult(DomainInfo domainInfo) {
        if (ObjectExt.allNonNull(domainResultNotifyManager, domainInfo)) {
            domainResultNotifyManager.notifyDomainInfo(domainInfo);
        }
    }

    public void notifyServerResult(DNSServer dnsServer) {
        if (ObjectExt.allNonNull(serverResultNotifyManager, dnsServer)) {
            serverResultNotifyManager.notifyServerAddress(dnsServer);
        }
    }

    public void release(final String domain) {
        if (lockManager != null) {
            lockManager.release(domain);
        }
    }

    public void start() {
        if (S.LOG.showLog()) {
            S.LOG.i("[ResultNotifyService]start");
        }
        // Calling destroy first unregisters managers from an earlier start and destroys the
        // controller, so start can be called again; on the first call it builds the lazy
        // controller only to destroy it before initialize.
        destroy();
        serviceKeeperControllerLazy.get().initialize();
        serverResultNotifyManager = new ServerResultNotifyManager();
        domainResultNotifyManager = new DomainResultNotifyManager();
        lockManager = new LockManager();

        // A failure stops later notify registrations; the lock manager is started on its own, so a
        // failed registration does not keep it from starting.
        try {
            serverResultNotifyManager.register();
            domainResultNotifyManager.register();
        } catch (Exception e) {
            S.LOG.e("[ResultNotifyService]start error : " + e.getMessage());
        }
        try {
            lockManager.start();
        } catch (Exception e) {
            S.LOG.e("[ResultNotifyService]start error : " + e.getMessage());
        }
    }

    /**
     * Before start, lockManager is null and neither callback runs.
     */
    public void tryDomainRequest(String domain, final int timeoutMs, final NFunc0 nFuncGetLock, final NFunc0 nFuncNoGetLock) {
        if (lockManager != null) {
            lockManager.tryDomainRequest(domain, timeoutMs, nFuncGetLock, nFuncNoGetLock);
        }
    }

    public void tryServerRequest(final int timeoutMs, final NFunc0 nFuncGetLock, final NFunc0 nFuncNoGetLock) {
        if (lockManager != null) {
            lockManager.tryServerRequest(timeoutMs, nFuncGetLock, nFuncNoGetLock);
        }
    }

    /**
     * Creates the controller on first access if nothing has yet.
     */
    public IServiceKeeperController getServiceKeeperController() {
        return serviceKeeperControllerLazy.get();
    }

}
