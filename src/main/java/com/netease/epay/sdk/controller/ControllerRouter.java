package com.netease.epay.sdk.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.simpleimpl.IBizEntrance;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Starts business controllers by key (the keys RegisterCenter lists) and keeps the running ones
 * in start order; the last started is the top one.
 */
public class ControllerRouter {
    private static final ArrayList<BaseController> running = new ArrayList<>();

    public static void route(String key, Context context, JSONObject args, ControllerCallback callback) {
        Object created = create(key, args, callback);
        if (created instanceof IBizEntrance) {
            // a one-off business (e.g. the local phone check): started, not kept as a running controller
            ((IBizEntrance) created).start(context);
            return;
        }
        BaseController controller = (BaseController) created;
        if (controller == null) {
            LogUtil.e("no controller for " + key);
            if (callback != null) {
                callback.dealResult(new ControllerResult("FC0006", "不支持该业务：" + key));
            }
            return;
        }
        synchronized (running) {
            BaseController old = find(key);
            if (old != null) {
                running.remove(old);
                old.onDestroy();
            }
            controller.ctrlKey = key;
            running.add(controller);
        }
        controller.start(context);
    }

    private static Object create(String key, JSONObject args, ControllerCallback callback) {
        String className = RegisterCenter.getEpaySdkCtrlList().get(key);
        if (className == null) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(JSONObject.class, ControllerCallback.class);
            return constructor.newInstance(args == null ? new JSONObject() : args, callback);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0101");
            return null;
        }
    }

    private static BaseController find(String key) {
        for (BaseController c : running) {
            if (key.equals(c.ctrlKey)) {
                return c;
            }
        }
        return null;
    }

    public static BaseController getController(String key) {
        synchronized (running) {
            return find(key);
        }
    }

    public static void removeController(String key) {
        BaseController c;
        synchronized (running) {
            c = find(key);
            if (c != null) {
                running.remove(c);
            }
        }
        if (c != null) {
            c.onDestroy();
        }
    }

    static void removeController(BaseController controller) {
        boolean removed;
        synchronized (running) {
            removed = running.remove(controller);
        }
        if (removed) {
            controller.onDestroy();
        }
    }

    public static BaseController getTopCtrl() {
        synchronized (running) {
            return running.isEmpty() ? null : running.get(running.size() - 1);
        }
    }

    /** The data bus of the top controller, or the SDK's bus while no controller runs. */
    public static CustomerDataBus getTopBus() {
        BaseController top = getTopCtrl();
        return top != null && top.getBus() != null ? top.getBus() : BaseData.getBus();
    }

    public static CustomerDataBus getBusByCtrlKey(String key) {
        BaseController c = getController(key);
        return c != null && c.getBus() != null ? c.getBus() : BaseData.getBus();
    }

    /** The bus of the running business, null while nothing runs. */
    public static CustomerDataBus getTheBus() {
        BaseController top = getTopCtrl();
        return top == null ? null : top.getBus();
    }

    public static void clear() {
        ArrayList<BaseController> all;
        synchronized (running) {
            all = new ArrayList<>(running);
            running.clear();
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            all.get(i).onDestroy();
        }
    }

    private static boolean hasModule(String key) {
        String className = RegisterCenter.getEpaySdkCtrlList().get(key);
        if (className == null) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isSupportBankOcr() {
        return hasModule("bankcardScan");
    }

    public static boolean isSupportFaceSdk() {
        return hasModule("face");
    }

    public static boolean isSupportCphone(Context context) {
        return hasModule("cphone") && context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** Plugin mode needs the h5c controller, which carries the pages of the other modules. */
    public static boolean supportPluginMode() {
        return hasModule("h5c");
    }

    static Map<String, String> registered() {
        return RegisterCenter.getEpaySdkCtrlList();
    }
}
