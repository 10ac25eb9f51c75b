/*
 * Routes service registration, lookup, proxy, subscription and cross-process lock calls to one
 * keeper object per ServiceUniqueIdType, each built lazily on first use. initialize() fills the
 * map with lazy factories for five types, and each factory hands this controller to its keeper and
 * initializes it before returning it. The two IPC-backed keepers share one lazily built
 * IPCClientBinder that carries this process's SKCSerial and reports connection changes back to the
 * controller. destroy() tears down only the keepers that were actually created, then the binder.
 * Plain variants throw when a type has no keeper, while the OrNull, OrFalse and OrIgnore variants
 * return null, return false or do nothing.
 */
package com.netease.android.extension.servicekeeper.controller;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.ext.CollectionExt;
import com.netease.android.extension.ext.StringExt;
import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.func.NFuncB;
import com.netease.android.extension.servicekeeper.error.SDKServiceAlreadyRegisteredException;
import com.netease.android.extension.servicekeeper.error.SDKServiceKeeperNotFoundException;
import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.keeper.IServiceKeeper;
import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.client.IIPCClientBinder;
import com.netease.android.extension.servicekeeper.service.ipc.client.IPCClientBinder;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.listener.OnIPCConnectListener;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IPCLockServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IPCLockServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IIPCObservableServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IPCObservableServiceKeeper;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IPCObservableServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.IPCServiceSubscriber;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import com.netease.android.extension.servicekeeper.service.observable.IObservableServiceKeeper;
import com.netease.android.extension.servicekeeper.service.observable.ObservableServiceKeeper;
import com.netease.android.extension.servicekeeper.service.observable.ObservableServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.ServiceSubscriber;
import com.netease.android.extension.servicekeeper.service.proxy.IProxyServiceKeeper;
import com.netease.android.extension.servicekeeper.service.proxy.ProxyServiceKeeper;
import com.netease.android.extension.servicekeeper.service.proxy.ProxyServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.starter.StarterServiceKeeper;
import com.netease.android.extension.usage.NLazy;
import com.netease.android.extension.util.ELog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务控制器
 */
public class ServiceKeeperController implements IServiceKeeperController, OnIPCConnectListener {

    /**
     * 全局上下文
     */
    private @NonNull Context applicationContext;
    /**
     * Identifies this process by package name, process token and pid; it is handed to the IPC
     * binder and returned by getSKCSerial.
     */
    private @NonNull SKCSerial skcSerial;

    /**
     * Built on the first get(), which only the IPC observable and IPC lock keeper factories call,
     * so no binding happens until one of those keepers is first needed.
     */
    private final NLazy<IIPCClientBinder> ipcClientBinder = new NLazy<>(
            new NFunc0R<IIPCClientBinder>() {
                @Override
                public IIPCClientBinder call() {
                    IPCClientBinder ___ipcClientBinder = new IPCClientBinder(applicationContext, skcSerial);

                    // The controller is added as a listener before initialize() runs, so it is
                    // already registered when the binder starts.
                    ___ipcClientBinder.addOnIPCConnectedListener(ServiceKeeperController.this);

                    ___ipcClientBinder.initialize();

                    return ___ipcClientBinder;
                }
            }
    );

    /**
     * One lazy keeper per type. ConcurrentHashMap lets lookups and initialize() or destroy() run
     * from different threads, and get() on a type that is not mapped returns null, which the
     * lookup methods below turn into an exception or a null result.
     */
    private ConcurrentHashMap<ServiceUniqueIdType, NLazy<IServiceKeeper>> serviceKeepers =
            new ConcurrentHashMap<>();

    /**
     * A fresh random UUID becomes the process token, so each controller built this way gets its
     * own serial.
     */
    public ServiceKeeperController(@NonNull Context context) {
        this(context, StringExt.randomUUIDString());
    }

    public ServiceKeeperController(@NonNull Context context, @NonNull String processToken) {
        // Combines the package name, the caller's token and the current pid into the serial.
        this(context, new SKCSerial(context.getPackageName(), processToken, android.os.Process.myPid()));
    }

