package com.netease.android.extension.modular.bootstrap;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.modular.SDKModule;
import com.netease.android.extension.modular.base.AbstractSDKInstance;
import com.netease.android.extension.modular.base.SDKConfigurationModule;
import com.netease.android.extension.modular.base.SDKInstance;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.controller.ServiceKeeperController;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;
import com.netease.android.extension.usage.NLazy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Class to manage SDK instances during SDK Bootstrap(Module Launch).
 */
public class SDKBootstrapInstance extends AbstractSDKInstance<BootstrapConfig> {
    // Lazy loading SDK exporter module object
    // Map<SDK name, SDK module object>
    private HashMap<String, NLazy<SDKExporterModule>> sdkExporterModules = new LinkedHashMap<>();

    /**
     * When no controller is given, one is built from the application context.
     */
    public SDKBootstrapInstance(
            @NonNull Context applicationContext,
            @NonNull BootstrapConfig config,
            @Nullable IServiceKeeperMaster serviceKeeperMaster,
            @Nullable IServiceKeeperController serviceKeeperController
    ) {
        super(applicationContext, config, serviceKeeperMaster,
                serviceKeeperController == null ? new ServiceKeeperController(applicationContext) : serviceKeeperController);
    }

    public SDKBootstrapInstance(
            @NonNull Context applicationContext,
            @NonNull BootstrapConfig config,
            @Nullable IServiceKeeperMaster serviceKeeperMaster,
            @NonNull IServiceKeeperMaster otherServiceKeeperMaster
    ) {
        super(applicationContext, config, serviceKeeperMaster, otherServiceKeeperMaster);
    }

    /**
     * Get the SDK instance
     *
     * @param sdkName SDK name
     * @param <T>     SDK instance type
     * @return SDK instance object
     */
    @SuppressWarnings("unchecked")
    public <T extends SDKInstance> T getSDK(String sdkName) {
        // Throws through requireNonNull if sdkName was never registered with newSDK. The first
        // call builds the exporter module. The cast is unchecked, so a wrong T fails at the
        // caller.
        return (T) ObjectExt.requireNonNull(sdkExporterModules.get(sdkName)).get().getSDKInstance();
    }

    /**
     * Register and create an exporter module for an SDK.
     *
     * @param sdkName            SDK name
     * @param exporterModuleFunc Modular object for exporting SDK
     * @return this bootstrap instance
     */
    public SDKBootstrapInstance newSDK(
            String sdkName, NFunc0R<SDKExporterModule> exporterModuleFunc
    ) {
        // Registering the same name again replaces the earlier entry. The factory is not called
        // here but on the first getSDK or registerModules.
        sdkExporterModules.put(sdkName, new NLazy<>(exporterModuleFunc));
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void registerModules(@NonNull List<SDKModule<BootstrapConfig>> modules) {
        // The LinkedHashMap keeps insertion order, so modules are added in the order newSDK was
        // called. This forces every lazy factory to run.
        for (NLazy<SDKExporterModule> lazy : sdkExporterModules.values()) {
            modules.add(lazy.get());
        }
    }

    @NonNull
    @Override
    protected SDKConfigurationModule<BootstrapConfig> createConfigurationModule() {
        return new BootstrapConfigurationModule();
    }
}
