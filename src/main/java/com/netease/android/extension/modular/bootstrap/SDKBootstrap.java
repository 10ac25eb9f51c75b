package com.netease.android.extension.modular.bootstrap;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.netease.android.extension.annotation.Experimental;
import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.controller.ServiceKeeperController;
import com.netease.android.extension.servicekeeper.master.local.LocalServiceKeeperMaster;
import com.netease.android.extension.usage.NLazy;

/**
 * SDK module bootstrap class
 */
@SuppressWarnings("rawtypes")
@Experimental
public class SDKBootstrap {
    /**
     * APPLICATION Context, need to be set when {@code withContext} method is executed.
     */
    private static Context applicationContext;

    /**
     * SDK module bootstrap interface lazy loading object
     */
    private static NLazy<SDKBootstrapInstance> instanceLazy = new NLazy<>(new NFunc0R<SDKBootstrapInstance>() {
        // Runs on the first get() only. applicationContext is read here, so withContext must come
        // before the first getInstance(), or the instance is built with a null context.
        @Override
        public SDKBootstrapInstance call() {
            // Controller dedicated to the bootstrap, identified by its own name.
            final IServiceKeeperController SKC = new ServiceKeeperController(
                    applicationContext, "SKC_NAME__SDK_BOOTSTRAP");
            // A new default BootstrapConfig is used, so reuseService starts as true.
            return new SDKBootstrapInstance(applicationContext, new BootstrapConfig(), new LocalServiceKeeperMaster(), SKC);
        }
    });

    /**
     * Initialize {@link SDKBootstrap} with {@link Context}
     *
     * @param context {@link Context} object
     * @return {@link SDKBootstrapInstance} object
     */
    public static SDKBootstrapInstance withContext(Context context) {
        // Stores the application context so the bootstrap does not hold an Activity. The field is
        // set on every call, but once the instance is created it does not pick up a later context.
        applicationContext = context.getApplicationContext();
        return instanceLazy.get();
    }

    /**
     * Get the globally unique instance object of {@link SDKBootstrapInstance}
     *
     * @return {@link SDKBootstrapInstance} object
     */
    public static SDKBootstrapInstance getInstance() {
        return instanceLazy.get();
    }

    /**
     * Set{@link SDKBootstrapInstance} instance object, used for testing
     *
     * @param bootstrapInstance Instance object
     */
    @VisibleForTesting
    public static void setSDKBootstrapInstance(SDKBootstrapInstance bootstrapInstance) {
        // Replaces the lazily built instance, so getInstance() returns the one given here.
        instanceLazy.update(bootstrapInstance);
    }
}
