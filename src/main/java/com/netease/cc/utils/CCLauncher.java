package com.netease.cc.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.cc.common.log.Log;

/**
 * Opens a live channel in the CC app; without the app the store page of the CC app opens.
 */
public class CCLauncher {

    private static final String CC_PACKAGE_NAME = "com.netease.cc";

    /** source tells the CC app where the jump came from; it may be empty. */
    public static void openChannel(Context context, int topCid, int subCid, String source) {
        if (context == null) {
            return;
        }
        Uri.Builder link = Uri.parse("cc://join-room/" + topCid + "/" + subCid).buildUpon();
        if (StringUtil.isNotEmpty(source)) {
            link.appendQueryParameter("source", source);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, link.build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.info("CCLauncher", "CC app not installed, opening its store page", true);
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CC_PACKAGE_NAME));
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(market);
            } catch (ActivityNotFoundException noStore) {
                Log.warn("CCLauncher", "no app store to open", noStore, true);
            }
        }
    }
}
