/*
 * Runs the lifecycle of an SDK built from an ordered list of modules, with cold and hot start,
 * shutdown and restart. A cold start rebuilds the list: the module from createConfigurationModule
 * goes first, and the subclass appends the rest through registerModules. The list is then driven
 * forward through a launch chain, while shutdown walks it backward through stop callbacks, a
 * shutdown chain and shutdown callbacks. A hot start or hot shutdown reuses the list that is
 * already built, and a hot start falls back to a cold start when no list exists. Every public
 * lifecycle call runs under one lock and shares the isRunning flag, the module list, and a service
 * keeper master that is initialized at launch and destroyed after shutdown.
 */
package com.netease.android.extension.modular.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.netease.android.extension.error.SDKStartFailException;
import com.netease.android.extension.ext.CollectionExt;
import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.modular.SDKLaunchChain;
import com.netease.android.extension.modular.SDKLaunchMode;
import com.netease.android.extension.modular.SDKLifecycleListeners;
import com.netease.android.extension.modular.SDKModule;
import com.netease.android.extension.modular.SDKShutdownChain;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.master.scopepreferred.ScopePreferredServiceKeeperMaster;
import com.netease.android.extension.usage.NLazy;
import com.netease.android.extension.util.ELog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Config is the configuration type shared by every module. Subclasses supply the configuration
 * module and the other modules, and may override the lifecycle hooks. start, shutdown, hotStart
 * and hotShutdown are final, while restart and hotRestart can be overridden.
 */
public abstract class AbstractSDKInstance<Config> implements SDKInstance {

    /**
     * An application level {@link Context}. Avoid memory leak.
     */
    public static Context APPLICATION_CONTEXT;
    /**
     * @see this#getServiceKeeperMaster()
     */
    private NLazy<IServiceKeeperMaster> serviceKeeperMaster = new NLazy<>(new NFunc0R<IServiceKeeperMaster>() {
        // Factory for the default master. The first constructor calls get() and so ends up with
        // this default, while the second constructor installs its own master with update().
        @Override
        public IServiceKeeperMaster call() {
            return new ScopePreferredServiceKeeperMaster();
        }
    });

    /**
     * @see this#getApplicationContext()
     */
    protected Context applicationContext;

    /**
     * A template of {@link Config}. Provide a shell for {@link Config}.
     * You may construct a shell of {@link Config} with customized parameters.
     *
     * @see this#configurationModule
     */
    @NonNull
    protected Config configTemplate;

    /**
     * @see this#registerModules(List) )
     */
    @NonNull
    protected final List<SDKModule<Config>> globalModules = new ArrayList<>();

    /**
     * A {@link SDKConfigurationModule} instance.
     * It depends on {@link this#configTemplate}, and initialized in {@link this#startInternal()}.
     * The first item in {@link this#globalModules}
     */
    private SDKConfigurationModule<Config> configurationModule;

    /**
     * Guards start, shutdown and restart.
     */
    private Lock statusLock = new ReentrantLock();

    /**
     * True, if SDK is running.
     */
    protected boolean isRunning;

    /**
     * Each listener set is created on first add, so it stays null until then. LinkedHashSet
     * ignores a listener added twice and keeps listeners in the order they were first added.
     */
    private Set<SDKLifecycleListeners.OnSDKShutdownSuccessListener> onSDKShutdownSuccessListeners;
    private Set<SDKLifecycleListeners.OnSDKStartFailListener> onSDKStartFailListeners;
    private Set<SDKLifecycleListeners.OnSDKStartSuccessListener> onSDKStartSuccessListeners;

