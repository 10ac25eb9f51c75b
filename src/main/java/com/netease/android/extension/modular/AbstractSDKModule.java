/*
 * Gives SDK modules a fixed launch and shutdown sequence of pre, main and post hooks, guarded by a
 * launched flag. The main hooks call the chain's proceed, so each module's launch or shutdown
 * wraps those of the modules after it in the chain. When both a service keeper master and a
 * non-null unique id are set, the module registers itself as a proxy service before launching and
 * unregisters after shutting down. Launch errors are rethrown, while shutdown errors are only
 * logged.
 */
package com.netease.android.extension.modular;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.servicekeeper.service.proxy.ProxyService;
import com.netease.android.extension.servicekeeper.service.proxy.ProxyServiceUniqueId;
import com.netease.android.extension.util.ELog;

public abstract class AbstractSDKModule<Config> implements SDKModule<Config> {
    private IServiceKeeperMaster serviceKeeperMaster;

    /**
     * Null by default, which skips proxy service registration and unregistration; override to
     * supply an id.
     */
    protected ProxyServiceUniqueId serviceUniqueId() {
        return null;
    }

    @Override
    public final void onLaunch(SDKLaunchMode mode, @NonNull Chain<Config> chain) throws Exception {
        if (ELog.showLog()) ELog.i("[" + getSimpleName() + "]onLaunch, launchMode: " + mode);
        // A repeat launch returns before any hook runs, so this call does not proceed to later
        // modules in the chain either.
        if (isLaunched) {
            ELog.i("[" + getSimpleName() + "]onLaunch, is already launched.");
            return;
        }
        try {
            onPreModuleLaunch(mode, chain);
            onModuleLaunch(mode, chain);
            // Set before the post hook, so onPostModuleLaunch already sees isLaunched() as true.
            isLaunched = true;
            onPostModuleLaunch(mode, chain);
        } catch (Exception e) {
            ELog.e("[" + getSimpleName() + "]onLaunch failed");
            // The flag is cleared even when only the post hook failed, and the exception then goes
            // back to whoever called onLaunch.
            isLaunched = false;
            throw e;
        }
    }

    /**
     * Overrides that skip chain.proceed stop every later module from launching.
     */
    protected void onModuleLaunch(SDKLaunchMode mode, @NonNull Chain<Config> chain) throws Exception {
        chain.proceed(mode, chain.config());
    }

    protected void onPreModuleLaunch(SDKLaunchMode mode, @NonNull Chain<Config> chain) throws Exception {
        ProxyServiceUniqueId serviceUniqueId = serviceUniqueId();
        if (ObjectExt.allNonNull(serviceKeeperMaster, serviceUniqueId))
            serviceKeeperMaster.register(new ProxyService<>(serviceUniqueId, this));
    }

    protected void onPostModuleLaunch(SDKLaunchMode mode, @NonNull Chain<Config> chain) throws Exception {
    }

    @Override
    public final void onShutdown(SDKLaunchMode mode, @NonNull Chain<Config> chain) throws Exception {
        if (ELog.showLog()) ELog.i("[" + getSimpleName() + "]onShutdown, launchMode: " + mode);
        // Shutting down a module that is not launched returns without proceeding, so modules
        // further along the shutdown chain are not reached by this call.
        if (!isLaunched) {
            ELog.i("[" + getSimpleName() + "]onShutDown, is not launched.");
            return;
        }
        try {
            onPreModuleShutdown(mode, chain);
            onModuleShutdown(mode, chain);
            isLaunched = false;
            onPostModuleShutdown(mode, chain);
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller's shutdown carries on
            // normally and this module counts as stopped.
            isLaunched = false;
            ELog.e("[" + getSimpleName() + "]onShutdown error", e);
        }
    }

    protected void onModuleShutdown(SDKLaunchMode mode, @NonNull Chain<Config> chain) throws Exception {
        chain.proceed(mode, chain.config());
    }

    protected void onPreModuleShutdown(SDKLaunchMode mode, @NonNull Chain<Config> chain) throws Exception {
    }

    protected void onPostModuleShutdown(SDKLaunchMode mode, @NonNull Chain<Config> chain) throws Exception {
        // Asks serviceUniqueId() again, so it must return the id used at launch for the matching
        // service to be unregistered.
        ProxyServiceUniqueId serviceUniqueId = serviceUniqueId();
        if (ObjectExt.allNonNull(serviceKeeperMaster, serviceUniqueId))
            serviceKeeperMaster.unregister(serviceUniqueId);
    }

    public IServiceKeeperMaster getServiceKeeperMaster() {
        return serviceKeeperMaster;
    }

    @Override
    public void setServiceKeeperMaster(@Nullable IServiceKeeperMaster serviceKeeperMaster) {
        this.serviceKeeperMaster = serviceKeeperMaster;
    }

    private String getSimpleName() {
        return getClass().getSimpleName();
    }

    private boolean isLaunched = false;

    @Override
    public boolean isLaunched() {
        return isLaunched;
    }

    @Override
    public void onSDKStart(SDKLaunchMode mode, @NonNull Config config) throws Exception {
    }

    @Override
    public void onSDKStop(SDKLaunchMode mode, @NonNull Config config) throws Exception {
    }

    @Override
    public void onSDKShutdown(SDKLaunchMode mode, @NonNull Config config) throws Exception {
    }
}
