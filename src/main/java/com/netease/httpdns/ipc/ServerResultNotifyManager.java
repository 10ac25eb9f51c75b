/*
 * Shares server-list results between processes over an IPC observable service registered with the
 * controller from ResultNotifyService. Each DNSServer received is saved into ServerCacheManager,
 * and only a successful save is reported to HttpDnsRequestManager as a successful server request.
 */
package com.netease.httpdns.ipc;

import com.netease.android.extension.servicekeeper.service.ipc.observable.IPCDefaultObservableService;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.IPCServiceSubscriber;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCRoute;
import com.netease.httpdns.cache.ServerCacheManager;
import com.netease.httpdns.provider.dal.model.DNSServer;
import com.netease.httpdns.request.HttpDnsRequestManager;
import com.netease.httpdns.util.S;

public class ServerResultNotifyManager {

    private IPCDefaultObservableService<DNSServer> serverResultNotifyService;

    /**
     * saveDnsServer returns false for a null record, an empty parsed map or a caught error, and in
     * those cases no success is signalled.
     */
    private void handleServerResult(DNSServer dnsServer) {
        boolean updateServer = ServerCacheManager.getInstance().saveDnsServer(dnsServer);
        if (updateServer) {
            HttpDnsRequestManager.getInstance().serverRequestSuccess();
        }
    }

    /**
     * No-op until register has created the service.
     */
    public void notifyServerAddress(DNSServer dnsServer) {
        if (serverResultNotifyService != null) {
            serverResultNotifyService.sendOrDispatch(dnsServer);
        }
    }

    public void register() throws Exception {
        serverResultNotifyService = new IPCDefaultObservableService<>(S.Service.SUID_IPC_OBSERVABLE_SERVER_ADDRESS);
        // Received results go through handleServerResult rather than straight to the cache, so the
        // success signal depends on the save.
        serverResultNotifyService.subscribe(new IPCServiceSubscriber<DNSServer>() {
            @Override
            public void onReceive(DNSServer dnsServer, IPCRoute route) {
                if (S.LOG.showLog()) {
                    S.LOG.i("[ServerResultNotifyManager]onReceive");
                }
                handleServerResult(dnsServer);
            }
        });
        ResultNotifyService.getInstance().getServiceKeeperController().register(serverResultNotifyService);
    }

    public void unregister() throws Exception {
        if (serverResultNotifyService != null) {
            ResultNotifyService.getInstance().getServiceKeeperController().unregister(serverResultNotifyService);
        }
    }

    public IPCDefaultObservableService<DNSServer> getServerResultNotifyService() {
        return serverResultNotifyService;
    }
}
