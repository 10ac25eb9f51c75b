/*
 * Keeps one SDKManager per product in a process-wide map and sets each one up. initSdk checks the
 * config, then starts the HTTP DNS service, the error trace logger, the native library and the key
 * manager, and then prepares stored config data. Other classes reach a manager through obtain, add
 * capabilities through setup, read them back by name through getCapability, and tear everything
 * down through destroy, which releases capabilities and drops the manager from the map. The
 * application context is static and shared by all managers, so the latest initSdk call decides
 * what getContext returns. setHttpDnsEnable only takes effect when called before initSdk, which
 * reads the flag at its end.
 */
package com.netease.loginapi;

import android.content.Context;
import android.util.Log;

import com.netease.httpdns.HttpDnsService;
import com.netease.loginapi.expose.SDKInitException;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.ReLinker;
import com.netease.loginapi.util.SdkErrorTraceLogger;
import com.netease.loginapi.util.Trace;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("WeakerAccess")
public class SDKManager {
    /**
     * Name of the native library that initSdk loads through ReLinker, passing the product name
     * along.
     */
    public static final String JNI_LIB = "ursandroidcore";

    /**
     * Set only by initSdk, so it stays null for a manager that obtain created but that was never
     * initialised.
     */
    private NEConfig mConfig;
    private KeyManager mKeyManager;
    /**
     * Capabilities keyed by getName; setup with a name already present replaces the earlier entry,
     * and destroy releases every stored entry.
     */
    private final HashMap<String, URSdkCapability> mCapabilities = new HashMap<>();
    private static ConcurrentHashMap<String,SDKManager > mManagers = new ConcurrentHashMap<>();
    /**
     * Application context of the most recent initSdk call, shared by every manager.
     */
    private static Context mAppContext;

    /**
     * Returns the manager registered for this product, creating and storing an empty one on first
     * request. putIfAbsent keeps the first stored manager, so two threads racing on a new product
     * both receive the same manager.
     */
    public static SDKManager obtain(String product) {
        SDKManager manager = mManagers.get(product);
        if(manager==null){
            SDKManager created = new SDKManager();
            manager = mManagers.putIfAbsent(product,created);
            if(manager==null){
                manager = created;
            }
        }
        // destroy takes the manager out of the map, so a destroyed product gets a new manager here
        // that initSdk can set up again.
        if(manager.IS_DESTORY){
            throw new RuntimeException("SDK已被销毁，请重新对SDK进行初始化操作。若APP未完全退出则建议调用SDK的quit()方法");
        }else{
            return manager;
        }
    }

    /**
     * 在此之前 必须初始化 SDK
     *
     * @return mainSDK
     */
    @Deprecated
    public static SDKManager obtain() {
        // Takes the first manager the map yields; with several products registered, which one that
        // is follows ConcurrentHashMap iteration order, which is not defined. With an empty map it
        // throws, the same as for a destroyed manager.
        SDKManager manger = null;
        for (SDKManager managerTmp:mManagers.values()) {
            if (managerTmp !=null) {
                manger = managerTmp;
                break;
            }
        }
        if (manger != null && !manger.IS_DESTORY) {
            return manger;
        }else{
            throw new RuntimeException("SDK已被销毁，请重新对SDK进行初始化操作。若APP未完全退出则建议调用SDK的quit()方法");
        }
    }


    public static Context getContext() {
        return mAppContext;
    }

    /**
     * Only logs when the required version is higher than the fixed version here, e.g. "2.5" gives
     * 2.5 > 2.473; it never stops setup, and a version that fails to parse is swallowed.
     */
    private static void checkMinSdkVersion(String name,String requiredVersion){
        try {
            double nativeVer = versionToDouble("2.4.7.3");
            double lan = versionToDouble(requiredVersion);
            if(nativeVer < lan) {
                String _expMsg = name + " 需要最低为" + requiredVersion +"版本的sdk，请升级。https://wiki.example/android-sdk/Home";
                Log.e("URSdk", _expMsg);
                Log.w("URSdk", _expMsg);
            }
        }catch (Exception e){
        }
    }

    private static double versionToDouble(String version) {
        int indexStart = version.indexOf(".") + 1;
        return Double.valueOf(version.substring(0,indexStart)+version.substring(indexStart, version.length()).replace(".", ""));
    }

    /**
     * Defaults to true, so initSdk fails when the HTTP DNS service did not start unless
     * setHttpDnsEnable(false) was called first.
     */
    boolean httpDnsEnable = true;

    public void setHttpDnsEnable(boolean enable) {
        httpDnsEnable = enable;
    }


    /**
     * Set by destroy and cleared at the end of a successful initSdk; obtain refuses a manager with
     * it set.
     */
    private boolean IS_DESTORY = false;