    private ServiceKeeperController(@NonNull Context context, @NonNull SKCSerial skcSerial) {
        // Keeps the application context rather than the one passed in, because the binder built
        // later outlives any Activity or Service context.
        applicationContext = context.getApplicationContext();

        this.skcSerial = skcSerial;
    }

    /**
     * Clears the map first, so calling it again replaces every entry with a new lazy factory. No
     * keeper is constructed here; each one is built by the first lookup of its type.
     */
    @Override
    public void initialize() {
        serviceKeepers.clear();

        initializeServiceTypes(ServiceUniqueIdType.STARTER_SERVICE_UNIQUE_ID, new NFunc0R<IServiceKeeper>() {
            @Override
            public IServiceKeeper call() {
                return new StarterServiceKeeper();
            }
        });
        initializeServiceTypes(ServiceUniqueIdType.PROXY_SERVICE_UNIQUE_ID, new NFunc0R<IServiceKeeper>() {
            @Override
            public IServiceKeeper call() {
                return new ProxyServiceKeeper();
            }
        });
        initializeServiceTypes(ServiceUniqueIdType.OBSERVABLE_SERVICE_UNIQUE_ID, new NFunc0R<IServiceKeeper>() {
            @Override
            public IServiceKeeper call() {
                return new ObservableServiceKeeper();
            }
        });
        initializeServiceTypes(ServiceUniqueIdType.IPC_OBSERVABLE_SERVICE_UNIQUE_ID, new NFunc0R<IServiceKeeper>() {
            @Override
            public IServiceKeeper call() {
                return new IPCObservableServiceKeeper(ipcClientBinder.get());
            }
        });
        initializeServiceTypes(ServiceUniqueIdType.IPC_LOCK_UNIQUE_ID, new NFunc0R<IServiceKeeper>() {
            @Override
            public IServiceKeeper call() {
                return new IPCLockServiceKeeper(ipcClientBinder.get());
            }
        });
    }

    /**
     * put() replaces any existing entry for the same type. The wrapped factory creates the keeper,
     * injects this controller, then calls initialize(), so the keeper already has its controller
     * when it initializes.
     */
    protected void initializeServiceTypes(
            @NonNull ServiceUniqueIdType uniqueIdType,
            @NonNull NFunc0R<IServiceKeeper> createServiceKeeperFunc
    ) {
        serviceKeepers.put(uniqueIdType, new NLazy<IServiceKeeper>(
                new NFunc0R<IServiceKeeper>() {
                    @Override
                    public IServiceKeeper call() {
                        IServiceKeeper serviceKeeper = createServiceKeeperFunc.call();

                        serviceKeeper.injectServiceKeeperController(ServiceKeeperController.this);

                        serviceKeeper.initialize();

                        return serviceKeeper;
                    }
                }
        ));
    }

    /**
     * Destroys every keeper whose lazy holder has produced a value, then clears the map. After
     * that, every throwing lookup fails until initialize() is called again.
     */
    @Override
    public void destroy() {
        if (!CollectionExt.isEmpty(serviceKeepers)) {

            for (Map.Entry<ServiceUniqueIdType, NLazy<IServiceKeeper>> entry :
                    serviceKeepers.entrySet()) {

                NLazy<IServiceKeeper> itemLazy = entry.getValue();

                try {
                    // isTargetNull() is checked so that destroy() does not build a keeper just to
                    // destroy it, since calling get() would run the factory.
                    if (!itemLazy.isTargetNull()) {
                        itemLazy.get().destroy();
                    }
                } catch (Throwable e) {
                    ELog.e("[ServiceKeeperController]cleanAll, " +
                            "error service unique id type[" + entry.getKey() + "]: ", e);
                }
            }

            serviceKeepers.clear();
        }

        // The binder is destroyed outside any try, so an exception from it reaches the caller.
        if (!ipcClientBinder.isTargetNull()) {
            ipcClientBinder.get().destroy();

            ipcClientBinder.clear();
        }
    }

    /**
     * Connection state changes reach the controller through these four callbacks, but none of them
     * acts on it.
     */
    @Override
    public void onIPCAttached() {

    }

