/*
 * Shows a short toast centered on screen from a string resource, and does nothing for a null
 * context or a zero resource id.
 */
package com.netease.epay.brick.picpick.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int strId) {
        if (context == null || strId == 0) {
            return;
        }
        Toast toast = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