    /**
     * The checks run before any state changes, so a null context or config, or a product or key
     * rejected by Commons.notEmpty, leaves the manager as it was.
     */
    public void initSdk(Context context, boolean offWhiteList, NEConfig config) throws SDKInitException {
        if (context == null) {
            throw new SDKInitException("无法创建SDK[Context为空]");
        }

        if (config == null) {
            throw new SDKInitException("无法创建SDK[NEConfig为空]");
        }

        if (!Commons.notEmpty(config.getProduct(), config.getURSServerPublicKey(), config.getURSClientPrivateKey())) {
            throw new SDKInitException(
                    String.format("无法创建SDK[关键参数为空 product:%s, serverPubKey:%s, clientPrivateKey:%s]",
                            config.getProduct(), config.getURSServerPublicKey(), config.getURSClientPrivateKey()));
        }

        // Stored before the steps that can fail, so getContext and getConfig already return these
        // values even when init fails later.
        mAppContext = context.getApplicationContext();
        mConfig = config;

        boolean reUseHttpDns = false;
        try {
            try {
                // Set before the call so it stays true only when init returns normally; any
                // Throwable, not just an Exception, turns it back off.
                reUseHttpDns = true;
                HttpDnsService.getInstance().init(context);
            } catch (Throwable e) {
                reUseHttpDns = false;
                Trace.p(getClass(), "none 'com.netease.na.httpdns:httpdns:x.x.x'");
            }

            if (reUseHttpDns) {
                try {
                    // The cache is cleared only when the service started, and a failure here does
                    // not stop init.
                    HttpDnsService.getInstance().clearDNSCache();
                } catch (Throwable e) {
                    //ignore
                }
            }
            SdkErrorTraceLogger.initAndStart(mAppContext,config.getProduct());

            ReLinker.loadLibrary(mConfig.getProduct() ,context, JNI_LIB);

            mKeyManager = new KeyManager();
            mKeyManager.create(context, config.getURSServerPublicKey());

            // true loads the older stored data and false removes it; encrptSPData runs afterwards
            // in both cases.
            if (offWhiteList) {
                mConfig.loadOld();
            } else {
                mConfig.removeOld();
            }
            mConfig.encrptSPData();
            Trace.p(SDKManager.class, "SDK Init done.\nProduct:%s\npk:%s\nsk:%s", config.getProduct(), config.getURSServerPublicKey(),
                    config.getURSClientPrivateKey());
        } catch (Throwable throwable) {
            // Every failure in the block is logged with the config before it reaches the caller;
            // an SDKInitException is rethrown as is, anything else is wrapped with the original as
            // cause.
            SdkErrorTraceLogger.log(config,SdkErrorTraceLogger.getStackTrace(throwable), -15, throwable.getMessage());
            if (throwable instanceof SDKInitException) {
                throw (SDKInitException) throwable;
            }
            throw new SDKInitException("Sdk init failed:" + throwable.getMessage(), throwable);
        }

        // Checked after the block, so a missing HTTP DNS service still fails init while
        // httpDnsEnable is true, even though every step above completed and stays in place.
        if (httpDnsEnable && !reUseHttpDns) {
            throw new SDKInitException("没有加入网易httpdns");
        }

        // Reached only when every earlier step succeeded.
        IS_DESTORY = false;
    }

    public NEConfig getConfig() {
        return mConfig;
    }

    /**
     * Valid only after initSdk has created mKeyManager; before that the field is null.
     */
    String localKey() {
        return mKeyManager.key();
    }

    /**
     * A null capability is ignored. The capability is stored only after its setup returns, so one
     * whose setup throws is never registered and destroy won't release it.
     */
    void setup(final URSdkCapability capability) {
        final URSdkEnv env = new URSdkEnv(getContext());
        if (capability != null) {
            checkMinSdkVersion(capability.getName(),capability.requiredMinSdkVersion());
            capability.setup(env);
            mCapabilities.put(capability.getName(), capability);
        }
    }

    /**
     * The flag marks this manager unusable and it leaves mManagers, so the product can be
     * initialised again. getConfig() must be non-null here, so destroy assumes initSdk set a config.
     */
    void destroy() {
        uninstallCapability();
        SdkErrorTraceLogger sdkErrorTraceLogger = SdkErrorTraceLogger.INSTANCE(getConfig().getProduct());
        if (sdkErrorTraceLogger != null) {
            sdkErrorTraceLogger.stop();
        }
        IS_DESTORY = true;
        // The two-argument remove deletes the entry only while it still maps to this instance, so
        // a newer manager made for the same product stays.
        mManagers.remove(getConfig().getProduct(), this);
    }
    
    /**
     * A URSCapabilityException from one release is swallowed so the remaining capabilities are
     * still released.
     */
    private void uninstallCapability() {
        for (URSdkCapability capability : mCapabilities.values()) {
            try {
                capability.release();
            } catch (URSdkCapability.URSCapabilityException e) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    <T> T getCapability(String capabilityName) {
        return (T) mCapabilities.get(capabilityName);
    }
}
