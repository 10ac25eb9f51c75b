// Stand-in for NetEase's mobilesecurity SDK core (native signing engine), which can't be had.
package com.netease.mobilesecurity.core.sign;

import com.netease.NetSecKit.core.api.NativeSecurityApi;
import com.netease.mobilesecurity.core.SignRequest;

/**
 * Signs a request's input with the device key: flag 10 a hash, 11 data with the given key type.
 */
public class Signer {

    private final NativeSecurityApi api;

    public Signer(NativeSecurityApi api) {
        this.api = api;
    }

    public String sign(SignRequest request) {
        String input = request.data == null ? null : request.data.get("input");
        if (input == null) {
            throw new IllegalArgumentException("nothing to sign");
        }
        return request.flag == 10 ? api.securitySign(input) : api.signData(request.keyType + ":" + input);
    }
}
