package com.netease.epay.sdk.card.presenter;

import com.netease.epay.sdk.card.ui.OnlyAddCard2Fragment;

/**
 * The second page when a card is added to raise the user's identity level (type 4): the holder's
 * name and id number are always entered here, none is taken from the account or the card query.
 */
public class UpgradeIdentityAddCardSecondPresenter extends OnlyAddCardSecondPresenter {

    public UpgradeIdentityAddCardSecondPresenter(OnlyAddCard2Fragment host) {
        super(host);
    }

    @Override
    protected String getCardAccountName() {
        return host.getInputLayout().getContent(4);
    }
}
