/*
 * Base for objects that build and own one service tick for a given id. initialize registers a
 * StarterService wrapping this starter with the master's local controller, then asks the master to
 * grab registration of the id. createService fills serviceTick through the subclass's create,
 * start calls onStart only once a tick exists, and destroy undoes both registrations before
 * onDestroy. Subclasses supply create and may override the before and after hooks, which do
 * nothing here.
 */
package com.netease.android.extension.servicekeeper.servicestarter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.error.SDKRuntimeException;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.error.SDKServiceAlreadyRegisteredException;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.servicekeeper.service.starter.StarterService;
import com.netease.android.extension.servicekeeper.service.starter.StarterServiceUniqueId;
import com.netease.android.extension.util.ELog;

/**
 * The lifecycle of the service starter is :
 * - onBeforeCreateService()
 * - createService()
 * - onAfterCreateService()
 * - onBeforeRegisterService(serviceTick)
 * - registerService to ServiceKeeperMaster
 * - onAfterRegisterService(serviceTick)
 * - start()
 *
 * 调用onBeforeRegisterService时，ServiceKeeperMaster还没有注册该ServiceTick
 * 调用onAfterRegisterService时，ServiceKeeperMaster已经注册完成该该ServiceTick
 */
public abstract class AbstractServiceStarter<ServiceUniqueId extends IServiceUniqueId, ServiceTick extends IServiceTick<ServiceUniqueId>> implements ServiceStarter<ServiceUniqueId, ServiceTick> {

    /**
     * Used for the local controller, the grab request and unregistering the tick; it is
     * dereferenced without a null check in initialize and destroy.
     */
    protected IServiceKeeperMaster serviceKeeperMaster;
    protected final ServiceUniqueId serviceUniqueId;
    @Nullable
    protected ServiceTick serviceTick;
    /**
     * Set by initialize and read by destroy to unregister this starter from the local controller;
     * it stays null if initialize never ran or failed before creating it.
     */
    private StarterService starterService;

    public AbstractServiceStarter(IServiceKeeperMaster serviceKeeperMaster, ServiceUniqueId serviceUniqueId) {
        this.serviceKeeperMaster = serviceKeeperMaster;
        this.serviceUniqueId = serviceUniqueId;
    }

    private void tryGrabService() {
        // Only the outcome is logged; a miss does not stop initialize or change any field here.
        boolean grabResult = serviceKeeperMaster.grabRegisterService(serviceUniqueId);
        if (ELog.showLog()) {
            if (grabResult) {
                ELog.i("[" + getClass().getSimpleName() + "]tryGrabService, grab success.");
            } else {
                ELog.i("[" + getClass().getSimpleName() + "]tryGrabService, grab miss.");
            }
        }
    }

    /**
     * 仅当已创建serviceTick时才回调onStart
     */
    public final void start() {
        if (serviceTick != null) {
            onStart();
        }
    }

    protected void onStart() {

    }

    /**
     * 销毁对象时调用
     */
    public final void destroy() {
        IServiceKeeperController iServiceKeeperController = serviceKeeperMaster.getLocalSKC();
        // Both checks let destroy run even when initialize never ran or no local controller
        // exists.
        if (iServiceKeeperController != null && starterService != null) {
            iServiceKeeperController.unregister(starterService);
        }

        if (serviceTick != null) {
            serviceKeeperMaster.unregister(serviceTick);
            // Clearing the tick makes later start calls skip onStart.
            serviceTick = null;
        }

        onDestroy();
    }

    protected void onDestroy() {
    }

    public final void initialize() throws SDKServiceAlreadyRegisteredException {
        IServiceKeeperController iServiceKeeperController = serviceKeeperMaster.getLocalSKC();
        if (iServiceKeeperController == null) {
            // Thrown before anything is registered, so a failed initialize leaves no
            // StarterService behind.
            throw new SDKRuntimeException("[" + getClass().getSimpleName() + "]local SKC is null.");
        }

        // The starter id reuses the name of this starter's service id, so the starter and its
        // service are registered under the same name.
        starterService = new StarterService(new StarterServiceUniqueId(serviceUniqueId.getName()), this);
        iServiceKeeperController.register(starterService);

        tryGrabService();
    }

    /**
     * 为tick类创建一个注册句柄
     */
    protected abstract @NonNull
    ServiceTick create(ServiceUniqueId serviceUniqueId);

    /**
     * 调用后，修改了该对象的serviceTick
     * <p>
     * 为tick类创建一个注册句柄
     */
    public final ServiceTick createService(ServiceUniqueId serviceUniqueId) {
        return serviceTick = create(serviceUniqueId);
    }

    /**
     * 为tick类创建一个注册句柄前调用
     */
    public void onBeforeCreateService() {
    }

    /**
     * 为tick类创建一个注册句柄后调用
     */
    public void onAfterCreateService(ServiceTick serviceTick) {
    }

    /**
     * 注册前调用
     */
    public void onBeforeRegisterService(ServiceTick serviceTick) {
    }

    /**
     * 注册后调用
     */
    public void onAfterRegisterService(ServiceTick serviceTick) {
    }

}
