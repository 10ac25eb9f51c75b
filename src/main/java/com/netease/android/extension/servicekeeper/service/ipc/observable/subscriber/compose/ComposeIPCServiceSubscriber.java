/*
 * Subscriber base that holds at most one bound observable service and reacts when that service
 * goes away. The service sets the binding through onBindObservableService and clears it through
 * onUnbindObservableService. onCancel unsubscribes and unbinds. For a non-local cancel, it also
 * asks the owner master for whatever service is now registered under the same id and subscribes to
 * that.
 */
package com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.compose;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IIPCObservableService;
import com.netease.android.extension.util.ELog;

/**
 * Name: ComposeIPCServiceSubscriber
 * Desc: ComposeIPCObservableService相关的事件订阅者
 * 它专门用于调用通过ComposeIPCObservableService提供的跨进程调用服务
 */
public abstract class ComposeIPCServiceSubscriber<Emit> implements IComposeIPCServiceSubscriber<Emit> {

    private static final String TAG = "ComposeIPCServiceSubscriber";

    @Nullable
    protected IIPCObservableService  observableService;

    protected IServiceKeeperMaster serviceKeeperMaster;

    public ComposeIPCServiceSubscriber(IServiceKeeperMaster serviceKeeperMaster) {
        this.serviceKeeperMaster = serviceKeeperMaster;
    }

    // 尝试自动重连
    private void tryResubscribe(IServiceUniqueId uniqueId) {
        // Null means nothing is registered under the id now, so the subscriber stays unbound.
        final IServiceTick service = serviceKeeperMaster.obtainServiceOrNull(uniqueId);
        if (service == null) {
            ELog.w("[" + TAG + "]onCancel, newService not found");
            return;
        }

        // A service of any other type under the id is skipped without a log.
        if (service instanceof IIPCObservableService) {
            if (ELog.showLog()) {
                ELog.i("[" + TAG + "]resubscribe with new Service");
            }
            ((IIPCObservableService) service).subscribe(this);
        }
    }

    @Override
    public void onCancel(boolean isLocal) {
        // Copied to a local because the unsubscribe and unbind below can set the field to null.
        final IIPCObservableService observableService = this.observableService;
        if (observableService == null) {
            ELog.e("[" + TAG + "]onCancel, observableService is null.");
            return;
        }
        // Read before unbinding so the id is still there for the resubscribe.
        final IServiceUniqueId uniqueId = observableService.getUniqueId();
        observableService.unsubscribe(this);
        // If the unsubscribe already called back into onUnbindObservableService, the field is null
        // and this call only logs an error; otherwise it clears the binding.
        onUnbindObservableService(observableService);

        if (!isLocal) {
            tryResubscribe(uniqueId);
        }
    }

    @Override
    public void onUnbindObservableService(IIPCObservableService observableService) {
        // Reference check: an unbind request from a service other than the bound one keeps the
        // binding.
        if (this.observableService == observableService) {
            this.observableService = null;
        } else {
            ELog.e("[" + TAG + "]onUnbindObservableService, No permission to unbind.");
        }
    }

    @NonNull
    @Override
    public IServiceKeeperMaster getOwnerSKM() {
        return serviceKeeperMaster;
    }

    @Override
    public void onBindObservableService(IIPCObservableService observableService) {
        this.observableService = observableService;
    }
}
