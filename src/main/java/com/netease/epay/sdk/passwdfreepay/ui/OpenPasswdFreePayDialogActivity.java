package com.netease.epay.sdk.passwdfreepay.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.passwdfreepay.model.OpenBaseInfo;

/**
 * Hosts the open-password-free-pay dialog; the open info fetched by
 * PreFetchOpenPasswdFreePayInfoAction travels in the extra the presenter reads
 * ("extra_key_base_pay_info").
 */
public class OpenPasswdFreePayDialogActivity extends FragmentLayoutActivity {
    static final String EXTRA_KEY_BASE_PAY_INFO = "extra_key_base_pay_info";

    public static void startActivity(Context context, OpenBaseInfo openBaseInfo) {
        start(context, OpenPasswdFreePayDialogActivity.class, openBaseInfo);
    }

    static void start(Context context, Class<?> page, OpenBaseInfo openBaseInfo) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_KEY_BASE_PAY_INFO, openBaseInfo);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public Fragment getFirstFragment() {
        return OpenPasswdFreePayDialogFragment.getInstance();
    }
}
