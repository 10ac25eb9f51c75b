/*
 * Host activity that shows any SdkFragment as a dialog-style page. startActivity stores the
 * fragment in a static field before launching, and onCreateSdkActivity reads it to show it. The
 * back key goes to the fragment first, and onDestroy clears the static field.
 */
package com.netease.epay.sdk.base_card.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.FragmentDialogActivity;
import com.netease.epay.sdk.base.ui.IAddCardPage;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_card.R;

/**
 * 将其他任意自定义dialog fragment填充到此方法，并启动此activity
 */
public class AddCardDialogActivity extends FragmentDialogActivity implements IAddCardPage {

    /**
     * Static handoff slot for the fragment between startActivity and onCreateSdkActivity. It is
     * not stored in the Intent, so it holds only the most recent fragment passed in.
     */
    private static SdkFragment dialogFragment;

    public static void startActivity(Context context, SdkFragment dialogFragment) {
        if(context == null){
            // When no context is given, the launch uses the current activity tracked by
            // FrameworkActivityManager.
            context = FrameworkActivityManager.getInstance().currentActivity();
        }
        AddCardDialogActivity.dialogFragment = dialogFragment;
        Intent intent = new Intent(context, AddCardDialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (fragment instanceof SdkFragment) {
            boolean consume = ((SdkFragment) fragment).onDialogBackPressed();
            if (consume) {
                return;
            }
        }
        finish();
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        super.onCreateSdkActivity(savedInstanceState);
        // With no fragment stored, for example after onDestroy has cleared it, there is nothing to
        // show, so the activity closes at once.
        if (dialogFragment == null) {
            finish();
            return;
        }

        LogicUtil.showFragmentInActivity(dialogFragment, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference when the activity is destroyed, so the fragment does not
        // outlive it.
        dialogFragment = null;
    }

}
