/*
 * Wraps an SDK instance as a bootstrap module and, before launch, ties the instance's service
 * keeper master to this module's own master as its parent. A master that already has a different
 * parent stops the launch with SDKStartFailException, and one with no parent is attached.
 * getSDKInstance returns the wrapped instance, which SDKBootstrapInstance.getSDK relies on.
 */
package com.netease.android.extension.modular.bootstrap;

import androidx.annotation.NonNull;

import com.netease.android.extension.error.SDKStartFailException;
import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.modular.AbstractSDKModule;
import com.netease.android.extension.modular.SDKLaunchMode;
import com.netease.android.extension.modular.SDKModule;
import com.netease.android.extension.modular.base.SDKInstance;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;

/**
 * Module that exports an SDK instance to the bootstrap.
 */
public class SDKExporterModule<INSTANCE extends SDKInstance> extends AbstractSDKModule<BootstrapConfig> {
    /**
     * SDK instance
     */
    @NonNull
    protected INSTANCE sdkInstance;

    public SDKExporterModule(@NonNull INSTANCE sdkInstance) {
        // A null instance is rejected here because onPreModuleLaunch dereferences it without
        // checking.
        ObjectExt.requireNonNull(sdkInstance);
        this.sdkInstance = sdkInstance;
    }

    @Override
    protected void onPreModuleLaunch(SDKLaunchMode launchMode,
                                     @NonNull SDKModule.Chain<BootstrapConfig> chain) throws Exception {
        super.onPreModuleLaunch(launchMode, chain);
        IServiceKeeperMaster skm = getServiceKeeperMaster();
        IServiceKeeperMaster instanceSKM = sdkInstance.getServiceKeeperMaster();
        IServiceKeeperMaster parentSKM = instanceSKM.getParentSKM();
        if (parentSKM != null) {
            // This is a reference comparison, so the parent must be this exact master object, and
            // an equal but distinct one still fails.
            if (parentSKM != skm) {
                throw new SDKStartFailException(
                        "[" + this.getClass().getSimpleName() + "]The instance's parent is illegal."
                );
            }
        } else {
            // Once the parent is set here, later launches take the parentSKM == skm path and pass.
            instanceSKM.setParentSKM(skm);
        }
    }

    /**
     * Get SDK instance object
     *
     * @return SDK instance object
     */
    @NonNull
    public INSTANCE getSDKInstance() {
        return sdkInstance;
    }
}
