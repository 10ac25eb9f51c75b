/*
 * Shows the bank detail page of the stand-alone add-card flow. It uses its own presenter, hides
 * the order amount and adds the app biz type to tracking attributes. When isNotIdentityScene
 * holds, it skips the base real-name check by calling requestCheckIdentityInfo with nulls, and it
 * forwards errors to the card controller. Outside that scene, errors are left unhandled.
 */
package com.netease.epay.sdk.card.ui;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.presenter.OnlyCardBankDetailPresenter;
import com.netease.epay.sdk.controller.ControllerRouter;

import java.util.Map;

public class OnlyCardBankDetailFragment extends CardBankDetailFragment {

    public OnlyCardBankDetailFragment() {
    }

    public static Fragment getInstance(String bankId) {
        OnlyCardBankDetailFragment detailFragment = new OnlyCardBankDetailFragment();
        return CardBankDetailFragment.setArguments(detailFragment, bankId);
    }

    @Override
    protected boolean cannotShowOrderAmount() {
        return true;
    }

    @Override
    protected void appendAttrs(Map<String, String> attrs) {
        super.appendAttrs(attrs);
        AddOrVerifyCardController.appendAppBizType(attrs);
    }

    @Override
    protected void checkRealNameStatus() {
        // In the non-identity scene the identity check is requested directly with null arguments
        // instead of running the base real-name flow.
        if(AddOrVerifyCardController.isNotIdentityScene()) {
            requestCheckIdentityInfo(null, null);
        } else {
            super.checkRealNameStatus();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new OnlyCardBankDetailPresenter(this);
    }

    @Override
    protected void dealError(NewBaseResponse result) {
        // 其余场景不处理错误
        if (AddOrVerifyCardController.isNotIdentityScene()) {
            // The response's retcode and retdesc go to the controller unchanged as a BaseEvent.
            AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (controller != null) {
                controller.deal(new BaseEvent(result.retcode, result.retdesc, getActivity()));
            }
        }
    }
}
