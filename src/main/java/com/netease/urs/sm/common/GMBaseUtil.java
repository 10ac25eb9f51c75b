/*
 * Registers the Bouncy Castle security provider when this class is first initialized, making it
 * available to provider lookups afterwards.
 */
package com.netease.urs.sm.common;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class GMBaseUtil {
    static {
        // 注册Provider
        Security.addProvider(new BouncyCastleProvider());
    }
}
