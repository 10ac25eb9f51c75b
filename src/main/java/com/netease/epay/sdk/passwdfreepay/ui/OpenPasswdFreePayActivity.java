package com.netease.epay.sdk.passwdfreepay.ui;

import android.content.Context;

import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;

/**
 * The open-only entry of password-free pay (neither after nor with a payment): the same open
 * dialog, started on its own; the dialog shows the skip button for this flow.
 */
public class OpenPasswdFreePayActivity extends OpenPasswdFreePayDialogActivity {

    public static void startActivity(Context context, OpenBaseInfo openBaseInfo) {
        start(context, OpenPasswdFreePayActivity.class, openBaseInfo);
    }
}
