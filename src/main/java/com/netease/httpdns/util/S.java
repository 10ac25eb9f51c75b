package com.netease.httpdns.util;

import com.netease.android.extension.log.NLogger;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IPCLockServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IPCObservableServiceUniqueId;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.provider.dal.model.DNSServer;

/**
 * Shared singletons of the HttpDns module: its logger and the ids of its cross-process services.
 */
public final class S {

    /** The module's logger, tag "HttpDns"; callers check showLog() before building messages. */
    public static final NLogger LOG = new NLogger("HttpDns");

    private S() {
    }

    /** Ids of the IPC services through which processes share server lists, domain results and a lock. */
    public static final class Service {
        public static final IPCObservableServiceUniqueId<DNSServer> SUID_IPC_OBSERVABLE_SERVER_ADDRESS =
                new IPCObservableServiceUniqueId<>("httpdns_observable_server_address");
        public static final IPCObservableServiceUniqueId<DomainInfo> SUID_IPC_OBSERVABLE_DOMAINN_INFO =
                new IPCObservableServiceUniqueId<>("httpdns_observable_domain_info");
        public static final IPCLockServiceUniqueId SUID_IPC_LOCK_HTTP_DNS =
                new IPCLockServiceUniqueId("httpdns_ipc_lock");

        private Service() {
        }
    }
}
