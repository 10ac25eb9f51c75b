package com.netease.epay.sdk.depositwithdraw.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.wallet.R;

/**
 * A see-through screen that reloads the deposit/withdraw data (after a card was added or the
 * password reset) and opens the deposit/withdraw page again, with the given card chosen.
 */
public class DWTransparentActivity extends SdkActivity {

    public static void start(Context context, String quickPayId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DWTransparentActivity.class);
        intent.putExtra("quickPayId", quickPayId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        new DepositWithdrawHomeRequest(this, getIntent().getStringExtra("quickPayId")).execute();
    }
}
