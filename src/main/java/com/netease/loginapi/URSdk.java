/*
 * Gives app code static access to the SDK: a process-wide table of error handlers keyed by error
 * type, factory methods that build URSAPIs or URSAPIBuilder objects from a product's NEConfig,
 * asynchronous start-up, and setting device identifiers on a product's config. URSdkCommsCallback
 * reads the handler table when a request fails, first the handler under type 7 and then the one
 * for the error's own type. The deprecated overloads without a product name use whichever manager
 * SDKManager.obtain() finds first.
 */
package com.netease.loginapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSAPIs;
import com.netease.loginapi.expose.URSErrorHandler;
import com.netease.loginapi.util.Commons;
import com.netease.android.extension.modular.SDKLaunchMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Static entry points that resolve a product's SDKManager and build API objects from its config.
 * After destroy, a product has no config until createAPI runs for it again.
 */
public class URSdk extends NELoginAPIFactory implements MethodReserved {
    /**
     * At most one handler per error type; adding another for the same type replaces the first.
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
            // A type outside the four values typeValid accepts is rejected with a RuntimeException
            // instead of being stored.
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
            // Removes by type only, so whatever handler is stored under this handler's type goes,
            // even a different instance.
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
        // SDKManager.obtain makes an empty manager for a product it hasn't seen, so for a product
        // never initialised the builder receives a null config.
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

    /** Called on the main thread once the SDK is made. */
    public interface InitSuccessCallback {
        void onSuccess(SDKLaunchMode launchMode);
    }

    /** Called on the main thread when the SDK could not be made. */
    public interface InitFailureCallback {
        void onFailure(SDKLaunchMode launchMode, String message, Exception e);
    }

    /**
     * Products that have had at least one successful start in this process; always accessed under
     * its own lock.
     */
    private static final Set<String> sStartedProducts = new HashSet<String>();

    /**
     * Makes the SDK for the config's product off the main thread (reading the key files the config
     * names when it carries no keys), then answers on the main thread: COLD for the first start of
     * the product in this process, HOT for a later one. onFailure may be null.
     */
    public static void createAPIAsync(final Context context, final boolean debug, final NEConfig config,
                                      final InitSuccessCallback onSuccess, final InitFailureCallback onFailure) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final String product = config == null ? null : config.getProduct();
        final SDKLaunchMode launchMode;
        // The mode is fixed before the thread starts, so two calls racing on a new product both
        // report COLD, and a failed start leaves the product COLD for the next attempt.
        synchronized (sStartedProducts) {
            launchMode = product != null && sStartedProducts.contains(product) ? SDKLaunchMode.HOT : SDKLaunchMode.COLD;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (config != null) {
                        // A key is read from assets only when the config has none and names a
                        // path; keys already set are kept.
                        if (TextUtils.isEmpty(config.getURSServerPublicKey()) && !TextUtils.isEmpty(config.getUrsServerPublicDatPath())) {
                            config.setURSServerPublicKey(readAsset(context, config.getUrsServerPublicDatPath()));
                        }
                        if (TextUtils.isEmpty(config.getURSClientPrivateKey()) && !TextUtils.isEmpty(config.getUrsClientPrivateDatPath())) {
                            config.setURSClientPrivateKey(readAsset(context, config.getUrsClientPrivateDatPath()));
                        }
                    }
                    // A failure here or while reading the key assets skips the remaining steps and
                    // goes to onFailure.
                    createAPI(context, debug, config);
                    if (config.isHttpDnsEnable()) {
                        setHttpDnsEnable(product, true);
                    }
                    synchronized (sStartedProducts) {
                        // Recorded only after createAPI returned, so the next call for this
                        // product reports HOT.
                        sStartedProducts.add(product);
                    }
                    // Posting keeps callbacks off the urs-init thread; a null onSuccess is
                    // tolerated as well.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onSuccess != null) {
                                onSuccess.onSuccess(launchMode);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onFailure != null) {
                                onFailure.onFailure(launchMode, e.getMessage(), e);
                            }
                        }
                    });
                }
            }
        }, "urs-init").start();
    }

    /**
     * Reads the whole asset in 4096-byte chunks until read returns no more bytes, decodes it as
     * UTF-8 and trims surrounding whitespace such as a trailing newline. The stream is closed even
     * when reading throws.
     */
    private static String readAsset(Context context, String path) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8").trim();
        } finally {
            in.close();
        }
    }

    /**
     * Throws when the manager is flagged destroyed; returns null for a product whose manager was
     * never initialised.
     */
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
        // The check covers a product with no initialised config; the identifiers are then dropped
        // without an error.
        if(config!=null){
            config.setP_uniqueID(p_uniqueID);
            config.setP_uniqueID_cf(p_uniqueID_cf);
        }
    }
}
