/*
 * Sets its layout and at once loads account detail through an AccountDetailLoader built on this
 * activity.
 */
package com.netease.epay.sdk.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.wallet.AccountDetailLoader;
import com.netease.epay.sdk.wallet.R;

public class WalletTransparentActivity extends SdkActivity {
    public static void start(Context context, int channel) {
        Intent intent = new Intent(context, WalletTransparentActivity.class);
        // CLEAR_TOP reuses an existing instance in the task and finishes the activities above it;
        // the channel travels as an extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        AccountDetailLoader loader = new AccountDetailLoader(this);
        loader.loadAccountDetail();
    }
}