    /**
     * @param context        Such as {@link Activity},{@link android.app.Service},{@link Application}.
     * @param configTemplate {@link Config}
     * @param baseSKM        Parent.
     * @param sdkskc         {@link IServiceKeeperController}
     */
    public AbstractSDKInstance(@NonNull Context context, @NonNull Config configTemplate, @Nullable IServiceKeeperMaster baseSKM, @Nullable IServiceKeeperController sdkskc) {
        // Both constructors store the application context rather than the one passed in, so an
        // Activity or Service is not held. The static copy is overwritten whenever a new instance
        // sees a different application context.
        ObjectExt.requireNonNull(context);
        ObjectExt.requireNonNull(configTemplate);
        this.applicationContext = context.getApplicationContext();
        if (this.applicationContext != APPLICATION_CONTEXT) {
            APPLICATION_CONTEXT = this.applicationContext;
        }
        this.configTemplate = configTemplate;
        // Calling get() here creates the default ScopePreferredServiceKeeperMaster before it is
        // configured. The local controller is set even when sdkskc is null.
        final IServiceKeeperMaster target = serviceKeeperMaster.get();
        if (baseSKM != null) {
            target.setParentSKM(baseSKM);
        }
        target.setLocalSKC(sdkskc);
    }

    /**
     * @param context        Such as {@link Activity},{@link android.app.Service},{@link Application}.
     * @param configTemplate {@link Config}
     * @param baseSKM        Parent.
     * @param localSKM       {@link IServiceKeeperMaster}
     */
    public AbstractSDKInstance(@NonNull Context context, @NonNull Config configTemplate, @Nullable IServiceKeeperMaster baseSKM, @NonNull IServiceKeeperMaster localSKM) {
        ObjectExt.requireNonNull(context);
        ObjectExt.requireNonNull(configTemplate);
        // Unlike the other constructor, the caller provides the master itself. It receives the
        // parent before update() installs it in place of the default.
        ObjectExt.requireNonNull(localSKM);
        this.applicationContext = context.getApplicationContext();
        if (this.applicationContext != APPLICATION_CONTEXT) {
            APPLICATION_CONTEXT = this.applicationContext;
        }
        this.configTemplate = configTemplate;
        if (baseSKM != null) {
            localSKM.setParentSKM(baseSKM);
        }

        serviceKeeperMaster.update(localSKM);
    }

    public static Context getGlobalApplicationContext() {
        return APPLICATION_CONTEXT;
    }

    /**
     * Create a {@link SDKConfigurationModule}.
     *
     * @return A {@link SDKConfigurationModule}.
     */
    @NonNull
    protected abstract SDKConfigurationModule<Config> createConfigurationModule();

    /**
     * Register all {@link SDKModule}s here. The first {@link SDKModule} will be created by method {@link this#createConfigurationModule()}.
     * So, register started from the second module.
     * <p>
     * Using method {@link List#add(Object)} is suggested.
     *
     * @param globalModules A {@link List} that already holds the configuration module.
     */
    @VisibleForTesting
    public abstract void registerModules(@NonNull List<SDKModule<Config>> globalModules);

    /**
     * Get {@link this#applicationContext}.
     *
     * @return this#applicationContext.
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Get the configuration held by the inner configuration module.
     * The module is built from the constructor parameter {@link this#configTemplate}.
     *
     * @return Initialized Configuration when {@link this#configurationModule} is not null.
     */
    public Config getConfig() {
        // Returns null until the first cold start creates the configuration module. A cold
        // shutdown does not reset the module, so the last config stays readable afterwards.
        return configurationModule == null ? null : configurationModule.getConfig();
    }

