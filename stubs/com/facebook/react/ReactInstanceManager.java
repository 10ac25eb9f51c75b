// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): ReactInstanceManager
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns one React instance: its context, native modules and view managers, and the host
 * activity's lifecycle. There is no JavaScript engine here: the bundle path is kept, the root
 * views are attached, and back presses go straight to the host's default handling.
 */
public class ReactInstanceManager {
    public enum LifecycleState { BEFORE_CREATE, BEFORE_RESUME, RESUMED }

    private final ReactApplicationContext mContext;
    private final List<ReactPackage> mPackages;
    private final String mJSBundleFile;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
    private LifecycleState mState = LifecycleState.BEFORE_CREATE;
    private DefaultHardwareBackBtnHandler mBackBtnHandler;
    private boolean mDestroyed;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile) {
        mContext = new ReactApplicationContext(application);
        mPackages = packages;
        mJSBundleFile = jsBundleFile;
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(mContext)) mModules.put(m.getName(), m);
            for (ViewManager vm : p.createViewManagers(mContext)) mViewManagers.put(vm.getName(), vm);
        }
    }

    public static Builder builder() { return new Builder(); }

    public ReactApplicationContext getCurrentReactContext() { return mDestroyed ? null : mContext; }

    /** The stand-in's context is made with the instance, so a listener hears of it at once. */
    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        if (!mDestroyed) listener.onReactContextInitialized(mContext);
    }

    public String getJSBundleFile() { return mJSBundleFile; }

    public List<ReactPackage> getPackages() { return mPackages; }

    public NativeModule getNativeModule(String name) { return mModules.get(name); }

    public ViewManager getViewManager(String name) { return mViewManagers.get(name); }

    public LifecycleState getLifecycleState() { return mState; }

    public void attachRootView(ReactRootView rootView) {
        if (!mAttachedRootViews.contains(rootView)) mAttachedRootViews.add(rootView);
    }

    public void detachRootView(ReactRootView rootView) { mAttachedRootViews.remove(rootView); }

    public List<ReactRootView> getAttachedRootViews() { return new ArrayList<>(mAttachedRootViews); }

    public void onHostResume(Activity activity) {
        onHostResume(activity, activity instanceof DefaultHardwareBackBtnHandler ? (DefaultHardwareBackBtnHandler) activity : null);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        mBackBtnHandler = handler;
        mContext.onHostResume(activity);
        mState = LifecycleState.RESUMED;
    }

    public void onHostPause() { mState = LifecycleState.BEFORE_RESUME; }

    public void onHostPause(Activity activity) {
        if (activity == mContext.getCurrentActivity()) onHostPause();
    }

    public void onHostDestroy() {
        mBackBtnHandler = null;
        mContext.onHostDestroy();
        mState = LifecycleState.BEFORE_CREATE;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mContext.getCurrentActivity()) onHostDestroy();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mContext.getEventDispatcher().onJSModuleCall("ActivityEventListener", "onActivityResult",
                new Object[]{requestCode, resultCode, data});
    }

    public void onNewIntent(Intent intent) {
        mContext.getEventDispatcher().onJSModuleCall("ActivityEventListener", "onNewIntent", new Object[]{intent});
    }

    /** JavaScript would get the first chance; without it the host handles the press itself. */
    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler = mBackBtnHandler;
        if (handler != null) handler.invokeDefaultOnBackPressed();
    }

    public void showDevOptionsDialog() {
        mContext.getEventDispatcher().onJSModuleCall("DevSupportManager", "showDevOptionsDialog", new Object[0]);
    }

    public void destroy() {
        for (ReactRootView view : new ArrayList<>(mAttachedRootViews)) view.unmountReactApplication();
        for (NativeModule m : mModules.values()) {
            if (m instanceof com.facebook.react.bridge.BaseJavaModule) ((com.facebook.react.bridge.BaseJavaModule) m).invalidate();
        }
        onHostDestroy();
        mDestroyed = true;
    }

    public static class Builder {
        private Application mApplication;
        private final List<ReactPackage> mPackages = new ArrayList<>();
        private String mJSBundleFile;

        public Builder setApplication(Application application) { mApplication = application; return this; }

        public Builder addPackage(ReactPackage reactPackage) { mPackages.add(reactPackage); return this; }

        public Builder addPackages(List<ReactPackage> packages) { mPackages.addAll(packages); return this; }

        public Builder setJSBundleFile(String jsBundleFile) { mJSBundleFile = jsBundleFile; return this; }

        public ReactInstanceManager build() {
            if (mApplication == null) throw new IllegalStateException("Application property has not been set with this builder");
            return new ReactInstanceManager(mApplication, new ArrayList<>(mPackages), mJSBundleFile);
        }
    }
}