    @Override
    public void onIPCDetached() {

    }

    @Override
    public void onIPCConnected() {

    }

    @Override
    public void onIPCDisconnected() {

    }

    /**
     * Looking up a type runs its factory the first time. For example, the first call with
     * IPC_LOCK_UNIQUE_ID also builds the shared binder. The cast is unchecked, so asking for the
     * wrong keeper class fails with ClassCastException where the caller assigns the result.
     */
    @NonNull
    @Override
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeper(
            @NonNull ServiceUniqueIdType uniqueIdType
    ) {
        NLazy<IServiceKeeper> serviceKeeperLazy = serviceKeepers.get(uniqueIdType);
        if (null == serviceKeeperLazy) {
            // Unchecked, because the method declares no throws. This is raised for any type not
            // put by initializeServiceTypes, and for every type after destroy().
            throw new SDKServiceKeeperNotFoundException(
                    "[ServiceKeeperController]getServiceKeeper, ServiceKeeper not " +
                            "found with UniqueId type " + uniqueIdType
            );
        }

        return (ServiceKeeper) serviceKeeperLazy.get();
    }

    @Nullable
    @Override
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeperOrNull(
            @NonNull ServiceUniqueIdType uniqueIdType
    ) {
        // Same lookup as above, but it gives null for an unmapped type. A mapped type still builds
        // its keeper on first use.
        NLazy<IServiceKeeper> serviceKeeperLazy = serviceKeepers.get(uniqueIdType);

        if (null == serviceKeeperLazy) return null;
        else return (ServiceKeeper) serviceKeeperLazy.get();
    }

    @NonNull
    @Override
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeper(
            @NonNull IServiceUniqueId<ServiceKeeper> uniqueId
    ) {
        // The id's generic parameter ties it to its keeper class, so the returned keeper matches
        // what the id expects.
        return getServiceKeeper(uniqueId.getUniqueIdType());
    }

    /**
     * Not part of the interface. It delegates to getServiceKeeper and lets the proxy, subscribe
     * and lock methods assign the result straight to their keeper interface.
     */
    @NonNull
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeperInternal(
            @NonNull ServiceUniqueIdType uniqueIdType
    ) {
        return getServiceKeeper(uniqueIdType);
    }

    @NonNull
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeperInternal(
            @NonNull IServiceUniqueId<ServiceKeeper> uniqueId
    ) {
        return getServiceKeeper(uniqueId.getUniqueIdType());
    }

    @Nullable
    @Override
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeperOrNull(
            @NonNull IServiceUniqueId<ServiceKeeper> uniqueId
    ) {
        return getServiceKeeperOrNull(uniqueId.getUniqueIdType());
    }

    /**
     * Returns null both when the id's type has no keeper and when that keeper holds no service for
     * the id.
     */
    @Nullable
    @Override
    public IServiceTick obtainServiceOrNull(
            @NonNull IServiceUniqueId uniqueId
    ) {
        IServiceKeeper serviceKeeper = getServiceKeeperOrNull(uniqueId);

        if (null == serviceKeeper) return null;
        else return serviceKeeper.obtainServiceOrNull(uniqueId);
    }

    @Override
    public boolean isServiceExist(@NonNull IServiceUniqueId uniqueId) {
        // True only when a service object is actually returned for the id.
        return null != obtainServiceOrNull(uniqueId);
    }

    @Override
    public <ServiceTick extends IServiceTick> ServiceTick register(
            @NonNull ServiceTick serviceTick
    ) throws SDKServiceAlreadyRegisteredException {
        // The keeper is chosen from the tick's own unique id. A missing keeper throws
        // SDKServiceKeeperNotFoundException, and a duplicate is reported by the keeper's register
        // through SDKServiceAlreadyRegisteredException.
        return (ServiceTick) getServiceKeeper(serviceTick.getUniqueId()).register(serviceTick);
    }

