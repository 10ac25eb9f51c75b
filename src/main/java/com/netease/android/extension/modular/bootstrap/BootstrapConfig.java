package com.netease.android.extension.modular.bootstrap;

import androidx.annotation.NonNull;

import com.netease.android.extension.util.ELog;

/**
 * Bootstrap configuration class, used to configure the behavior of {@link SDKBootstrap}.
 */
public class BootstrapConfig implements Cloneable {
    /**
     * Whether to reuse service, the default value is true.
     */
    private boolean reuseService = true;

    /**
     * Returns a shallow copy; the class holds only a boolean, so the copy shares no mutable state
     * with the original.
     */
    @NonNull
    @Override
    public BootstrapConfig clone() {
        try {
            return (BootstrapConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            if (ELog.showLog()) {
                ELog.i("[BootstrapConfig]clone, error: " + e);
            }
        }
        // Reached only if cloning fails, in which case the same instance is returned and callers
        // end up sharing it.
        return this;
    }

    /**
     * Check if service can be reused
     *
     * @return true if service can be reused, otherwise false.
     */
    public boolean isReuseService() {
        return reuseService;
    }

    /**
     * Set whether to reuse service
     *
     * @param reuseService true if service can be reused, otherwise false.
     */
    public void setReuseService(boolean reuseService) {
        this.reuseService = reuseService;
    }
}
