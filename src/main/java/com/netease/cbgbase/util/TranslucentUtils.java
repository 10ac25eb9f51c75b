/*
 * Makes an activity's window translucent at run time by calling Activity's non-public
 * convertToTranslucent through reflection. From API 21 it uses the overload that takes a listener
 * and the activity's options, passing a dynamic proxy that reports success to a
 * TranslucentListener. Older versions call the one-argument form with no listener. Every Throwable
 * is swallowed, so on failure the activity stays as it was and the listener is never called.
 */
package com.netease.cbgbase.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TranslucentUtils {
  public static void makeTranslucent(Activity activity, TranslucentListener listener) {
    if (Build.VERSION.SDK_INT >= 21) {
      makeTranslucentWithOptions(activity, listener);
    } else {
      makeTranslucentLegacy(activity);
    }
  }

  public static void makeTranslucentLegacy(Activity activity) {
    try {
      Class<?> translucentConversionListenerClazz = null;
      Class<?>[] classes = Activity.class.getDeclaredClasses();
      for (Class<?> clazz : classes) {
        // Keeps the last matching nested class, whereas the API 21 path stops at the first.
        if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
          translucentConversionListenerClazz = clazz;
        }
      }
      Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
          translucentConversionListenerClazz);
      method.setAccessible(true);
      method.invoke(activity, new Object[] { null });
    } catch (Throwable t) {
    }
  }

  public static void makeTranslucentWithOptions(Activity activity, TranslucentListener listener) {
    try {
      Method method = Activity.class.getDeclaredMethod("getActivityOptions");
      method.setAccessible(true);
      Object options = method.invoke(activity);

      Class<?> translucentConversionListenerClazz = null;
      Class<?>[] classes = Activity.class.getDeclaredClasses();
      for (Class<?> clazz : classes) {
        if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
          translucentConversionListenerClazz = clazz;
          break;
        }
      }

      // The listener is held weakly, so the proxy does not keep it from being collected.
      TranslucentHandler handler = new TranslucentHandler(new WeakReference<TranslucentListener>(listener));
      Object translucentListener = Proxy.newProxyInstance(
          Activity.class.getClassLoader(),
          new Class[] { translucentConversionListenerClazz },
          handler
      );

      method = Activity.class.getDeclaredMethod("convertToTranslucent",
          translucentConversionListenerClazz, ActivityOptions.class);
      method.setAccessible(true);
      // The options read above are passed back unchanged.
      method.invoke(activity, translucentListener, options);
    } catch (Throwable t) {
    }
  }

  static class TranslucentHandler implements InvocationHandler {
    public TranslucentHandler(WeakReference<TranslucentListener> listener) {
      this.callbackRef = listener;
    }
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      try {
        // The first argument is read as the translucent flag, and only true triggers the callback.
        // A cleared reference is skipped, and a missing or non-Boolean argument only prints a
        // stack trace.
        boolean translucent = (Boolean)args[0];
        if (translucent) {
          if (callbackRef.get() != null) {
            callbackRef.get().onTranslucentComplete();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
    private WeakReference<TranslucentListener> callbackRef;
  }

  public interface TranslucentListener {
    void onTranslucentComplete();
  }
}
