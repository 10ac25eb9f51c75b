/*
 * Wraps the JNIFactory singleton so that each call passes the Context given at construction,
 * exposing storage, lookup, decryption, signing and device-data reads as typed methods. Every
 * method forwards its arguments unchanged and returns whatever the factory returns. Only
 * readFingerPrint and readMobileData lock on NativeBridge.class, so those two never run at the
 * same time through this class; the other methods take no lock.
 */
package com.netease.NetSecKit.factory;

import android.content.Context;

public class NativeBridge {
    // 获取 JNIFactory 的实例
    private JNIFactory jniFactory = JNIFactory.getInstance();
    // 上下文对象
    private Context ctx;

    public NativeBridge(Context ctx) {
        // ctx is kept and passed as the first argument to every factory call; a null ctx is
        // forwarded as is.
        this.ctx = ctx;
    }

    // 写入字节数据
    public final int putBytes(String k, byte[] v) {
        return jniFactory.w101e1ab92f282335(ctx, k, v);
    }

    // 读取设备指纹
    public final String readFingerPrint() {
        synchronized (NativeBridge.class) {
            return jniFactory.w7aa090cda25562b5(ctx);
        }
    }

    // 解密字符串
    public final String decryptString(String v) {
        return jniFactory.w3270a03dafee4a0a(ctx, v);
    }

    // 读取移动数据
    public final String readMobileData() {
        synchronized (NativeBridge.class) {
            return jniFactory.w01c166e77807dbf0(ctx);
        }
    }

    // 查找值
    public final String lookupValue(String k) {
        return jniFactory.w1228bcedf6204eeb(ctx, k);
    }

    // 读取校验值
    public final String readCheckValue() {
        return jniFactory.w734672804aee66ac(ctx);
    }

    // 读取字节流
    public final byte[] readBytes(String k) {
        return jniFactory.w5dbd0f6bd72afff7(ctx, k);
    }

    // 移除条目
    public final int removeEntry(String k) {
        return jniFactory.w97c82a1471981172(ctx, k);
    }

    // 读取配置
    public final String readConfig(String v) {
        return jniFactory.w183a9e5310205b79(ctx, v);
    }

    // 对数据进行签名
    public final String signData(String v) {
        return jniFactory.w92bbe0960670a111(ctx, v);
    }

    // 使用白盒进行签名
    public final String whiteBoxSign(String v) {
        return jniFactory.w534b93edf14c9e3b(ctx, v);
    }

    // 安全签名
    public final String securitySign(String v) {
        return jniFactory.we3f5598dde26215d(ctx, v);
    }
}
