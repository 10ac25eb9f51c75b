// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ReactRootView
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The view a React application is mounted in. */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        startReactApplication(reactInstanceManager, moduleName, null);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        if (mReactInstanceManager != null) throw new IllegalStateException("This root view has already been attached to a catalyst instance manager");
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        reactInstanceManager.attachRootView(this);
    }

    public void unmountReactApplication() {
        if (mReactInstanceManager != null) mReactInstanceManager.detachRootView(this);
        mReactInstanceManager = null;
        removeAllViews();
    }

    public ReactInstanceManager getReactInstanceManager() { return mReactInstanceManager; }

    public String getJSModuleName() { return mJSModuleName; }

    public Bundle getAppProperties() { return mAppProperties; }
}