    @Override
    public IServiceKeeperMaster getServiceKeeperMaster() {
        // Returns null instead of calling get() when the lazy holder has no target, so callers
        // must handle a missing master.
        return serviceKeeperMaster.isTargetNull() ? null : serviceKeeperMaster.get();
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setServiceKeeperMaster(IServiceKeeperMaster target) {
        // Later launches and shutdowns initialize and destroy the new master. Modules keep the
        // master they were given, since injection happens only during a cold start.
        serviceKeeperMaster.update(target);
    }

    public void addOnSDKShutdownSuccessListener(@NonNull SDKLifecycleListeners.OnSDKShutdownSuccessListener listener) {
        ObjectExt.requireNonNull(listener);
        if (onSDKShutdownSuccessListeners == null) {
            onSDKShutdownSuccessListeners = new LinkedHashSet<>();
        }
        onSDKShutdownSuccessListeners.add(listener);
    }

    public void addOnSDKStartFailListener(@NonNull SDKLifecycleListeners.OnSDKStartFailListener listener) {
        ObjectExt.requireNonNull(listener);
        if (onSDKStartFailListeners == null) {
            onSDKStartFailListeners = new LinkedHashSet<>();
        }
        onSDKStartFailListeners.add(listener);
    }

    public void addOnSDKStartSuccessListener(@NonNull SDKLifecycleListeners.OnSDKStartSuccessListener listener) {
        ObjectExt.requireNonNull(listener);
        if (onSDKStartSuccessListeners == null) {
            onSDKStartSuccessListeners = new LinkedHashSet<>();
        }
        onSDKStartSuccessListeners.add(listener);
    }

    @Override
    public final void hotStart() {
        // The lock is reentrant, so a hook or listener on the same thread that calls another
        // lifecycle method re-enters instead of blocking. Other threads wait until the whole
        // operation, including listener callbacks, has ended.
        statusLock.lock();
        try {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: hotStart > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            hotStartInternal();
        } finally {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: hotStart end > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            // Unlocking in finally releases the lock even when a failed start throws
            // SDKStartFailException out of the internal method.
            statusLock.unlock();
        }
    }

    @Override
    public final void hotShutdown() {
        statusLock.lock();
        try {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: hotShutdown > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            hotShutdownInternal();
        } finally {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: hotShutdown end > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            statusLock.unlock();
        }
    }

    @Override
    public void hotRestart() {
        statusLock.lock();
        try {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: hotRestart > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            // Only a running SDK is shut down first, which avoids the not-running error log.
            // hotStartInternal then falls back to a cold start if the module list is empty.
            if (isRunning) {
                hotShutdownInternal();
            }
            hotStartInternal();
        } finally {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: hotRestart end > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            statusLock.unlock();
        }
    }

    @Override
    public void onSDKLaunch(SDKLaunchMode launchMode) {
        if (ELog.showLog()) {
            ELog.i("[" + getClass().getSimpleName() + "]onSDKLaunch, launchMode: " + launchMode);
        }
    }

    @Override
    public void onSDKShutdown(SDKLaunchMode launchMode) {
        if (ELog.showLog()) {
            ELog.i("[" + getClass().getSimpleName() + "]onSDKShutdown, launchMode: " + launchMode);
        }
    }

    @Override
    public void onSDKStart(SDKLaunchMode launchMode) {
        if (ELog.showLog()) {
            ELog.i("[" + getClass().getSimpleName() + "]onSDKStart, launchMode: " + launchMode);
        }
    }

    @Override
    public void onSDKStop(SDKLaunchMode launchMode) {
        if (ELog.showLog()) {
            ELog.i("[" + getClass().getSimpleName() + "]onSDKStop, launchMode: " + launchMode);
        }
    }

    public void removeOnSDKShutdownSuccessListener(@NonNull SDKLifecycleListeners.OnSDKShutdownSuccessListener listener) {
        ObjectExt.requireNonNull(listener);
        if (onSDKShutdownSuccessListeners != null) {
            onSDKShutdownSuccessListeners.remove(listener);
        }
    }

    public void removeOnSDKStartFailListener(@NonNull SDKLifecycleListeners.OnSDKStartFailListener listener) {
        ObjectExt.requireNonNull(listener);
        if (onSDKStartFailListeners != null) {
            onSDKStartFailListeners.remove(listener);
        }
    }

    public void removeOnSDKStartSuccessListener(@NonNull SDKLifecycleListeners.OnSDKStartSuccessListener listener) {
        ObjectExt.requireNonNull(listener);
        if (onSDKStartSuccessListeners != null) {
            onSDKStartSuccessListeners.remove(listener);
        }
    }

    @Override
    public void restart() {
        statusLock.lock();
        try {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: restart > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            // Cold shutdown clears the module list and startInternal rebuilds it. A restart
            // therefore re-creates the configuration module and every registered module, unlike
            // hotRestart.
            if (isRunning) {
                shutdownInternal();
            }
            startInternal();
        } finally {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: restart end > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            statusLock.unlock();
        }
    }

    @Override
    public final void shutdown() {
        statusLock.lock();
        try {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: shutdown > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            shutdownInternal();
        } finally {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: shutdown end > " + Thread.currentThread().getName());
            }
            statusLock.unlock();
        }
    }

