/*
 * Declares the abstract Java side of the React Native module registered as RNCWebView; a concrete
 * subclass supplies the two methods that JavaScript calls.
 */
package com.reactnativecommunity.webview;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeRNCWebViewSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public static final String NAME = "RNCWebView";

  public NativeRNCWebViewSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void shouldStartLoadWithLockIdentifier(boolean shouldStart, double lockIdentifier);

  /**
   * The answer goes back asynchronously by resolving or rejecting the given Promise.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void isFileUploadSupported(Promise promise);
}