    @Override
    public <ServiceTick extends IServiceTick> ServiceTick unregister(
            @NonNull ServiceTick serviceTick
    ) {
        return (ServiceTick) getServiceKeeper(serviceTick.getUniqueId()).unregister(serviceTick);
    }

    @Override
    public IServiceTick unregister(@NonNull IServiceUniqueId uniqueId) {
        // Removes by id alone, using the keeper for the id's type.
        return getServiceKeeper(uniqueId).unregister(uniqueId);
    }

    @NonNull
    @Override
    public <T> T obtainProxy(
            @NonNull ProxyServiceUniqueId<T> uniqueId
    ) throws SDKServiceNotFoundException {
        // Throws if the proxy type has no keeper. Otherwise the keeper decides whether a proxy
        // exists and may throw SDKServiceNotFoundException.
        IProxyServiceKeeper serviceKeeper = getServiceKeeperInternal(uniqueId);

        return serviceKeeper.obtainProxy(uniqueId);
    }

    @Nullable
    @Override
    public <T> T obtainProxyOrNull(@NonNull ProxyServiceUniqueId<T> uniqueId) {
        // A missing keeper gives null without asking any keeper. Otherwise the keeper's own
        // null-returning lookup is used.
        IProxyServiceKeeper serviceKeeper = getServiceKeeperOrNull(uniqueId);

        return serviceKeeper == null ? null : serviceKeeper.obtainProxyOrNull(uniqueId);
    }

    @Override
    public <Emit> boolean subscribe(
            @NonNull ObservableServiceUniqueId<Emit> uniqueId,
            @NonNull ServiceSubscriber<Emit> serviceSubscriber
    ) throws SDKServiceNotFoundException {
        // Local subscription with any emitted type, routed to the observable keeper.
        IObservableServiceKeeper serviceKeeper = getServiceKeeperInternal(uniqueId);

        return serviceKeeper.subscribe(uniqueId, serviceSubscriber);
    }

    @Override
    public <Emit extends Parcelable> boolean subscribe(
            @NonNull IPCObservableServiceUniqueId<Emit> uniqueId,
            @NonNull IPCServiceSubscriber<Emit> serviceSubscriber
    ) throws SDKServiceNotFoundException {
        // Cross-process subscription. Emitted values must be Parcelable so they can cross the IPC
        // boundary, and the work goes to the keeper backed by the shared binder.
        IIPCObservableServiceKeeper serviceKeeper = getServiceKeeperInternal(uniqueId);

        return serviceKeeper.subscribe(uniqueId, serviceSubscriber);
    }

    @Override
    public <Emit> boolean subscribeOrFalse(
            @NonNull ObservableServiceUniqueId<Emit> uniqueId,
            @NonNull ServiceSubscriber<Emit> serviceSubscriber
    ) {
        IObservableServiceKeeper serviceKeeper = getServiceKeeperOrNull(uniqueId);

        // Short-circuits to false when there is no keeper, so the subscriber is never passed on.
        return null != serviceKeeper && serviceKeeper.subscribeOrFalse(uniqueId, serviceSubscriber);
    }

    @Override
    public <Emit extends Parcelable> boolean subscribeOrFalse(
            @NonNull IPCObservableServiceUniqueId<Emit> uniqueId,
            @NonNull IPCServiceSubscriber<Emit> serviceSubscriber
    ) {
        IIPCObservableServiceKeeper serviceKeeper = getServiceKeeperOrNull(uniqueId);

        // Same as the local variant, but a mapped type here may build the binder on first use.
        return null != serviceKeeper && serviceKeeper.subscribeOrFalse(uniqueId, serviceSubscriber);
    }

    @Override
    public <Emit> boolean unsubscribe(
            @NonNull ObservableServiceUniqueId<Emit> uniqueId,
            @NonNull ServiceSubscriber<Emit> serviceSubscriber
    ) throws SDKServiceNotFoundException {
        // Throws if the observable type has no keeper. The boolean result comes from the keeper.
        IObservableServiceKeeper serviceKeeper = getServiceKeeperInternal(uniqueId);

        return serviceKeeper.unsubscribe(uniqueId, serviceSubscriber);
    }

