package com.netease.epaysdk.sac.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epaysdk.sac.R;

/**
 * Shown when the user's URS account has no pay account to be bound to: it tells the user to
 * verify the real name (with a bank card), which opens the pay account; back ends the business.
 */
public class BindAccountRealNameGuideActivity extends SdkActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BindAccountRealNameGuideActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_sac_actv_realname_guide);
        ((ActivityTitleBar) findViewById(com.netease.epay.sdk.base.R.id.atb)).setBackListener(this::back);
        findViewById(R.id.btnGoRealName).setOnClickListener(v -> BindAccountFlow.verifyRealName(this));
    }

    @Override
    public void back(View view) {
        BindAccountFlow.userExit(this);
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
}
