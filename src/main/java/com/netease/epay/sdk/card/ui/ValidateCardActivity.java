package com.netease.epay.sdk.card.ui;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.tconfig.AddCardConfig;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

/**
 * Checks the user by one of their bank cards (e.g. to reset the password); with no card bound it
 * moves on to adding one.
 */
public class ValidateCardActivity extends com.netease.epay.sdk.base.ui.FragmentLayoutActivity implements ICardConfigMade {
    private AddCardConfig config;

    /** The flow's type is the "type" extra CardNavigator passes. */
    @Override
    public AddCardConfig getConfig() {
        if (config == null) {
            config = CardConfigs.forType(getIntent().getIntExtra("type", 3));
        }
        return config;
    }

    @Override
    public Fragment getFirstFragment() {
        boolean smsVerified = getIntent() != null && getIntent().getBooleanExtra("isSmsVerified", false);
        return ForgetPwdHomeFragment.newInstance(BaseData.cardInfos, smsVerified);
    }

    /** The user has no card: add one instead. */
    public void gotoForgetPwdHasNoCard() {
        setContentFragment(new OnlyAddCardFragment());
    }
}
