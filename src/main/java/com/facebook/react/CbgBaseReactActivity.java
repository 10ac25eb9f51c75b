/*
 * Hosts a React Native screen on top of CbgBaseActivity by forwarding lifecycle, input,
 * activity-result and permission callbacks to one ReactActivityDelegate. The delegate comes from
 * an overridable factory which, by default, passes getMainComponentName to it. Lifecycle hooks
 * call super first and then the delegate. Back, new-intent and key events go to the delegate first
 * and reach the platform only when it reports them unhandled.
 */
package com.facebook.react;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.netease.cbg.activities.CbgBaseActivity;

/**
 * Base Activity for React Native applications.
 */
public class CbgBaseReactActivity extends CbgBaseActivity
        implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Created once in the constructor and used by every forwarding method below.
     */
    private final ReactActivityDelegate mDelegate;

    protected CbgBaseReactActivity() {
        // The factory runs from the constructor, before subclass field initializers, so an
        // override must not read subclass instance fields.
        mDelegate = createReactActivityDelegate();
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Nullable
    protected String getMainComponentName() {
        // Null by default, so a subclass that keeps the default factory must override this or the
        // delegate is given a null component name.
        return null;
    }

    @Override
    protected boolean dontNeedSwipeBack() {
        // Returns true for every instance, so subclasses inherit this answer unless they override
        // it.
        return true;
    }

    protected final void loadApp(String appKey) {
        mDelegate.loadApp(appKey);
    }

    protected final ReactNativeHost getReactNativeHost() {
        return mDelegate.getReactNativeHost();
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return mDelegate.getReactInstanceManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The delegate sees the intent first, and the platform handling runs only if the delegate
        // returns false.
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mDelegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // When the delegate does not consume the press, the platform default runs.
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Short-circuit OR, so the super handler is skipped whenever the delegate returns true.
        return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mDelegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(
            String[] permissions, int requestCode, PermissionListener listener) {
        // Only the delegate receives the request and its listener; the grants arrive back through
        // onRequestPermissionsResult above.
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes straight to the platform back handling and skips the delegate check in
        // onBackPressed, so a delegate that calls this cannot loop back into itself.
        super.onBackPressed();
    }
}
