/*
 * Singleton crash strategy for crypto code: loading it registers it as a crash observer. When a
 * reported crash names any entry of its fixed care list, it records the crash through the
 * inherited updateRecord(true).
 */
package com.netease.epay.sdk.base.regegate.crypto;

import android.content.Context;

import com.netease.epay.sdk.stable.CrashObserver;
import com.netease.epay.sdk.stable.StableManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CrashRelegateStrategy extends SpBaseStrategy implements CrashObserver {
    public static final CrashRelegateStrategy ins = new CrashRelegateStrategy();
    private static final List<String> cryptoCareList = new ArrayList<>();

    static {
        cryptoCareList.add("com.netease.epay.sdk.base.crypto");
        cryptoCareList.add("com.netease.epay.brick.crypto");
        cryptoCareList.add("libepay-crypto.so");
    }

    private CrashRelegateStrategy() {
    }

    @Override
    protected String getSpKey() {
        return "NATIVE_CRYPTO_CRASHandroid7.11.16";
    }

    @Override
    public List<String> careList() {
        return cryptoCareList;
    }

    @Override
    public void load(Context context) {
        super.load(context);
        StableManager.getInstance().addCrashObserver(this);
    }

    @Override
    public void notifyCrashEvent(List<String> funcList) {
        if (funcList == null || funcList.isEmpty()) {
            return;
        }
        for (String func : funcList) {
            // Matching is whole-string equality, so a reported "com.netease.epay.brick.crypto.X"
            // does not match. The first match records once and stops the loop.
            if (cryptoCareList.contains(func)) {
                updateRecord(true);
                break;
            }
        }
    }
}
