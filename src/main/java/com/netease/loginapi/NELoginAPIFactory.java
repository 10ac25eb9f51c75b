/*
 * Static entry points for a login SDK that is keyed by product. createAPI checks the config,
 * initialises that product's SDKManager and then starts MamAgent. The other methods forward to
 * SDKManager.obtain(product) or release through AbstractURSSdk.
 */
package com.netease.loginapi;

import android.content.Context;

import com.netease.loginapi.expose.SDKInitException;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.network.MamAgent;

/**
 * NELoginAPI对象工厂
 *
 * 功能:
 * ·{@link #createAPI(Context, boolean, NEConfig)}
 */
@Deprecated
public class NELoginAPIFactory {

	protected NELoginAPIFactory() { }

    public static void createAPI(Context context, boolean debug, NEConfig config) throws SDKInitException {
    	// A null config or an empty product throws SDKInitException before anything is
    	// initialised.
    	if (config == null || !Commons.notEmpty(config.getProduct())) {
    		throw new SDKInitException("无法创建SDK[NEConfig为空]");
    	}
        SDKManager.obtain(config.getProduct()).initSdk(context, debug, config);
        MamAgent.get().start(context);
    }

    public static void setHttpDnsEnable(String product, boolean enable) {
        SDKManager.obtain(product).setHttpDnsEnable(enable);
    }

    /**
     * 可外接的安全服务
     */
    public static void setup(String product, URSdkCapability capability) {
        SDKManager.obtain(product).setup(capability);
    }

    /**
     * 获取外接能力
     */
    public static <T> T getCapability(String product, String key) {
        return SDKManager.obtain(product).getCapability(key);
    }

    /**
     * 程序结束运行的时候调用此方法
     * 例如在应用退出前调用：{@link android.app.Application#onTerminate()}。
     */
    public static void quit() {
        AbstractURSSdk.release();
    }

    public static void destroy(String product) {
        // quit runs first, then the product's manager is destroyed.
        quit();
        SDKManager.obtain(product).destroy();
    }
}
