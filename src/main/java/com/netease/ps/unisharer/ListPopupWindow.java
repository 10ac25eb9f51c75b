package com.netease.ps.unisharer;

import android.content.Context;

/**
 * The drop-down list the share chooser shows its targets in (AppCompat's ListPopupWindow).
 */
public class ListPopupWindow extends androidx.appcompat.widget.ListPopupWindow {

    public ListPopupWindow(Context context) {
        super(context);
    }
}
