/*
 * Breaks references that system objects keep to a context, so that the context can be
 * garbage-collected. fixLeaks runs two steps: the first walks every declared field of the input
 * method manager by reflection and nulls each one that holds a View created from the given
 * context. The second runs for one manufacturer only and nulls the context held by a gesture
 * manager singleton. Both steps catch every failure and only log it.
 */
package com.netease.cc.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class LeakFixHelper {

    public static void fixLeaks(Context context) {
        fixInputMethodManagerLeak(context);
        fixHuaweiMemoryLeak();
    }

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        // The service is looked up on the application context, not on destContext itself.
        InputMethodManager imm = (InputMethodManager) destContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        try {
            Field[] declaredFields = imm.getClass().getDeclaredFields();
            if (declaredFields != null) {
                for (int i = 0; i < declaredFields.length; i++) {
                    Field field = declaredFields[i];
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    Object obj_get = field.get(imm);
                    // Only View values are examined; other field types are left alone, and so are
                    // views from other contexts, which are only logged.
                    if (obj_get != null && obj_get instanceof View) {
                        View v_get = (View) obj_get;
                        if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                            field.set(imm, null); // 置空，破坏掉path to gc节点
                            Log.d("LeakFixHelper", "fixInputMethodManagerLeak set null v_get=" + v_get + " field: " + field + " dest_context=" + destContext);
                        } else {
                            Log.d("LeakFixHelper", "fixInputMethodManagerLeak break, context is not suitable, get_context=" + v_get.getContext() + " field: " + field + " dest_context=" + destContext);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void fixHuaweiMemoryLeak() {
        // Runs only when Build.MANUFACTURER matches the constant exactly, including case.
        if (!"HUAWEI".equals(android.os.Build.MANUFACTURER)) {
            return;
        }
        try {
            Class gestureClass = Class.forName("android.gestureboost.GestureBoostManager");
            Field instance = gestureClass.getDeclaredField("sGestureBoostManager");
            instance.setAccessible(true);
            // The field is static, so the object passed to get is ignored and the singleton itself
            // is read.
            Object gestureManger = instance.get(gestureClass);

            Field mContext = gestureClass.getDeclaredField("mContext");
            mContext.setAccessible(true);
            Object context = mContext.get(gestureManger);
            if (context != null) {
                // 泄漏的context
                mContext.set(gestureManger, null);
                Log.i("LeakFixHelper", "fixHuaWeiMemoryLeak done");
            }
        } catch (Throwable e) {
            // On devices without this class or field the lookup throws, and the exception is
            // logged and ignored.
            Log.d("LeakFixHelper", "fixHuaWeiMemoryLeak exception");
        }
    }

}
