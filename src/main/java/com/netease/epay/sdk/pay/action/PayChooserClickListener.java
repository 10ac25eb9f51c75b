/*
 * Picks, once at construction, the click action for a pay-method entry that cannot be used as it
 * is, and forwards each click to that action. Cards whose useable equals
 * QUICKPAY_PLATFORM_NOT_SUPPORT_PAYGATE get the re-sign action. Balances flagged
 * NEED_INSTALL_CERTIFICATE, NEED_UPGRADE or NEED_CERTIFICATE get the install, upgrade or
 * certificate-page action. Any other entry gets no delegate, so clicks on it do nothing.
 */
package com.netease.epay.sdk.pay.action;

import android.text.TextUtils;
import android.view.View;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;

public class PayChooserClickListener implements View.OnClickListener {
    /**
     * The delegate is derived from chooser only in the constructor, so assigning a new chooser
     * later does not change the click action.
     */
    protected IPayChooser chooser;
    private View.OnClickListener delegate;

    public PayChooserClickListener(IPayChooser chooser) {
        this.chooser = chooser;
        delegate = createClickListener(chooser);
    }

    @Override
    public void onClick(View v) {
        if (delegate != null) {
            delegate.onClick(v);
        }
    }

    // Picks the resolving action for a pay method that is not usable as it is
    private View.OnClickListener createClickListener(IPayChooser chooser) {
        if (chooser instanceof Card) {
            Card card = (Card) chooser;
            // TextUtils.equals treats a null useable as unequal, so such a card gets no action.
            if (TextUtils.equals(card.useable, "QUICKPAY_PLATFORM_NOT_SUPPORT_PAYGATE")) {
                return new CardResignClickListener(card);
            }
        } else if (chooser instanceof BalanceInfo) {
            BalanceInfo info = (BalanceInfo) chooser;
            String useable = info.useable;
            if (TextUtils.equals("NEED_INSTALL_CERTIFICATE", useable)) {
                return new BalanceInstallClickListener(info);
            } else if (TextUtils.equals("NEED_UPGRADE", useable)) {
                return new BalanceUpgradeClickListener(info);
            } else if (TextUtils.equals("NEED_CERTIFICATE", useable)) {
                // certificateUrl may be empty; the returned listener then ignores the tap.
                return new CertificateWebViewClickListener(info.certificateUrl);
            }
        }
        return null;
    }
}
