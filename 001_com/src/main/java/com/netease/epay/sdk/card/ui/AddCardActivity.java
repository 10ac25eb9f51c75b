package com.netease.epay.sdk.card.ui;

import androidx.fragment.app.Fragment;

/** The add-card screen: the bank list and card entry pages in turn. */
public class AddCardActivity extends com.netease.epay.sdk.base.ui.FragmentLayoutActivity {
    @Override
    public Fragment getFirstFragment() {
        return new OnlyAddCardFragment();
    }
}
