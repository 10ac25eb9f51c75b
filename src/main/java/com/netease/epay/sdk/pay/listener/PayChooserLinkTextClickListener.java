/*
 * Click listener for link text in the cashier. It picks the real handler once, at construction,
 * from the pay option's type and useable status, and forwards clicks to it. A card with status
 * "QUICKPAY_PLATFORM_NOT_SUPPORT_PAYGATE" gets CardResignListener. A balance that needs a
 * certificate install, an upgrade or a certificate gets the matching listener. Any other option
 * yields no handler, and its clicks do nothing.
 */
package com.netease.epay.sdk.pay.listener;

import android.text.TextUtils;
import android.view.View;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;

/**
 * 用于收银台点击链接跳转
 * 按卡黏连、余额状态分派到对应的点击处理
 */
public class PayChooserLinkTextClickListener implements View.OnClickListener {

    private View.OnClickListener realListener;
    /**
     * Changing payChooser later does not change realListener, which is chosen only in the
     * constructor.
     */
    protected IPayChooser payChooser;

    public PayChooserLinkTextClickListener(IPayChooser payChooser) {
        this.payChooser = payChooser;
        realListener = genRealListener(payChooser);
    }

    private View.OnClickListener genRealListener(IPayChooser payChooser) {
        if (payChooser instanceof Card) {
            Card cardTmp = (Card) payChooser;
            if (TextUtils.equals(cardTmp.useable, "QUICKPAY_PLATFORM_NOT_SUPPORT_PAYGATE")) {
                return new CardResignListener(cardTmp);
            }
        } else if (payChooser instanceof BalanceInfo) {
            BalanceInfo balanceTmp = (BalanceInfo) payChooser;
            String useable = balanceTmp.useable;
            if (TextUtils.equals("NEED_INSTALL_CERTIFICATE", useable)) {
                return new BalanceInstallCertificateListener(balanceTmp);
            } else if (TextUtils.equals("NEED_UPGRADE", useable)) {
                return new BalanceUpgradeListener(balanceTmp);
            } else if (TextUtils.equals("NEED_CERTIFICATE", useable)) {
                // Only the certificateUrl is passed on, not the balance entry itself.
                return new MultOrFakeUserVerifyListener(balanceTmp.certificateUrl);
            }
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        // realListener is null when no status matched, which makes the click a no-op.
        if (realListener != null) {
            realListener.onClick(v);
        }
    }
}
