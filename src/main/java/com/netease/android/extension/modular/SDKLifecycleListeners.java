package com.netease.android.extension.modular;

/**
 * Listeners of an SDK instance's start and shutdown.
 */
public final class SDKLifecycleListeners {

    private SDKLifecycleListeners() {
    }

    public interface OnSDKStartSuccessListener {
        void onSuccess(SDKLaunchMode launchMode);
    }

    public interface OnSDKStartFailListener {
        void onFail(SDKLaunchMode launchMode, String msg, Exception e);
    }

    public interface OnSDKShutdownSuccessListener {
        void onSuccess(SDKLaunchMode launchMode);
    }
}