    @Override
    public final void start() {
        statusLock.lock();
        try {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: start > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            startInternal();
        } finally {
            if (ELog.showLog()) {
                ELog.i("[papapapa]: start end > " + Thread.currentThread().getName() + "<>" + hashCode());
            }
            statusLock.unlock();
        }
    }

    private void hotShutdownInternal() {
        if (ELog.showLog()) {
            ELog.i("[" + getClass().getSimpleName() + "]HOT shutDown...");
        }
        // Returns without calling hooks or listeners when the SDK is not running, so a second hot
        // shutdown is only logged.
        if (!isRunning) {
            ELog.e("[" + getClass().getSimpleName() + "]SDK is not running.");
            return;
        }
        final SDKLaunchMode launchMode = SDKLaunchMode.HOT;
        // The flag is cleared before any callback runs, so a hook or module that checks isRunning
        // during shutdown already sees false.
        isRunning = false;
        notifyOnSDKStop(launchMode);
        //start to shutdown the application.
        if (!globalModules.isEmpty()) {
            Config callConfig = getConfig();
            // Stops modules in reverse registration order. With modules [configuration, A, B] the
            // loop visits indexes 2, 1, 0, so the configuration module stops last. Each call has
            // its own catch, so one failing module does not skip the rest.
            for (int i = globalModules.size() - 1; i >= 0; i--) {
                SDKModule<Config> module = globalModules.get(i);
                try {
                    module.onSDKStop(launchMode, callConfig);
                } catch (Throwable e) {
                    ELog.e("[" + getClass().getSimpleName() + "]hotShutdown, module.onSDKStop[" + module.getClass().getSimpleName() + "] error: ", e);
                }
            }

            // The shutdown chain starts at the last index. A failure inside it is only logged and
            // does not prevent the shutdown callbacks below.
            SDKModule.Chain<Config> chain = new SDKShutdownChain<>(globalModules, globalModules.size() - 1, callConfig);
            try {
                chain.proceed(launchMode, callConfig);
            } catch (Exception e) {
                ELog.e("[" + getClass().getSimpleName() + "]hotShutdown failed, error: ", e);
            }

            for (int i = globalModules.size() - 1; i >= 0; i--) {
                SDKModule<Config> module = globalModules.get(i);
                try {
                    module.onSDKShutdown(launchMode, callConfig);
                } catch (Throwable e) {
                    ELog.e("[" + getClass().getSimpleName() + "]hotShutdown, module.onSDKShutdown[" + module.getClass().getSimpleName() + "] error: ", e);
                }
            }
        }

        // The module list is kept here, unlike in a cold shutdown, so a later hot start can reuse
        // the same module instances and configuration module.
        notifyOnSDKShutdown(launchMode);
    }

