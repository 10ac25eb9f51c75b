/*
 * Converts an elliptic curve's field size from bits to whole bytes, rounding up: 256 bits gives
 * 32, 257 gives 33.
 */
package com.netease.urs.sm.sm2;

import org.bouncycastle.crypto.params.ECDomainParameters;

public class BCECUtil {
    protected static int getFieldSizeInBytes(ECDomainParameters params) {
        return (params.getCurve().getFieldSize() + 7) / 8;
    }
}
