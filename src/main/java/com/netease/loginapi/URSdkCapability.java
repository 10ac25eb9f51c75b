package com.netease.loginapi;

/**
 * An optional part plugged into the SDK (e.g. third-party oauth), set up by name.
 */
public interface URSdkCapability {

    String getName();

    /**
     * The lowest SDK version this capability works with, e.g. "2.4.0".
     */
    String requiredMinSdkVersion();

    void setup(URSdkEnv env);

    void release() throws URSCapabilityException;

    /**
     * The object the capability offers (often itself).
     */
    Object get();

    String[] requirePermissions();

    class URSCapabilityException extends Exception {
        public URSCapabilityException(String message) {
            super(message);
        }
    }
}
