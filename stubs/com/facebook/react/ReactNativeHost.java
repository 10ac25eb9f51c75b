// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ReactNativeHost
package com.facebook.react;

import android.app.Application;

import java.util.List;

/** Holds the instance manager of an application, made on first use. */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = ReactInstanceManager.builder().setApplication(mApplication)
                    .addPackages(getPackages()).setJSBundleFile(getJSBundleFile()).build();
        }
        return mReactInstanceManager;
    }

    public boolean hasInstance() { return mReactInstanceManager != null; }

    public void clear() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }

    protected String getJSBundleFile() { return null; }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
