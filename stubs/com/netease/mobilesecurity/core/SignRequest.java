// Stand-in for NetEase's mobilesecurity SDK core (native signing engine), which can't be had.
package com.netease.mobilesecurity.core;

import java.util.Map;

/**
 * What to sign: data.get("input"), the kind of signature (flag) and the key (keyType).
 */
public class SignRequest {
    public Map<String, String> data;
    public int flag;
    public int keyType;
}
