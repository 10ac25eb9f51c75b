package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * An SDK screen that shows one fragment at a time in its content frame; a new content fragment
 * goes on the back stack so back returns to the previous one.
 */
public abstract class FragmentLayoutActivity extends SdkActivity {
    /** The id of the frame the fragments live in. */
    public static final int FRAGMENT_LAYOUT_ID = 0x7e0f0101;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(this);
        frame.setId(FRAGMENT_LAYOUT_ID);
        setContentView(frame);
        if (savedInstanceState == null) {
            Fragment first = getFirstFragment();
            if (first != null) {
                getSupportFragmentManager().beginTransaction().replace(FRAGMENT_LAYOUT_ID, first).commitAllowingStateLoss();
            }
        }
    }

    /** The fragment the screen opens with. */
    public abstract Fragment getFirstFragment();

    public void setContentFragment(Fragment fragment) {
        if (fragment == null || isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(FRAGMENT_LAYOUT_ID, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /** Called when the user leaves the first fragment; the screen ends the flow by default. */
    public void interceptExit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment current = fm.findFragmentById(FRAGMENT_LAYOUT_ID);
        if (current instanceof SdkFragment && ((SdkFragment) current).handleBackPressed()) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            interceptExit();
        }
    }
}