    private void hotStartInternal() {
        // A hot start needs modules built by a cold start. Before the first cold start, or after a
        // cold shutdown has cleared the list, it runs a full cold start in COLD mode instead.
        if (configurationModule == null) {
            if (ELog.showLog()) {
                ELog.i("[" + getClass().getSimpleName() + "]ConfigurationModule is null, then try cold start...");
            }
            startInternal();
            return;
        } else if (globalModules.isEmpty()) {
            if (ELog.showLog()) {
                ELog.i("[" + getClass().getSimpleName() + "]GlobalModules is empty, then try cold start...");
            }
            startInternal();
            return;
        }

        if (ELog.showLog()) {
            ELog.i("[" + getClass().getSimpleName() + "]HOT start...");
        }
        final SDKLaunchMode launchMode = SDKLaunchMode.HOT;
        // This running check comes after the fallbacks, because startInternal performs its own
        // check.
        if (isRunning) {
            ELog.e("[" + getClass().getSimpleName() + "]SDK is already started.");
            return;
        }
        // The flag is set before launch so the failure path below can call hotShutdownInternal,
        // which returns early unless isRunning is true.
        isRunning = true;
        notifyOnSDKLaunch(launchMode);
        if (!globalModules.isEmpty()) {
            // The config for the chain is picked by ObjectExt.takeFirstObjNotNull from
            // configTemplate and the configuration module's current config. On a hot start,
            // modules are not re-created and are not re-injected with the service keeper master.
            Config callConfig = ObjectExt.takeFirstObjNotNull(configTemplate, Collections.singletonList(configurationModule.getConfig()));
            SDKModule.Chain<Config> chain = new SDKLaunchChain<>(globalModules, 0, callConfig);
            try {
                chain.proceed(launchMode, callConfig);
                // Modules get onSDKStart with the configuration module's config, which may differ
                // from the config passed through the chain. An exception from any onSDKStart also
                // counts as a start failure.
                Config config = getConfig();
                for (SDKModule<Config> module : globalModules) {
                    module.onSDKStart(launchMode, config);
                }
                notifyOnSDKStart(launchMode);
            } catch (Exception e) {
                ELog.e("[" + getClass().getSimpleName() + "]HOT start failed, error: ", e);
                // On failure, the hook and fail listeners run first. A hot shutdown then runs stop
                // and shutdown callbacks and destroys the master, and finally the wrapped
                // exception is rethrown to the caller.
                notifyOnSDKStartFail(launchMode, e.getMessage(), e);
                hotShutdownInternal();
                throw new SDKStartFailException("[" + getClass().getSimpleName() + "]HOT start failed", e);
            }
        }
    }

    private void notifyOnSDKLaunch(SDKLaunchMode launchMode) {
        // The master is initialized at each launch, before the instance hook and before any module
        // runs. notifyOnSDKShutdown destroys it at the end of a shutdown.
        if (!serviceKeeperMaster.isTargetNull()) {
            serviceKeeperMaster.get().initialize();
        }

        onSDKLaunch(launchMode);
    }

    private void notifyOnSDKShutdown(SDKLaunchMode launchMode) {
        onSDKShutdown(launchMode);
        // Shutdown listeners run after the instance hook and before the master is destroyed.
        if (!CollectionExt.isEmpty(onSDKShutdownSuccessListeners)) {
            for (SDKLifecycleListeners.OnSDKShutdownSuccessListener listener : onSDKShutdownSuccessListeners) {
                listener.onSuccess(launchMode);
            }
        }

        if (!serviceKeeperMaster.isTargetNull()) {
            serviceKeeperMaster.get().destroy();
        }
    }

    private void notifyOnSDKStart(SDKLaunchMode launchMode) {
        onSDKStart(launchMode);
        if (!CollectionExt.isEmpty(onSDKStartSuccessListeners)) {
            // Iterates over a copy, so a listener may add or remove start-success listeners from
            // inside its callback.
            for (SDKLifecycleListeners.OnSDKStartSuccessListener listener : new ArrayList<>(onSDKStartSuccessListeners)) {
                listener.onSuccess(launchMode);
            }
        }
    }

    private void notifyOnSDKStartFail(SDKLaunchMode launchMode, String msg, Exception e) {
        // The protected hook runs before the fail listeners. msg is the exception's message and
        // may be null.
        onSDKStartFail(launchMode, msg, e);
        if (!CollectionExt.isEmpty(onSDKStartFailListeners)) {
            for (SDKLifecycleListeners.OnSDKStartFailListener listener : onSDKStartFailListeners) {
                listener.onFail(launchMode, msg, e);
            }
        }
    }

    /**
     * Empty by default. Subclasses can override it to react to a failed cold or hot start before
     * the failure is rethrown.
     */
    protected void onSDKStartFail(SDKLaunchMode launchMode, String msg, Exception e) {
    }

    private void notifyOnSDKStop(SDKLaunchMode launchMode) {
        onSDKStop(launchMode);
    }

