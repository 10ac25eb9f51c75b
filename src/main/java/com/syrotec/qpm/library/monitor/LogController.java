/*
 * Singleton that owns the WindowManager and one FloatView, both built from the context
 * PerformanceMonitor holds when getInstance is first called. addView, removeView and updateView
 * wrap the WindowManager calls and turn any exception into a false result. FloatView calls back
 * into them to attach, move and detach itself. showFloatView shows the view only if overlay
 * permission is present, otherwise it requests permission. setFps and setCpu forward text to the
 * view.
 */
package com.syrotec.qpm.library.monitor;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.syrotec.qpm.library.PerformanceMonitor;
import com.syrotec.qpm.library.ui.FloatView;
import com.syrotec.qpm.library.util.PermissionHelper;

public class LogController {
    private WindowManager windowManager;
    private Context context;
    private FloatView floatView;

    public static LogController getInstance() {
        return InstanceHolder.instance;
    }

    // 私有静态内部类持有实例
    private static class InstanceHolder {
        private static final LogController instance = new LogController();
    }

    /**
     * PerformanceMonitor must already hold a context when getInstance is first called. The holder
     * class runs this constructor only once, and a null context would make getSystemService throw
     * during that initialisation.
     */
    private LogController() {
        this.context = PerformanceMonitor.getInstance().getContext();
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The FloatView is only built here. It is added to the window when show runs.
        this.floatView = new FloatView(context);
    }

    public boolean addView(View view, WindowManager.LayoutParams layoutParams) {
        try {
            windowManager.addView(view, layoutParams);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean removeView(View view) {
        try {
            windowManager.removeView(view);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateView(View view, WindowManager.LayoutParams layoutParams) {
        try {
            windowManager.updateViewLayout(view, layoutParams);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Without overlay permission nothing is shown: the method requests permission and returns
     * false, so a later call is needed to show the view.
     */
    public boolean showFloatView() {
        boolean success = false;
        if (PermissionHelper.hasOverlayPermission()) {
            ensureFloatViewShown();
            success = true;
        } else {
            success = false;
            PermissionHelper.requestOverlayPermission(PerformanceMonitor.getInstance().getContext());
        }
        return success;
    }

    public void hideFloatView() {
        // The showing flag is cleared at the start of dismiss, so a second hide during the
        // scale-out animation does nothing.
        if (floatView.isShowing()) {
            floatView.dismiss();
        }
    }

    // 确保浮窗显示
    private void ensureFloatViewShown() {
        // This guard keeps rootView from being added to the window a second time while it is
        // marked as showing.
        if (!floatView.isShowing()) {
            floatView.show();
        }
    }

    public boolean isFloatViewShown() {
        return floatView.isShowing();
    }

    public void setFps(String fpsText) {
        floatView.setFpsText(fpsText);
    }

    public void setCpu(String cpuText) {
        floatView.setCpuText(cpuText);
    }

}
