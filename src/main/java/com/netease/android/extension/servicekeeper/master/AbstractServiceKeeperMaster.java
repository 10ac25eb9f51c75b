package com.netease.android.extension.servicekeeper.master;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.error.SDKRuntimeException;
import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.func.NFuncB;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.error.SDKServiceAlreadyRegisteredException;
import com.netease.android.extension.servicekeeper.error.SDKServiceNotFoundException;
import com.netease.android.extension.servicekeeper.id.IServiceUniqueId;
import com.netease.android.extension.servicekeeper.id.ServiceUniqueIdType;
import com.netease.android.extension.servicekeeper.keeper.IServiceKeeper;
import com.netease.android.extension.servicekeeper.service.IServiceTick;
import com.netease.android.extension.servicekeeper.service.ipc.error.SDKIPCServerNotConnectedException;
import com.netease.android.extension.servicekeeper.service.ipc.lock.IPCLockServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.ipc.observable.IPCObservableServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.ipc.observable.subscriber.IPCServiceSubscriber;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import com.netease.android.extension.servicekeeper.service.observable.ObservableServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.ServiceSubscriber;
import com.netease.android.extension.servicekeeper.service.proxy.ProxyServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.starter.IStarterService;
import com.netease.android.extension.servicekeeper.service.starter.StarterServiceKeeper;
import com.netease.android.extension.servicekeeper.servicestarter.ServiceStarter;
import com.netease.android.extension.usage.NLazy;
import com.netease.android.extension.util.ELog;

/**
 * 基础的 {@link IServiceKeeperMaster} 实现，大部分方法都是基于 {@link #getTargetSKC(IServiceUniqueId)} 来实现的
 */
public abstract class AbstractServiceKeeperMaster implements IServiceKeeperMaster {
    /**
     * Prefix for the interned lock string, so these per-name locks do not share a monitor with
     * other interned strings equal to the bare name.
     */
    private static final String SYNCHRONIZE_STRING_PREFIX_STARTER_WORKER_BY_NAME = "703f53e0117edca5dda40d675c0e291e_";

    @Nullable
    protected IServiceKeeperMaster parentSKM;
    @Nullable
    protected IServiceKeeperController localSKC;

    /**
     * 沿 parentSKM 链向上找到 root SKM，取其持有的 localSKC
     */
    private NLazy<IServiceKeeperController> rootSKC = new NLazy<>(new NFunc0R<IServiceKeeperController>() {
        // Walks up parentSKM links until a master has no parent or is its own parent, and returns
        // that root's local SKC. The result is cached on the first get, so later changes to the
        // parent chain are not reflected.
        @Override
        public IServiceKeeperController call() {
            IServiceKeeperMaster rootSKM = AbstractServiceKeeperMaster.this;

            while (true) {
                IServiceKeeperMaster parentSKM = rootSKM.getParentSKM();
                if (parentSKM != null && parentSKM != rootSKM) {
                    rootSKM = parentSKM;
                } else {
                    // 到达当前的 root SKM 了
                    break;
                }
            }

            return rootSKM.getLocalSKC();
        }
    });

    @Nullable
    private <Starter extends ServiceStarter> Starter getLocalStarter(@NonNull IServiceUniqueId wantedServiceUniqueId) {
        // Read once into a local so a concurrent setLocalSKC cannot switch controllers mid-lookup.
        IServiceKeeperController localSKC = this.localSKC;
        if (localSKC != null) {
            try {
                // The starter is looked up only in this master's own SKC, by ID name, regardless
                // of which SKC the service will be registered in.
                StarterServiceKeeper localStarterServiceKeeper = (StarterServiceKeeper) localSKC.getServiceKeeper(ServiceUniqueIdType.STARTER_SERVICE_UNIQUE_ID);

                IStarterService localStarterService = localStarterServiceKeeper.obtainServiceOrNull(wantedServiceUniqueId.getName());
                if (localStarterService != null) {
                    return (Starter) localStarterService.getStarter();
                }
            } catch (Exception e) {
                // Any failure, including a ClassCastException from the casts, is logged and
                // treated as having no starter.
                ELog.e("[getLocalStarterService]error: ", e);
            }
        }
        return null;
    }

