package com.netease.androidcrashhandler.util;

import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's windows as the window manager keeps them (WindowManagerGlobal's mViews and mParams,
 * index for index): every root view, and its layout parameters. Empty lists when they can't be read.
 */
public class UnitraceWindow {
    public static List<View> getViews() {
        List<View> views = read("mViews");
        return views == null ? new ArrayList<View>() : views;
    }

    public static List<WindowManager.LayoutParams> getParams() {
        List<WindowManager.LayoutParams> params = read("mParams");
        return params == null ? new ArrayList<WindowManager.LayoutParams>() : params;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> read(String fieldName) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(instance);
            if (value instanceof List) {
                return new ArrayList<>((List<T>) value);
            }
            if (value instanceof Object[]) {
                List<T> list = new ArrayList<>();
                for (Object o : (Object[]) value) {
                    list.add((T) o);
                }
                return list;
            }
        } catch (Exception e) {
            LogUtils.w("trace", "UnitraceWindow [read] " + fieldName + ": " + e);
        }
        return null;
    }
}
