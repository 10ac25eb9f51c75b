/*
 * Lets the user choose a bank when adding a card during payment, then opens the next page for that
 * bank inside CardPayActivity. On creation it installs the pay presenters. It reads the "pay"
 * controller to decide whether to open a bank page straight away. A chosen bank then goes to one
 * of three pages: recommended-card entry, the one-click gate-sign detail, or manual card entry.
 * PayData.nowPayChooser and the activity's add-card type are shared state: a recommended card sets
 * them to that card and 8, and showing this fragment again resets them to null and 0.
 */
package com.netease.epay.sdk.pay.ui.card;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base_card.model.SupportAllBank;
import com.netease.epay.sdk.base_card.ui.AddCardFragment;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.biz.OtherTrackEventBiz;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;

import java.util.ArrayList;

public class PayAddCardFragment extends AddCardFragment {

    /**
     * Linear search that returns the first bank whose bankStyleId equals the given one. A null
     * list or no match gives null, and because TextUtils.equals treats two nulls as equal, a null
     * id matches a bank with a null bankStyleId.
     */
    private SupportAddBank queryOneClickAddCardBank(String bankStyleId, ArrayList<SupportAllBank> banksList) {
        if (banksList == null) {
            return null;
        }
        for (SupportAddBank supportAddBank : banksList) {
            if (TextUtils.equals(supportAddBank.bankStyleId, bankStyleId)) {
                return supportAddBank;
            }
        }
        return null;
    }

    @Override
    public void autoJumpToFirstBankPage(ArrayList<SupportAllBank> banksList) {
        PayController payController = (PayController) ControllerRouter.getController("pay");
        if (payController != null) {
            // With gate sign supported, jump only when the controller's bankStyleId is in the
            // list. Otherwise, if a bankId is set, ask the presenter once to check gate-sign
            // support for it.
            if (payController.supportGateSign) {
                SupportAddBank bank = queryOneClickAddCardBank(payController.bankStyleId, banksList);
                if (bank != null) {
                    jumpToBankPage(bank);
                }
            } else if (!TextUtils.isEmpty(payController.bankId)) {
                presenter.querySupportGateSign(payController.bankId);
                // Clearing bankId after the query means later calls to this method do not repeat
                // it.
                payController.bankId = null;
            }
        }
    }

    @Override
    public void jumpToBankPage(SupportAddBank bankItem) {
        super.jumpToBankPage(bankItem);
        // The next page is chosen here only inside CardPayActivity; elsewhere only the base
        // behaviour runs.
        if (getContext() instanceof CardPayActivity) {
            if (bankItem.isRecommendCard()) {
                // The recommended card becomes the current pay choice with add-card type 8, a
                // pairing that onHiddenChanged undoes.
                PayData.nowPayChooser = bankItem.getRecommendCard();
                ((CardPayActivity) getActivity()).setAddCardType(8);
                ((CardPayActivity) getActivity()).setContentFragment(new PayAddCard1Fragment());
                return;
            }
            if (bankItem.supportGateSign()) {
                ((CardPayActivity) getContext()).jumpToOneClickAddCardDetail(bankItem);
            } else {
                ((CardPayActivity) getContext()).setContentFragment(new PayAddCard1Fragment());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed after super.onCreate; PayAddCardPresenter adds bankStyleId to the card-list
        // request and supplies the pay bank list fragment.
        presenter = new PayAddCardPresenter(this);
        firstPresenter = new AddCardFirstPresenter(this);
        new OtherTrackEventBiz("ENTER_BIND_HOME").execute(getActivity(), "newQuick");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getActivity() instanceof CardPayActivity) {
            // Coming back to this screen clears any card chosen on the recommended-card path and
            // sets the add-card type back to 0.
            PayData.nowPayChooser = null;
            ((CardPayActivity) getActivity()).setAddCardType(0);
        }
    }

    @Override
    protected String getBtnNextText() {
        return "同意协议并立即付款";
    }

    @Override
    protected void jumpToRecommendBanks(String filterCardType) {
        ((CardPayActivity) getContext()).setContentFragment(PayRecommendBankListFragment.getInstance(filterCardType));
    }
}