    /**
     * 目标 SKC 中没有该服务时，通过本地 SKC 中登记的 {@link ServiceStarter} 创建并注册该服务，注册后启动
     *
     * @param targetSKC       要进行创建的目标 SKC
     * @param wantedServiceId 要进行创建的目标 serviceId
     * @return 是否本次创建并注册了服务
     */
    private boolean grabService(@NonNull IServiceKeeperController targetSKC, @NonNull IServiceUniqueId wantedServiceId) {
        return grabService(targetSKC, wantedServiceId, true);
    }

    /**
     * Check, then lock, then check again. The first check avoids locking when the service exists;
     * the second covers a registration made while waiting for the lock.
     */
    private boolean grabService(@NonNull IServiceKeeperController targetSKC, @NonNull IServiceUniqueId wantedServiceId, boolean autoStart) {
        if (targetSKC.obtainServiceOrNull(wantedServiceId) != null) {
            return false;
        }

        ServiceStarter starter = getLocalStarter(wantedServiceId);

        if (starter == null) {
            // 目标里找不到，本地也找不到，那确实没办法了
            return false;
        }

        if (ELog.showLog()) {
            ELog.w("[" + getClass().getSimpleName() + "]getEnsureTargetSKC, service not found, then create with localStarter..." + wantedServiceId);
        }

        // Locking on the interned string serialises creation per service name across all master
        // instances in the process, so only one starter runs for a given name.
        synchronized ((SYNCHRONIZE_STRING_PREFIX_STARTER_WORKER_BY_NAME + wantedServiceId.getName()).intern()) {
            if (targetSKC.obtainServiceOrNull(wantedServiceId) != null) {
                // 在同步锁中再次判空，防止上锁间隙 service 已经被注册
                return false;
            }

            // The starter hooks run in this order: before-create, create, after-create,
            // before-register. After a successful register, start runs only when autoStart is set.
            starter.onBeforeCreateService();
            IServiceTick localServiceTick = starter.createService(wantedServiceId);
            starter.onAfterCreateService(localServiceTick);

            try {
                starter.onBeforeRegisterService(localServiceTick);
                targetSKC.register(localServiceTick);
                if (autoStart) {
                    starter.start();
                }
                return true;
            } catch (SDKServiceAlreadyRegisteredException e) {
                ELog.e("[" + getClass().getSimpleName() + "]getEnsureTargetSKC, register via localStarter error", e);
                return false;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
        IServiceKeeperController localSKC = this.localSKC;
        if (localSKC != null) {
            localSKC.destroy();
        }
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public SKCSerial getSKCSerial() {
        IServiceKeeperController localSKC = this.localSKC;
        if (localSKC != null) {
            return localSKC.getSKCSerial();
        }
        // getSKCSerial has no fallback; a master without a local SKC cannot report a serial.
        throw new SDKRuntimeException("[" + getClass().getSimpleName() + "]getSKCSerial, localSKC is null ");
    }

    /**
     * 目标 ServiceKeeper 查找逻辑 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param serviceUniqueId 要获取的 ServiceKeeper 所处理的业务 ID 类型
     * @param <ServiceKeeper> {@link IServiceKeeper}
     * @return 类型相匹的 ServiceKeeper，按照 {@link #getTargetSKC(IServiceUniqueId)} 的查找结果来决定
     */
    @Override
    @NonNull
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeper(@NonNull IServiceUniqueId<ServiceKeeper> serviceUniqueId) {
        // Routing to a controller is decided entirely by the subclass's getTargetSKC.
        return getTargetSKC(serviceUniqueId).getServiceKeeper(serviceUniqueId);
    }

    /**
     * 目标 ServiceKeeper 查找逻辑 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param serviceUniqueId 要获取的 ServiceKeeper 所处理的业务 ID 类型
     * @param <ServiceKeeper> {@link IServiceKeeper}
     * @return 类型相匹的 ServiceKeeper，按照 {@link #getTargetSKC(IServiceUniqueId)} 的查找结果来决定
     */
    @Nullable
    @Override
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeperOrNull(@NonNull IServiceUniqueId<ServiceKeeper> serviceUniqueId) {
        return getTargetSKC(serviceUniqueId).getServiceKeeperOrNull(serviceUniqueId);
    }

    /**
     * 不支持，请使用 {@link #getServiceKeeper(IServiceUniqueId)}
     *
     * @param serviceUniqueIdType 业务 ID 类型
     * @param <ServiceKeeper>     {@link IServiceKeeper}
     * @return 不会返回
     * @throws SDKRuntimeException Not Supported
     */
    @Override
    @NonNull
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeper(@NonNull ServiceUniqueIdType serviceUniqueIdType) {
        // The ID type alone cannot choose a target SKC, so lookups must go through the unique ID.
        throw new SDKRuntimeException("Not supported");
    }

    /**
     * 不支持，请使用 {@link #getServiceKeeperOrNull(IServiceUniqueId)}
     *
     * @param serviceUniqueIdType 业务 ID 类型
     * @param <ServiceKeeper>     {@link IServiceKeeper}
     * @return 不会返回
     * @throws SDKRuntimeException Not Supported
     */
    @Nullable
    @Override
    public <ServiceKeeper extends IServiceKeeper> ServiceKeeper getServiceKeeperOrNull(@NonNull ServiceUniqueIdType serviceUniqueIdType) {
        throw new SDKRuntimeException("Not supported");
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param serviceUniqueId 要检查存在性的目标业务 ID
     * @return 当前业务 ID 的 Service 是否存在
     */
    @Override
    public boolean isServiceExist(@NonNull IServiceUniqueId serviceUniqueId) {
        return getTargetSKC(serviceUniqueId).isServiceExist(serviceUniqueId);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param serviceUniqueId 要注销的目标业务 ID
     * @return 被注销的 Service，未找到则为 null
     */
    @Nullable
    @Override
    public IServiceTick unregister(@NonNull IServiceUniqueId serviceUniqueId) {
        // No grab step here, so unregistering a missing service never creates it first.
        return getTargetSKC(serviceUniqueId).unregister(serviceUniqueId);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param serviceTick {@link IServiceTick}
     * @param <ServiceTick> 目标 ServiceTick
     * @return 被注销的 Service，未找到则为 null
     */
    @Override
    public <ServiceTick extends IServiceTick> ServiceTick unregister(@NonNull ServiceTick serviceTick) {
        IServiceUniqueId serviceUniqueId = serviceTick.getUniqueId();
        return (ServiceTick) unregister(serviceUniqueId);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param serviceTick {@link IServiceTick}
     * @param <ServiceTick> 目标 ServiceTick
     * @return 被注册的 Service
     */
    @Override
    public <ServiceTick extends IServiceTick> ServiceTick register(@NonNull ServiceTick serviceTick) throws SDKServiceAlreadyRegisteredException {
        IServiceUniqueId serviceUniqueId = serviceTick.getUniqueId();
        // A plain register with no starter lookup; a duplicate throws instead of returning false
        // as grabRegisterService does.
        return getTargetSKC(serviceUniqueId).register(serviceTick);
    }

    /**
     * 目标 SKC 中没有该服务时，通过本地的 {@link ServiceStarter} 创建并注册该服务，但不启动
     *
     * @param serviceUniqueId {@link IServiceUniqueId}
     * @return 是否本次创建并注册了服务
     */
    @Override
    public boolean grabRegisterService(@NonNull IServiceUniqueId serviceUniqueId) {
        // Registers without start; returns false if the service already existed, no starter was
        // found, or registration raced with another.
        return grabService(getTargetSKC(serviceUniqueId), serviceUniqueId, false);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param proxyServiceUniqueId 目标 {@link ProxyServiceUniqueId} 的实现实例对象
     * @param <Proxy>              代理对象 {@link ProxyServiceUniqueId }
     * @return 获取到的目标业务 ID 所代表的 Service
     * @throws SDKServiceNotFoundException 如果 Service 不存在，则抛出该异常
     */
    @NonNull
    @Override
    public <Proxy> Proxy obtainProxy(@NonNull ProxyServiceUniqueId<Proxy> proxyServiceUniqueId) throws SDKServiceNotFoundException {
        IServiceKeeperController targetSKC = getTargetSKC(proxyServiceUniqueId);
        // The result of the grab is ignored; the following call alone decides whether a missing
        // service throws or yields null.
        grabService(targetSKC, proxyServiceUniqueId);
        return targetSKC.obtainProxy(proxyServiceUniqueId);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param proxyServiceUniqueId 目标 {@link ProxyServiceUniqueId} 的实现实例对象
     * @param <Proxy>              代理对象 {@link ProxyServiceUniqueId }
     * @return 获取到的目标业务 ID 所代表的 Service，如果 Service 不存在则返回 null
     */
    @Nullable
    @Override
    public <Proxy> Proxy obtainProxyOrNull(@NonNull ProxyServiceUniqueId<Proxy> proxyServiceUniqueId) {
        IServiceKeeperController targetSKC = getTargetSKC(proxyServiceUniqueId);
        grabService(targetSKC, proxyServiceUniqueId);
        return targetSKC.obtainProxyOrNull(proxyServiceUniqueId);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param serviceUniqueId 目标 {@link IServiceUniqueId} 的实现实例对象
     * @return 获取到的目标业务 ID 所代表的 Service，如果 Service 不存在则返回 null
     */
    @Nullable
    @Override
    public IServiceTick obtainServiceOrNull(@NonNull IServiceUniqueId serviceUniqueId) {
        IServiceKeeperController targetSKC = getTargetSKC(serviceUniqueId);
        // Unlike a plain lookup, this may create and start the service through a local starter as
        // a side effect.
        grabService(targetSKC, serviceUniqueId);
        return targetSKC.obtainServiceOrNull(serviceUniqueId);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param uniqueId 目标 {@link IPCObservableServiceUniqueId} 的实现实例对象
     * @param subscriber 订阅者，订阅者的泛型最好跟 {@link IPCObservableServiceUniqueId} 的泛型保持一致，否则接受到的数据可能类型转换异常
     * @param <Emit> 目标 {@link IPCObservableServiceUniqueId}
     * @return 订阅操作是否生效
     * @throws SDKServiceNotFoundException 如果找不到目标的订阅 Service，那么抛出该异常
     */
    @Override
    public <Emit extends Parcelable> boolean subscribe(@NonNull IPCObservableServiceUniqueId<Emit> uniqueId, @NonNull IPCServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException {
        IServiceKeeperController targetSKC = getTargetSKC(uniqueId);
        // All subscribe, unsubscribe, lock and release paths grab first, so the first use of an ID
        // can start its service.
        grabService(targetSKC, uniqueId);
        return targetSKC.subscribe(uniqueId, subscriber);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param uniqueId 目标 {@link IPCObservableServiceUniqueId} 的实现实例对象
     * @param subscriber 订阅者，订阅者的泛型最好跟 {@link IPCObservableServiceUniqueId} 的泛型保持一致，否则接受到的数据可能类型转换异常
     * @param <Emit> 目标 {@link IPCObservableServiceUniqueId}
     * @return 订阅操作是否生效
     */
    @Override
    public <Emit extends Parcelable> boolean subscribeOrFalse(@NonNull IPCObservableServiceUniqueId<Emit> uniqueId, @NonNull IPCServiceSubscriber<Emit> subscriber) {
        IServiceKeeperController targetSKC = getTargetSKC(uniqueId);
        grabService(targetSKC, uniqueId);
        return targetSKC.subscribeOrFalse(uniqueId, subscriber);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param uniqueId 目标 {@link IPCObservableServiceUniqueId} 的实现实例对象
     * @param subscriber 订阅者，订阅者的泛型最好跟 {@link IPCObservableServiceUniqueId} 的泛型保持一致，否则接受到的数据可能类型转换异常
     * @param <Emit> 目标 {@link IPCObservableServiceUniqueId}
     * @return 取消订阅操作是否生效
     * @throws SDKServiceNotFoundException 如果找不到目标的订阅 Service，那么抛出该异常
     */
    @Override
    public <Emit extends Parcelable> boolean unsubscribe(@NonNull IPCObservableServiceUniqueId<Emit> uniqueId, @NonNull IPCServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException {
        IServiceKeeperController targetSKC = getTargetSKC(uniqueId);
        grabService(targetSKC, uniqueId);
        return targetSKC.unsubscribe(uniqueId, subscriber);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param uniqueId 目标 {@link IPCObservableServiceUniqueId} 的实现实例对象
     * @param subscriber 订阅者，订阅者的泛型最好跟 {@link IPCObservableServiceUniqueId} 的泛型保持一致，否则接受到的数据可能类型转换异常
     * @param <Emit> 目标 {@link IPCObservableServiceUniqueId}
     * @return 取消订阅操作是否生效
     */
    @Override
    public <Emit extends Parcelable> boolean unsubscribeOrFalse(@NonNull IPCObservableServiceUniqueId<Emit> uniqueId, @NonNull IPCServiceSubscriber<Emit> subscriber) {
        IServiceKeeperController targetSKC = getTargetSKC(uniqueId);
        grabService(targetSKC, uniqueId);
        return targetSKC.unsubscribeOrFalse(uniqueId, subscriber);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param uniqueId 目标 {@link IPCLockServiceUniqueId} 的实现实例对象
     * @param token 在拿到的锁中，用来标识锁的唯一值
     * @param onLockRelease 锁操作的回调
     * @throws SDKServiceNotFoundException 如果找不到目标的锁 Service，那么抛出该异常
     */
    @Override
    public void release(@NonNull IPCLockServiceUniqueId uniqueId, @NonNull String token, @NonNull NFuncB onLockRelease) throws SDKServiceNotFoundException {
        IServiceKeeperController targetSKC = getTargetSKC(uniqueId);
        grabService(targetSKC, uniqueId);
        targetSKC.release(uniqueId, token, onLockRelease);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param uniqueId 目标 {@link IPCLockServiceUniqueId} 的实现实例对象
     * @param token 在拿到的锁中，用来标识锁的唯一值
     * @param onLockRelease 锁操作的回调
     */
    @Override
    public void releaseOrIgnore(@NonNull IPCLockServiceUniqueId uniqueId, @NonNull String token, @NonNull NFuncB onLockRelease) {
        IServiceKeeperController targetSKC = getTargetSKC(uniqueId);
        grabService(targetSKC, uniqueId);
        targetSKC.releaseOrIgnore(uniqueId, token, onLockRelease);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param observableServiceUniqueId 目标 {@link ObservableServiceUniqueId} 的实现实例对象
     * @param subscriber 订阅者，订阅者的泛型最好跟 {@link ObservableServiceUniqueId} 的泛型保持一致，否则接受到的数据可能类型转换异常
     * @param <Emit> 目标 {@link ObservableServiceUniqueId}
     * @return 订阅操作是否生效
     * @throws SDKServiceNotFoundException 如果找不到目标的订阅 Service，那么抛出该异常
     */
    @Override
    public <Emit> boolean subscribe(@NonNull ObservableServiceUniqueId<Emit> observableServiceUniqueId, @NonNull ServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException {
        IServiceKeeperController targetSKC = getTargetSKC(observableServiceUniqueId);
        grabService(targetSKC, observableServiceUniqueId);
        return targetSKC.subscribe(observableServiceUniqueId, subscriber);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param observableServiceUniqueId 目标 {@link ObservableServiceUniqueId} 的实现实例对象
     * @param subscriber 订阅者，订阅者的泛型最好跟 {@link ObservableServiceUniqueId} 的泛型保持一致，否则接受到的数据可能类型转换异常
     * @param <Emit> 目标 {@link ObservableServiceUniqueId}
     * @return 订阅操作是否生效
     */
    @Override
    public <Emit> boolean subscribeOrFalse(@NonNull ObservableServiceUniqueId<Emit> observableServiceUniqueId, @NonNull ServiceSubscriber<Emit> subscriber) {
        IServiceKeeperController targetSKC = getTargetSKC(observableServiceUniqueId);
        grabService(targetSKC, observableServiceUniqueId);
        return targetSKC.subscribeOrFalse(observableServiceUniqueId, subscriber);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param observableServiceUniqueId 目标 {@link ObservableServiceUniqueId} 的实现实例对象
     * @param subscriber 订阅者，订阅者的泛型最好跟 {@link ObservableServiceUniqueId} 的泛型保持一致，否则接受到的数据可能类型转换异常
     * @param <Emit> 目标 {@link ObservableServiceUniqueId}
     * @return 取消订阅操作是否生效
     * @throws SDKServiceNotFoundException 如果找不到目标的订阅 Service，那么抛出该异常
     */
    @Override
    public <Emit> boolean unsubscribe(@NonNull ObservableServiceUniqueId<Emit> observableServiceUniqueId, @NonNull ServiceSubscriber<Emit> subscriber) throws SDKServiceNotFoundException {
        IServiceKeeperController targetSKC = getTargetSKC(observableServiceUniqueId);
        grabService(targetSKC, observableServiceUniqueId);
        return targetSKC.unsubscribe(observableServiceUniqueId, subscriber);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param observableServiceUniqueId 目标 {@link ObservableServiceUniqueId} 的实现实例对象
     * @param subscriber 订阅者，订阅者的泛型最好跟 {@link ObservableServiceUniqueId} 的泛型保持一致，否则接受到的数据可能类型转换异常
     * @param <Emit> 目标 {@link ObservableServiceUniqueId}
     * @return 取消订阅操作是否生效
     */
    @Override
    public <Emit> boolean unsubscribeOrFalse(@NonNull ObservableServiceUniqueId<Emit> observableServiceUniqueId, @NonNull ServiceSubscriber<Emit> subscriber) {
        IServiceKeeperController targetSKC = getTargetSKC(observableServiceUniqueId);
        grabService(targetSKC, observableServiceUniqueId);
        return targetSKC.unsubscribeOrFalse(observableServiceUniqueId, subscriber);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param serviceUniqueId 目标 {@link IPCLockServiceUniqueId} 的实现实例对象
     * @throws SDKServiceNotFoundException 如果找不到目标的 Service，那么抛出该异常
     */
    @Override
    public void tryLock(@NonNull IPCLockServiceUniqueId serviceUniqueId, @NonNull String token, int timeOutInMilliSeconds, @NonNull NFuncB onLockLose) throws SDKServiceNotFoundException, SDKIPCServerNotConnectedException {
        IServiceKeeperController targetSKC = getTargetSKC(serviceUniqueId);
        grabService(targetSKC, serviceUniqueId);
        targetSKC.tryLock(serviceUniqueId, token, timeOutInMilliSeconds, onLockLose);
    }

    /**
     * 目标 SKC 获取方式 {@link #getTargetSKC(IServiceUniqueId)}
     *
     * @param serviceUniqueId 目标 {@link IPCLockServiceUniqueId} 的实现实例对象
     */
    @Override
    public void tryLockOrIgnore(@NonNull IPCLockServiceUniqueId serviceUniqueId, @NonNull String token, int timeOutInMilliSeconds, @NonNull NFuncB onLockLose) {
        IServiceKeeperController targetSKC = getTargetSKC(serviceUniqueId);
        grabService(targetSKC, serviceUniqueId);
        targetSKC.tryLockOrIgnore(serviceUniqueId, token, timeOutInMilliSeconds, onLockLose);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public IServiceKeeperController getLocalSKC() {
        return localSKC;
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public IServiceKeeperMaster getParentSKM() {
        return parentSKM;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public IServiceKeeperController getRootSKC() {
        // Cached after the first call; see the rootSKC field.
        return rootSKC.get();
    }

    @Override
    public void setLocalSKC(@Nullable IServiceKeeperController localSKC) {
        this.localSKC = localSKC;
    }

    @Override
    public void setParentSKM(@Nullable IServiceKeeperMaster parentSKM) {
        this.parentSKM = parentSKM;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize() {
        // Initialises only the local SKC; the parent master and root SKC are left to their owners.
        IServiceKeeperController localSKC = this.localSKC;
        if (localSKC != null) {
            localSKC.initialize();
        }
    }
}
