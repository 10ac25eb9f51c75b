package com.netease.epay.sdk.psw.setpwd;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;

/**
 * This activity does no setup of its own when it is created.
 */
public class SetPwdFragmentActivity extends SdkActivity {

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
    }
}
