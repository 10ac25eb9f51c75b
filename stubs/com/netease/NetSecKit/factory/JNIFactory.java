// Stand-in for the native part (JNI library) of NetEase's NetSecKit security SDK, which can't be had.
package com.netease.NetSecKit.factory;

import android.content.Context;

import com.netease.NetSecKit.core.SecurityProvider;
import com.netease.NetSecKit.core.api.NativeSecurityApi;

/**
 * The library's entry points under their exported names, answered by the Java security api.
 */
public class JNIFactory {

    private static final JNIFactory INSTANCE = new JNIFactory();

    public static JNIFactory getInstance() {
        return INSTANCE;
    }

    private static NativeSecurityApi api(Context ctx) {
        return SecurityProvider.getInstance(ctx).getNativeApi();
    }

    /** putBytes */
    public int w101e1ab92f282335(Context ctx, String k, byte[] v) {
        return api(ctx).putBytes(k, v);
    }

    /** fingerprint */
    public String w7aa090cda25562b5(Context ctx) {
        return api(ctx).getFingerPrint();
    }

    /** decryptString */
    public String w3270a03dafee4a0a(Context ctx, String v) {
        return api(ctx).decryptString(v);
    }

    /** mobile data */
    public String w01c166e77807dbf0(Context ctx) {
        return api(ctx).getMobileData();
    }

    /** lookup a stored text value */
    public String w1228bcedf6204eeb(Context ctx, String k) {
        byte[] v = api(ctx).getBytes(k);
        return v == null ? null : new String(v, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** check value */
    public String w734672804aee66ac(Context ctx) {
        return api(ctx).getCheckValue();
    }

    /** getBytes */
    public byte[] w5dbd0f6bd72afff7(Context ctx, String k) {
        return api(ctx).getBytes(k);
    }

    /** remove */
    public int w97c82a1471981172(Context ctx, String k) {
        return api(ctx).remove(k);
    }

    /** read config (an encrypted config text) */
    public String w183a9e5310205b79(Context ctx, String v) {
        return api(ctx).decryptString(v);
    }

    /** sign data */
    public String w92bbe0960670a111(Context ctx, String v) {
        return api(ctx).signData(v);
    }

    /** white box sign */
    public String w534b93edf14c9e3b(Context ctx, String v) {
        return api(ctx).whiteBoxSign(v);
    }

    /** security sign */
    public String we3f5598dde26215d(Context ctx, String v) {
        return api(ctx).securitySign(v);
    }
}
