/*
 * Shows toasts from any thread by reposting calls to the main looper. It keeps one cached Toast
 * for plain messages and one for centered ones, each held weakly. A new message rewrites the text
 * of the cached toast instead of creating another. A fresh toast is built only when the reference
 * is unset or its toast has been collected.
 */
package action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.ref.WeakReference;

@SuppressLint("ShowToast")
public class ToastUtils {
    // 保存生成的toast，下次显示时复用同一个实例
    private static WeakReference<Toast> toastRef;
    /**
     * Kept apart from toastRef so the CENTER gravity set on it never changes where plain toasts
     * appear.
     */
    private static WeakReference<Toast> centerToastRef;

    public static void show(final Context context, final String message) {
        // Plain toasts default to the long duration.
        showWithDuration(context, message, Toast.LENGTH_LONG);
    }

    public static void showWithDuration(final Context context, final String message,
            final int duration) {
        if (context == null) {
            return;
        }
        // Off the main thread the same arguments are posted to the main looper and this call
        // returns; the posted call then passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 如果在非ui线程调用，自动转为ui线程
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    showWithDuration(context, message, duration);
                }
            });
            return;
        }

        if (toastRef == null || toastRef.get() == null) {
            // Built on the application context so the cached toast does not hold an Activity; the
            // empty text is replaced below.
            Toast toast = Toast.makeText(context.getApplicationContext(), "", duration);
            toastRef = new WeakReference<Toast>(toast);
        }
        Toast toast = toastRef.get();
        // Duration is set on every call because the reused instance may still carry the duration
        // of an earlier call.
        toast.setDuration(duration);
        toast.setText(message);
        toast.show();
    }

    public static void showCenter(final Context context, final String message) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    showCenter(context, message);
                }
            });
            return;
        }
        if (centerToastRef == null || centerToastRef.get() == null) {
            Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
            centerToastRef = new WeakReference<Toast>(toast);
        }
        Toast toast = centerToastRef.get();
        toast.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
