package com.netease.epay.sdk.base.view.gridpwd;

import com.netease.epay.sdk.datac.DATrackUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's password grid listener: pages only say what to do with the entry (onPwdChanged); a
 * risky input (pasted text) is recorded, and each grid gets its own random 16-byte key.
 */
public abstract class EpaySdkPasswordChangedListener implements OnPasswordChangedListener {
    private static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private String key;

    /** Recorded as a data point of the password grid. */
    @Override
    public void riskInput(boolean cleanAll) {
        Map<String, String> params = new HashMap<>();
        params.put("cleanAll", String.valueOf(cleanAll));
        DATrackUtil.trackEvent("riskInput", "passwordGrid", "passwordGrid", params);
    }

    @Override
    public String randomKey16Byte() {
        if (key == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder(16);
            for (int i = 0; i < 16; i++) {
                sb.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
            }
            key = sb.toString();
        }
        return key;
    }
}
