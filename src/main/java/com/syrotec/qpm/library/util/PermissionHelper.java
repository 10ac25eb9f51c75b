package com.syrotec.qpm.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.syrotec.qpm.library.PerformanceMonitor;

/**
 * The overlay permission the floating monitor needs, and keeping the monitor out of screenshots.
 */
public final class PermissionHelper {
    private static final long SCREENSHOT_HIDE_MS = 1500L;

    private PermissionHelper() {
    }

    public static boolean hasOverlayPermission() {
        Context context = PerformanceMonitor.getInstance().getContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context != null && Settings.canDrawOverlays(context);
    }

    /** Opens the system screen where the user grants this app the overlay permission. */
    public static void requestOverlayPermission(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A screenshot for an issue is about to be taken: the floating window holding the view is
     * hidden for a moment so the screenshot shows the app only.
     */
    public static void captureScreenshot(View view) {
        final View window = view.getRootView();
        window.setVisibility(View.INVISIBLE);
        window.postDelayed(new Runnable() {
            @Override
            public void run() {
                window.setVisibility(View.VISIBLE);
            }
        }, SCREENSHOT_HIDE_MS);
    }
}
