package com.netease.epay.sdk.base.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.epay.sdk.base.R;

/**
 * An SDK screen whose fragments show as dialogs over a mask: its content is one frame
 * (R.id.fragment_content) that a subclass may tint, and its fragments are shown with
 * LogicUtil.showFragmentInActivity. A subclass may keep the screen in portrait; one that also asks
 * to unlock is left free on Android 8.0, where a translucent screen may not fix its orientation.
 */
public abstract class FragmentDialogActivity extends SdkActivity {

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        if (shouldLockScreenOrientation()
                && !(shouldUnlockScreenOrientation() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fragment_content);
        setContentView(content);
    }

    /** Keeps the screen in portrait. */
    protected boolean shouldLockScreenOrientation() {
        return false;
    }

    /** Leaves the orientation free where a translucent screen may not fix it (Android 8.0). */
    protected boolean shouldUnlockScreenOrientation() {
        return false;
    }
}
