/*
 * Base subscriber that remembers the one observable service it is bound to and the SKM that owns
 * it. The service drives binding through onBindObservableService and onUnbindObservableService; on
 * unregister it calls onCancel, which unsubscribes from the bound service, unbinds, and, when the
 * service came from a different SKM, looks the same unique id up in the owner SKM and subscribes
 * to any observable service found there.
 */
package com.netease.android.extension.servicekeeper.service.observable.subscriber.compose;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.servicekeeper.service.observable.IObservableService;
import com.netease.android.extension.util.ELog;

public abstract class ComposeServiceSubscriber<Emit> implements IComposeServiceSubscriber<Emit> {

    private static final String TAG = "ComposeServiceSubscriber";


    /** Subscriber当前订阅的服务 */
    @Nullable
    protected IObservableService observableService;

    /** Subscriber所属的ServiceKeeperMaster服务 */
    @NonNull
    protected IServiceKeeperMaster serviceKeeperMaster;


    /**
     * ComposeServiceSubscriber可订阅跨SKM的服务
     *
     * @param ownerSKM 所属的SKM
     */
    public ComposeServiceSubscriber(@NonNull IServiceKeeperMaster ownerSKM) {
        serviceKeeperMaster = ownerSKM;
    }


    @Override
    public void onCancel(boolean sameSKM) {
        // 1. unsubscribe and unbind
        IObservableService service = observableService;
        if (service == null) {
            ELog.e("[" + TAG + "]onCancel, observableService is null.");
            return;
        }
        // The id is read before unsubscribing so it is still at hand for the resubscribe lookup
        // below.
        IServiceUniqueId uniqueId = service.getUniqueId();
        service.unsubscribe(this);
        onUnbindObservableService(service);

        // 2. 解绑后如果SKM不一致, 则去尝试重订阅
        if (!sameSKM) {
            // 所属SKM中同一uniqueId可能对应另一个服务, 因此尝试对其重新订阅
            tryResubscribe(uniqueId);
        }
    }


    @Override
    public void onBindObservableService(IObservableService service) {
        // Only the most recently bound service is kept; binding another one replaces it.
        observableService = service;
    }


    @Override
    public void onUnbindObservableService(IObservableService service) {
        // Identity check: only the currently bound service may clear the field; any other caller
        // just gets an error log.
        if (observableService == service) {
            observableService = null;
        } else {
            ELog.e("[" + TAG + "]onUnbindObservableService, No permission to unbind.");
        }
    }


    @NonNull
    @Override
    public IServiceKeeperMaster getOwnerSKM() {
        return serviceKeeperMaster;
    }


    /**
     * 在所属的SKM中查找同一uniqueId的服务并重新订阅
     *
     * @param uniqueId 服务的uniqueId
     */
    private void tryResubscribe(IServiceUniqueId uniqueId) {
        IServiceTick newServiceTick = serviceKeeperMaster.obtainServiceOrNull(uniqueId);
        if (newServiceTick == null) {
            ELog.w("[" + TAG + "]onCancel, newService not found");
            return;
        }
        // A service of another kind under the same id is left alone; subscribing through the
        // interface to a ComposeObservableService also rebinds this subscriber to it.
        if (newServiceTick instanceof IObservableService) {
            if (ELog.showLog()) {
                ELog.i("[" + TAG + "]resubscribe with new Service");
            }
            ((IObservableService) newServiceTick).subscribe(this);
        }
    }
}
