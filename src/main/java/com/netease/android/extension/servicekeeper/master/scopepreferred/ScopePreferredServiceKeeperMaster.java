/*
 * Routes each service unique id to the controller matching its expected scope: ROOT ids go to the
 * root controller, PARENT ids to the parent master's local controller, and LOCAL ids to this
 * master's own controller. A PARENT id whose parent master or parent controller is missing falls
 * back to the local controller. Any case left unresolved ends in an SDKRuntimeException.
 * Registration is relaxed so that a duplicate is fatal only for local-scoped ids.
 */
package com.netease.android.extension.servicekeeper.master.scopepreferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.error.SDKRuntimeException;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.error.SDKServiceAlreadyRegisteredException;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdScope;
import com.netease.android.extension.servicekeeper.master.AbstractServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.util.ELog;

@SuppressWarnings("rawtypes")
public class ScopePreferredServiceKeeperMaster extends AbstractServiceKeeperMaster {

    private static final String TAG = "ScopePreferredServiceKeeperMaster";

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public IServiceKeeperController getTargetSKC(@NonNull IServiceUniqueId serviceUniqueId) {
        ServiceUniqueIdScope expectServiceUniqueIdScope = serviceUniqueId.getExpectServiceUniqueIdScope();

        switch (expectServiceUniqueIdScope) {
            case ROOT:
                IServiceKeeperController rootSKC = getRootSKC();

                // This only warns: a ROOT id still gets the root controller even when that is the
                // same object as the local one.
                if (rootSKC == localSKC && ELog.showLog()) {
                    ELog.w("[" + TAG + "]getTargetSKC, ExpectServiceUniqueIdScope[" + serviceUniqueId
                        + "] is " + ServiceUniqueIdScope.ROOT
                        + ", but rootSKC == localSKC.");
                }

                return rootSKC;

            case PARENT:
                // Copied into a local so that the null check and the later use see the same
                // reference.
                IServiceKeeperMaster parentSKM = this.parentSKM;
                if (parentSKM != null) {
                    IServiceKeeperController parentSKC = parentSKM.getLocalSKC();

                    if (parentSKC != null) {
                        return parentSKC;
                    }

                    if (ELog.showLog()) {
                        ELog.w("[" + TAG + "]getTargetSKC, ExpectServiceUniqueIdScope[" + serviceUniqueId
                            + "] is " + ServiceUniqueIdScope.PARENT
                            + ", but parentSKM.localSkc is null, then downgrade to local.");
                    }
                }


                // Reached both when the parent master is null and when its local controller is
                // null, so this warning is logged in either case before falling through.
                if (ELog.showLog()) {
                    ELog.w("[" + TAG + "]getTargetSKC, ExpectServiceUniqueIdScope[" + serviceUniqueId
                        + "] is " + ServiceUniqueIdScope.PARENT
                        + ", but parentSKM is null, then downgrade to local.");
                }

                // falls through to the local scope
            case LOCAL:
                // With no local controller, PARENT and LOCAL ids both end at the exception below,
                // whose message speaks of an unknown scope.
                if (localSKC != null) {
                    return localSKC;
                }

                break;

            default:
                break;
        }
        throw new SDKRuntimeException("[" + TAG + "]getTargetSKC, unknown unique id scope.");
    }

    @Nullable
    @Override
    public <ServiceTick extends IServiceTick> ServiceTick register(@NonNull ServiceTick serviceTick) throws SDKServiceAlreadyRegisteredException {
        // A duplicate registration is rethrown only when ServiceUniqueIdScope.isLocal accepts the
        // id's scope. For other scopes the service may already sit in another controller, so the
        // error is logged and null is returned, the interface's result for an ignored
        // registration.
        try {
            return super.register(serviceTick);
        } catch (SDKServiceAlreadyRegisteredException e) {
            ServiceUniqueIdScope expectServiceUniqueIdScope = serviceTick.getUniqueId()
                .getExpectServiceUniqueIdScope();

            boolean isLocal = ServiceUniqueIdScope.isLocal(expectServiceUniqueIdScope);

            if (isLocal) {
                throw e;
            } else {
                if (ELog.showLog()) {
                    ELog.w("[" + TAG + "]register fail, service[" + serviceTick.getUniqueId() + "]. If the service is " +
                        "already registered in another scope, ignore this error.");
                }

                return null;
            }
        }
    }
}
