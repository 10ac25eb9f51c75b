/*
 * Carries resolved domain results between processes through an IPC observable service registered
 * with the controller shared by ResultNotifyService. register must run before notifyDomainInfo has
 * any effect, and each DomainInfo received is written into DomainCacheManager.
 */
package com.netease.httpdns.ipc;

import com.netease.android.extension.servicekeeper.service.ipc.observable.IPCDefaultObservableService;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.IPCServiceSubscriber;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;
import com.netease.httpdns.cache.DomainCacheManager;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.util.S;

public class DomainResultNotifyManager {

    /**
     * Null until register runs, which is why notifyDomainInfo and unregister check it.
     */
    private IPCDefaultObservableService<DomainInfo> domainResultNotifyService;

    public void notifyDomainInfo(DomainInfo domainInfo) {
        if (domainResultNotifyService != null) {
            domainResultNotifyService.sendOrDispatch(domainInfo);
        }
    }

    public void register() throws Exception {
        domainResultNotifyService = new IPCDefaultObservableService<>(S.Service.SUID_IPC_OBSERVABLE_DOMAINN_INFO);
        // Each DomainInfo delivered to this subscriber is stored in the domain cache of this
        // process.
        domainResultNotifyService.subscribe(new IPCServiceSubscriber<DomainInfo>() {
            @Override
            public void onReceive(DomainInfo domainInfo, IPCRoute route) {
                if (S.LOG.showLog()) {
                    S.LOG.i("[DomainResultNotifyManager]onReceive");
                }
                DomainCacheManager.setDomainCache(domainInfo);
            }
        });
        ResultNotifyService.getInstance().getServiceKeeperController().register(domainResultNotifyService);
    }

    /**
     * The field is not cleared here, so a later register replaces it with a new service object.
     */
    public void unregister() throws Exception {
        if (domainResultNotifyService != null) {
            ResultNotifyService.getInstance().getServiceKeeperController().unregister(domainResultNotifyService);
        }
    }

    public IPCDefaultObservableService<DomainInfo> getDomainResultNotifyService() {
        return domainResultNotifyService;
    }
}
