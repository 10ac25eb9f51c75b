package com.netease.epay.sdk.card.ui;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.tconfig.AddCardConfig;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

/** The add-card screen: the bank list and card entry pages in turn. */
public class AddCardActivity extends com.netease.epay.sdk.base.ui.FragmentLayoutActivity implements ICardConfigMade {
    private AddCardConfig config;

    @Override
    public Fragment getFirstFragment() {
        return new OnlyAddCardFragment();
    }

    /** The flow's type is the "type" extra CardNavigator passes; the pages show their own texts. */
    @Override
    public AddCardConfig getConfig() {
        if (config == null) {
            config = CardConfigs.forType(getIntent().getIntExtra("type", 3));
        }
        return config;
    }
}
