package com.netease.cc.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that hand a phone number to the system's phone apps.
 */
public class PhoneIntentUtils {

    /** Opens the dialer with the number filled in; the user still presses call. */
    public static Intent createDialIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
