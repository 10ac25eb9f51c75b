package com.netease.loginapi;

import android.content.Context;
import android.util.SparseArray;

import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSAPIs;
import com.netease.loginapi.expose.URSErrorHandler;
import com.netease.loginapi.util.Commons;

/**
 * Static entry points that resolve a product's SDKManager and build API objects from its config.
 * Every call throws a RuntimeException if that manager has been destroyed.
 */
public class URSdk extends NELoginAPIFactory implements MethodReserved {
    /**
     * One handler per error type; adding a second handler for the same type replaces the first.
     */
    private static final SparseArray<URSErrorHandler> sURSErrorHandlers = new SparseArray<URSErrorHandler>();

    /**
     * 添加公用的错误处理器
     *
     * @param handler
     *             see {@link URSErrorHandler}
     */
    public static void addGlobalErrorHandler(URSErrorHandler handler) {
        if (handler != null) {
            // Only the four listed types are accepted; type 7 is looked up first in
            // URSdkCommsCallback.onError, before the type-specific handler.
            if (!typeValid(handler.getErrorType())) {
                throw new RuntimeException("未知的的错误处理器被添加");
            }
            sURSErrorHandlers.put(handler.getErrorType(), handler);
        }
    }

    /**
     * 移除公用错误处理器
     *
     * @param handler
     *             see {@link URSErrorHandler}
     */
    public static void removeGlobalErrorHandler(URSErrorHandler handler) {
        if (handler != null) {
            // Removes by type, so it also removes a different handler that was registered later
            // for the same type.
            sURSErrorHandlers.remove(handler.getErrorType());
        }
    }

    private static boolean typeValid(int type) {
        return Commons.inArray(type, new int[] {
                536870912,
                1073741824,
                1610612736,
                7,
        });
    }

    /**
     * 获取公用的错误处理器
     *
     * @param type
     *             错误类型
     * @return see {@link URSErrorHandler}
     */
    public static URSErrorHandler getGlobalErrorHandler(int type) {
        return sURSErrorHandlers.get(type);
    }

    public static URSAPIs attach(String product, URSAPICallback callback) {
        // getContext() is null until some product has run initSdk.
        return new URSdkImpl(getContext(), new URSAPIBuilder(getContext(), callback).config(SDKManager.obtain(product).getConfig()));
    }

    @Deprecated
    public static URSAPIs attach(URSAPICallback callback) {
        return new URSdkImpl(getContext(), new URSAPIBuilder(getContext(), callback).config(SDKManager.obtain().getConfig()));
    }

    public static URSAPIBuilder customize(String product, URSAPICallback callback) {
        return new URSAPIBuilder(getContext(), callback).config(SDKManager.obtain(product).getConfig());
    }

    @Deprecated
    public static URSAPIBuilder customize(URSAPICallback callback) {
        return new URSAPIBuilder(getContext(), callback).config(SDKManager.obtain().getConfig());
    }

    public static Context getContext() {
        return SDKManager.getContext();
    }

    public static NEConfig getConfig(String product) {
        return SDKManager.obtain(product).getConfig();
    }

    /**
     * 设置设备标识
     * @param p_uniqueID  已获取的deviceId
     * @param p_uniqueID_cf 已确认的设备标识
     */
    public static void setDeviceUniqueID(String product,String p_uniqueID,String p_uniqueID_cf){
        NEConfig config = getConfig(product);
        if(config!=null){
            config.setP_uniqueID(p_uniqueID);
            config.setP_uniqueID_cf(p_uniqueID_cf);
        }
    }
}
