/*
 * Wraps the internal handler of each Toast, so exceptions thrown while the system shows it are
 * caught, logged and reported instead of propagating. The static block looks up the private mTN
 * field and its mHandler field once by reflection. Each show then swaps that handler for a
 * HookedToastHandler that forwards to the original.
 */
package com.netease.cc.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.report.ReportBuilder;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;

import java.lang.reflect.Field;

/**
 * 通过反射替换Toast内部的Handler，捕获系统显示toast时抛出的异常
 */
@SuppressLint({"ShowToast", "ToastShowLint"})
public class ToastUtil2 {

    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            Log.error("ToastUtil", "ToastUtil reflect error", true);
            // On failure the fields are left null. Later hooks then fail inside hookToast's try,
            // and the toast is shown unhooked.
            reportError(CCGRoomSDKMgr.mContext, e.getMessage(), "Field init");
        }
    }

    public static void show(Context context, String text, int duration) {
        if (context != null) {
            show(Toast.makeText(context, text, duration));
        }
    }

    public static void show(Context context, int resId, int duration) {
        if (context != null) {
            show(Toast.makeText(context, resId, duration));
        }
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }

    public static void show(Toast toast) {
        // The hook has to be in place before show, so the wrapped handler is already installed
        // when the toast is displayed.
        hookToast(toast);
        toast.show();
    }

    private static void hookToast(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler originHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new HookedToastHandler(originHandler));
        } catch (Exception e) {
            Log.error("ToastUtil", "try to hook error", e, true);
            reportError(CCGRoomSDKMgr.mContext, e.getMessage(), "hook handler");
        }
    }

    // dispatchMessage wraps the normal dispatch in a try, and handleMessage forwards to the
    // original handler. The toast behaves as before, except that exceptions stop here.
    private static class HookedToastHandler extends Handler {
        private Handler target;

        HookedToastHandler(Handler handler) {
            target = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Log.error("ToastUtil", "system show toast error", e, true);
                reportError(CCGRoomSDKMgr.mContext, e.getMessage(), "dispatchMessage");
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }

    // The first string is sent as "desc" and the second as "where" in the "show_toast_error"
    // report.
    private static void reportError(Context context, String type, String message) {
        ReportBuilder.create("show_toast_error")
                .addParam("desc", type)
                .addParam("where", message)
                .send(context);
    }
}
