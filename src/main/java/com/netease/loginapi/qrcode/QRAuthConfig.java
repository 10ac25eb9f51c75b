/*
 * Holds the camera options and the token-source choice for a QR login scan, and launches the
 * capture screen with itself attached. The public boolean fields are read back through their
 * getters, and the setters return this so calls can be chained before startCapture. startCapture
 * puts the whole object into the launching Intent as a Serializable extra, so every field and
 * every TokenBundle in tokenBundles must be serializable.
 */
package com.netease.loginapi.qrcode;

import android.content.Context;
import android.content.Intent;

import com.netease.loginapi.expose.Reserved;

import java.io.Serializable;
import java.util.ArrayList;

public class QRAuthConfig implements Serializable, Reserved {
    public static final long serialVersionUID = -4618350411144341108L;

    /**
     * 使用本地token
     * @see #setTokenSource(int)
     * @see #getTokenSource()
     */
    public static final int SOURCE_LOCAL = 1;
    /**
     * 使用外部token
     * @see #setTokenSource(int)
     * @see #getTokenSource()
     */
    public static final int SOURCE_EXTERNAL = 2;
    /**
     * 使用SDK内token
     * @see #setTokenSource(int)
     * @see #getTokenSource()
     */
    public static final int SOURCE_AUTO = 3;

    /**
     * Camera options: autofocus and continuous focus default on, and the rest default off.
     */
    public boolean useAutoFocus = true;
    public boolean continueFocus = true;
    public boolean useTorch = false;
    public boolean invertScan = false;
    public boolean barcodeSceneMode = false;
    public boolean metering = false;
    public boolean exposure = false;

    //1表示本地token；2表示外部token
    public int tokenSource = SOURCE_LOCAL;
    //tokens列表
    public ArrayList<TokenBundle> tokenBundles;

    public boolean continueFocus() {
        return continueFocus;
    }

    public ArrayList<TokenBundle> getTokenBundles() {
        return tokenBundles;
    }

    /**
     * 获取token来源
     * @see #SOURCE_LOCAL
     * @see #SOURCE_EXTERNAL
     * @see #SOURCE_AUTO
     * @return SOURCE_LOCAL本地token；SOURCE_EXTERNAL外部token；SOURCE_AUTO SDK内部token
     */
    public int getTokenSource() {
        return tokenSource;
    }

    /**
     * 是否能启动Barcode Scene Mode
     */
    public boolean isBarcodeSceneModeEnabled() {
        return barcodeSceneMode;
    }

    /**
     * 获取SDK中是否启动曝光补偿(默认未启用)
     */
    public boolean isExposureEnabled() {
        return exposure;
    }

    /**
     * 获取SDK中是否启动测光(默认未启用)
     */
    public boolean isMeteringEnabled() {
        return metering;
    }

    /**
     * 使用外部token
     * @param bundles 可用token
     */
    public QRAuthConfig setExternalTokens(ArrayList<TokenBundle> bundles) {
        // Switches the source and stores the list in one call, so the list always comes with
        // SOURCE_EXTERNAL; a null list is stored as given.
        tokenSource = SOURCE_EXTERNAL;
        tokenBundles = bundles;
        return this;
    }

    /**
     * 设置token来源
     * @param source SOURCE_LOCAL，SOURCE_EXTERNAL或者SOURCE_AUTO
     */
    public QRAuthConfig setTokenSource(int source) {
        // Any int is accepted without a check against the three SOURCE_ constants, and
        // tokenBundles is left as it was.
        tokenSource = source;
        return this;
    }

    /**
     * 启动扫码
     * @param context 上下文
     * @param productKey productKey
     */
    public void startCapture(Context context,String productKey,Class<? extends URSCaptureActivity> captureActivityClass) {
        Intent inScanner = new Intent(context,captureActivityClass);
        // The receiving screen must read the config back under this class's canonical name, and
        // read the product key under product_flag.
        inScanner.putExtra(QRAuthConfig.class.getCanonicalName(),this);
        inScanner.putExtra("product_flag",productKey);
        context.startActivity(inScanner);
    }

    public boolean useAutoFocus() {
        return useAutoFocus;
    }

    public boolean useInvertScan() {
        return invertScan;
    }

    public boolean useTorch() {
        return useTorch;
    }
}
