package com.netease.cbg.dialog;

import android.content.Context;

import com.netease.cbgbase.base.CustomDialog;

/**
 * Builder of the app's CustomDialog in the skin of the cbg pages (title, message, buttons and an
 * optional custom view as CustomDialog.Builder lays them out).
 */
public class CustomDialogBuilder extends CustomDialog.Builder {

    public CustomDialogBuilder(Context context) {
        super(context);
    }
}