    @Override
    public <Emit extends Parcelable> boolean unsubscribe(
            @NonNull IPCObservableServiceUniqueId<Emit> uniqueId,
            @NonNull IPCServiceSubscriber<Emit> serviceSubscriber
    ) throws SDKServiceNotFoundException {
        // IPC counterpart of unsubscribe, with the same throwing lookup.
        IIPCObservableServiceKeeper serviceKeeper = getServiceKeeperInternal(uniqueId);

        return serviceKeeper.unsubscribe(uniqueId, serviceSubscriber);
    }

    @Override
    public <Emit> boolean unsubscribeOrFalse(
            @NonNull ObservableServiceUniqueId<Emit> uniqueId,
            @NonNull ServiceSubscriber<Emit> serviceSubscriber
    ) {
        IObservableServiceKeeper serviceKeeper = getServiceKeeperOrNull(uniqueId);

        // Gives false when there is no keeper, and otherwise the keeper's own non-throwing result.
        return null != serviceKeeper && serviceKeeper.unsubscribeOrFalse(uniqueId, serviceSubscriber);    }

    @Override
    public <Emit extends Parcelable> boolean unsubscribeOrFalse(
            @NonNull IPCObservableServiceUniqueId<Emit> uniqueId,
            @NonNull IPCServiceSubscriber<Emit> serviceSubscriber
    ) {
        IIPCObservableServiceKeeper serviceKeeper = getServiceKeeperOrNull(uniqueId);

        // Gives false when there is no IPC observable keeper, and otherwise the keeper's result.
        return null != serviceKeeper && serviceKeeper.unsubscribeOrFalse(uniqueId, serviceSubscriber);
    }

    /**
     * The lock outcome is delivered through onResultCallback rather than a return value. The
     * declared SDKIPCServerNotConnectedException comes from the keeper's tryLock when the server
     * is not reachable.
     */
    @Override
    public void tryLock(
            @NonNull IPCLockServiceUniqueId uniqueId,
            @NonNull String flag,
            int timeoutMs,
            @NonNull NFuncB onResultCallback
    ) throws SDKServiceNotFoundException, SDKIPCServerNotConnectedException {

        IPCLockServiceKeeper serviceKeeper = getServiceKeeperInternal(uniqueId);

        serviceKeeper.tryLock(uniqueId, flag, timeoutMs, onResultCallback);
    }

    @Override
    public void tryLockOrIgnore(
            @NonNull IPCLockServiceUniqueId uniqueId,
            @NonNull String flag,
            int timeoutMs,
            @NonNull NFuncB nFuncB
    ) {
        // When no lock keeper is mapped, the call is dropped and the callback is never invoked.
        IPCLockServiceKeeper serviceKeeper = getServiceKeeperOrNull(uniqueId);

        if (null != serviceKeeper) {
            serviceKeeper.tryLockOrIgnore(uniqueId, flag, timeoutMs, nFuncB);
        }
    }

    @Override
    public void release(
            @NonNull IPCLockServiceUniqueId uniqueId,
            @NonNull String flag,
            @NonNull NFuncB runnable
    ) throws SDKServiceNotFoundException {

        // Throws if the lock type has no keeper. The keeper releases the lock held under flag and
        // reports through the callback.
        IPCLockServiceKeeper serviceKeeper = getServiceKeeperInternal(uniqueId);

        serviceKeeper.release(uniqueId, flag, runnable);
    }

    @Override
    public void releaseOrIgnore(
            @NonNull IPCLockServiceUniqueId uniqueId,
            @NonNull String flag,
            @NonNull NFuncB nFuncB
    ) {
        // A missing keeper makes this a no-op, and the callback is not called.
        IPCLockServiceKeeper serviceKeeper = getServiceKeeperOrNull(uniqueId);

        if (null != serviceKeeper) {
            serviceKeeper.releaseOrIgnore(uniqueId, flag, nFuncB);
        }
    }

    @NonNull
    @Override
    public SKCSerial getSKCSerial() {
        // Returns the serial fixed at construction, identical to the one given to the binder.
        return skcSerial;
    }

}