    private void shutdownInternal() {
        if (ELog.showLog()) {
            ELog.i("[" + getClass().getSimpleName() + "]shutDown...");
        }
        if (!isRunning) {
            ELog.e("[" + getClass().getSimpleName() + "]SDK is not running.");
            return;
        }
        // Mirrors hotShutdownInternal step for step in COLD mode, with the same reverse order and
        // per-module error logging, and adds the list clear below.
        final SDKLaunchMode launchMode = SDKLaunchMode.COLD;
        isRunning = false;
        notifyOnSDKStop(launchMode);
        //start to shutdown the application.
        if (!globalModules.isEmpty()) {
            Config config = getConfig();
            for (int i = globalModules.size() - 1; i >= 0; i--) {
                SDKModule<Config> module = globalModules.get(i);
                try {
                    module.onSDKStop(launchMode, config);
                } catch (Throwable e) {
                    ELog.e("[" + getClass().getSimpleName() + "]shutDown, module.onSDKStop[" + module.getClass().getSimpleName() + "] error: ", e);
                }
            }

            SDKModule.Chain<Config> chain = new SDKShutdownChain<>(globalModules, globalModules.size() - 1, config);
            try {
                chain.proceed(launchMode, config);
            } catch (Exception e) {
                ELog.e("[" + getClass().getSimpleName() + "]shutdown failed, error: ", e);
            }

            for (int i = globalModules.size() - 1; i >= 0; i--) {
                SDKModule<Config> module = globalModules.get(i);
                try {
                    module.onSDKShutdown(launchMode, config);
                } catch (Throwable e) {
                    ELog.e("[" + getClass().getSimpleName() + "]shutDown, module.onSDKShutdown[" + module.getClass().getSimpleName() + "] error: ", e);
                }
            }
        }
        // Clearing the list makes the next hotStart fall back to a cold start and makes
        // startInternal rebuild every module. The clear runs even when a chain or callback step
        // failed, because those failures are caught above.
        globalModules.clear();
        notifyOnSDKShutdown(launchMode);
    }

    private void startInternal() {
        if (ELog.showLog()) {
            ELog.i("[" + getClass().getSimpleName() + "]start...");
        }
        if (isRunning) {
            ELog.e("[" + getClass().getSimpleName() + "]SDK is already started.");
            return;
        }
        final SDKLaunchMode launchMode = SDKLaunchMode.COLD;
        // The flag is set before any module exists so the catch below can run shutdownInternal,
        // which needs isRunning to be true. A failed cold start therefore ends with the list
        // cleared and isRunning false.
        isRunning = true;
        notifyOnSDKLaunch(launchMode);
        if (!globalModules.isEmpty()) {
            // Drops any list left by a previous hot shutdown, so a cold start never mixes old
            // module instances with new ones.
            globalModules.clear();
        }
        // The configuration module is created anew and always sits at index 0, so it launches
        // first and shuts down last. registerModules receives the list with it already present and
        // should append after it.
        configurationModule = createConfigurationModule();
        globalModules.add(configurationModule);
        registerModules(globalModules);
        //injection skm
        for (SDKModule<Config> module : globalModules) {
            // Every module, including the configuration module, gets the current master, or null
            // when the lazy holder has none. This is the only place where modules receive a
            // master.
            module.setServiceKeeperMaster(serviceKeeperMaster.isTargetNull() ? null : serviceKeeperMaster.get());
        }
        // A cold start passes configTemplate itself down the launch chain from index 0. onSDKStart
        // below receives the config that the configuration module holds once the chain has run.
        SDKModule.Chain<Config> chain = new SDKLaunchChain<>(globalModules, 0, configTemplate);
        try {
            chain.proceed(launchMode, configTemplate);
            Config config = getConfig();
            for (SDKModule<Config> module : globalModules) {
                module.onSDKStart(launchMode, config);
            }
            notifyOnSDKStart(launchMode);
        } catch (Exception e) {
            ELog.e("[" + getClass().getSimpleName() + "]start failed, error: ", e);
            notifyOnSDKStartFail(launchMode, e.getMessage(), e);
            shutdownInternal();
            // The exception is wrapped after a cold shutdown has already cleared the modules, so
            // the caller can call start again for a fresh rebuild.
            throw new SDKStartFailException("[" + getClass().getSimpleName() + "]Start failed", e);
        }
    }
}
