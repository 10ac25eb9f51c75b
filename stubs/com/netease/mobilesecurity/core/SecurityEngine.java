// Stand-in for NetEase's mobilesecurity SDK core (native signing engine), which can't be had.
package com.netease.mobilesecurity.core;

import android.content.Context;

import com.netease.NetSecKit.core.SecurityProvider;
import com.netease.mobilesecurity.core.info.InfoProvider;
import com.netease.mobilesecurity.core.sign.Signer;

/**
 * Gives the signer and the security report of the process.
 */
public class SecurityEngine {

    private static SecurityEngine sInstance;
    private final Signer signer;
    private final InfoProvider infoProvider;

    private SecurityEngine(Context context) {
        SecurityProvider provider = SecurityProvider.getInstance(context);
        signer = new Signer(provider.getNativeApi());
        infoProvider = new InfoProvider(provider.getNativeApi());
    }

    public static synchronized SecurityEngine getInstance(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new SecurityEngine(context);
        }
        return sInstance;
    }

    public Signer getSigner() {
        return signer;
    }

    public InfoProvider getInfoProvider() {
        return infoProvider;
    }
}
