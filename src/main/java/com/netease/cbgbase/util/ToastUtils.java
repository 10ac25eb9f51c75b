/*
 * Shows toasts with a custom layout, pushing ordinary messages through one cached Toast object
 * held weakly. Calls made off the main thread are reposted to it, so the shared cache is only
 * touched on the main thread.
 */
package com.netease.cbgbase.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.R;

import java.lang.ref.WeakReference;

public class ToastUtils {

  public static void showToast(final Context context, int resValue) {
    String msg = context.getString(resValue);
    showToast(context, msg, Toast.LENGTH_LONG);
  }

  public static void showToast(final Context context, String msg) {
    showToast(context, msg, Toast.LENGTH_LONG);
  }

  public static void showToast(final Context context, final String msg, final int duration) {
    if (!HandlerUtil.isMainThread()) {
      HandlerUtil.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          showToast(context, msg, duration);
        }
      });
      return;
    }
    try {
      // The application context is used rather than the caller's, so the cached toast holds no
      // activity. The context argument only resolves the string in the resource-id overload.
      final Context appContext = AppContext.getInstance();
      if (toastRef != null && toastRef.get() != null) {
        // use cached toast
      } else {
        Toast toast = new Toast(appContext);
        toastRef = new WeakReference<Toast>(toast);
      }
      Toast toast = toastRef.get();
      toast.setView(createToastView(appContext, msg));
      toast.setDuration(duration);
      toast.show();
    } catch (Exception e) {
      // Dropping the cache makes the next call build a fresh Toast.
      toastRef = null;
    }
  }

  //自定义Toast视图
  private static View createToastView(final Context context, String msg) {
    View contentView = LayoutInflater.from(context).inflate(R.layout.base_layout_toast, null);
    TextView text = contentView.findViewById(android.R.id.message);
    text.setText(msg);
    return contentView;
  }

  //自定义居中Toast
  public static void showCenteredToast(final Context context, String msg) {
    // Builds a new Toast each time with the given context and does not switch threads, so it must
    // be called on a thread with a Looper.
    Toast toast = new Toast(context);
    toast.setView(createToastView(context, msg));
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  private static WeakReference<Toast> toastRef;
}
