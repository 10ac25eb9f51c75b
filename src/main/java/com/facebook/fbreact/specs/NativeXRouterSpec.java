/*
 * Abstract React Native native-module spec registered under the name "RTNXRouter", with two
 * routing entry points for subclasses to implement. One is a blocking synchronous call that hands
 * a map straight back to JavaScript. The other is asynchronous and reports its outcome through a
 * success callback or a failure callback. getName links the JavaScript-side module name to the
 * NAME constant.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import org.json.JSONException;

public abstract class NativeXRouterSpec extends ReactContextBaseJavaModule
        implements ReactModuleWithSpec, TurboModule {
  /**
   * JavaScript looks the module up by this exact string, so changing it breaks the lookup from the
   * JS side.
   */
  public static final String NAME = "RTNXRouter";

  public NativeXRouterSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * The blocking flag makes the JavaScript caller wait for the returned map, so slow routing work
   * here stalls the JS thread.
   */
  @DoNotStrip
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap routerSync(ReadableMap params) throws JSONException;

  /**
   * Asynchronous variant that returns nothing directly; the outcome goes back through
   * successCallback or failCallback.
   */
  @DoNotStrip
  @ReactMethod
  public abstract void router(ReadableMap params, Callback successCallback, Callback failCallback) throws JSONException;
}
