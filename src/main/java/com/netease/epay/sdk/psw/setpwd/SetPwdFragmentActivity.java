package com.netease.epay.sdk.psw.setpwd;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;

/**
 * The page of the "setPwd" route: it hosts the new-password entry (SetShortPwdFragment).
 */
public class SetPwdFragmentActivity extends FragmentLayoutActivity {

    @Override
    public Fragment getFirstFragment() {
        return new SetShortPwdFragment();
    }
}
