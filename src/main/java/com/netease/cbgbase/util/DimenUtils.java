package com.netease.cbgbase.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimenUtils {
    public static int dipToPx(Context context, float dip) {
        return (int) applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dip);
    }

    public static float applyDimension(Context context, int unit, float value) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(unit, value, metrics);
    }

    /**
     * Convert Pixels to Device independent pixels
     * This function converts the given pixels in dp as per device's density.
     *
     * @param context:
     * @param px:      Pixels needed to be converted into device independent pixels
     * @return Returns converted device independent pixels
     */
    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The + 0.5f rounds to the nearest integer for non-negative values. Example: 300px at
        // density 2.0 gives 150.
        return (int) (px / density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10dp at density 2.75 gives 28 (27.5 + 0.5, truncated). dipToPx truncates
        // instead and gives 27.
        return (int) (dp * density + 0.5f);
    }

    /** The display the app's windows show on. */
    public static android.view.Display getDisplay(Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }
}
