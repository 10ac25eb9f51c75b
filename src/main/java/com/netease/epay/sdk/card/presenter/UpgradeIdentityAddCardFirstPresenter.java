package com.netease.epay.sdk.card.presenter;

import com.netease.epay.sdk.base_card.ui.IAddCardView;

/**
 * The first page when a card is added to raise the user's identity level (type 4): the user counts
 * as not identified, so the next page asks for the holder's name and id number.
 */
public class UpgradeIdentityAddCardFirstPresenter extends AddCardFirstPresenter {

    public UpgradeIdentityAddCardFirstPresenter(IAddCardView host) {
        super(host);
    }

    @Override
    public boolean isIdentified() {
        return false;
    }
}
