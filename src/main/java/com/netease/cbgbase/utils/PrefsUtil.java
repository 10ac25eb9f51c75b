package com.netease.cbgbase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Small helpers of the app's utilities.
 */
public class PrefsUtil {

    /** Puts text on the system clipboard under the given label. */
    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
