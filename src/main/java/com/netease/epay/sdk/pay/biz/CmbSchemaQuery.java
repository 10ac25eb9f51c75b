/*
 * An EBankSchemaQuery for one bank. It matches the target by bank id or name, and reports the bank
 * app as installed when the PackageManager finds a fixed package name.
 */
package com.netease.epay.sdk.pay.biz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class CmbSchemaQuery extends EBankSchemaQuery{

    @Override
    protected boolean isTargetBank(String curBankId, String curBankName) {
        // Either test is enough. The name test is skipped for a null name, so id 0404 with a null
        // name still matches.
        return "0404".equals(curBankId) || (curBankName != null && curBankName.contains("招商"));
    }

    CmbSchemaQuery(Context appContext) {
        super(appContext);
    }


    /**
     * A null context returns false. An unknown package throws NameNotFoundException, which leaves
     * info null and also returns false.
     */
    private boolean isCMBAppInstalled(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }
        if (info == null) {
            return false;
        }
        return true;

    }

    @Override
    protected boolean targetBankAppInstall() {
        // Uses the appContext kept by the superclass from the constructor argument.
        return isCMBAppInstalled(appContext);
    }
}
