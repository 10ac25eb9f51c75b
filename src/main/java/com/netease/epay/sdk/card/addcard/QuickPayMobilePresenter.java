/*
 * Specialises mobile verification for a quick-pay card taken from the "card" controller at
 * construction, copying its phone number and quick-pay id into the inherited request and tagging
 * it "QuickPay".
 */
package com.netease.epay.sdk.card.addcard;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.ui.QuickPayVerifyFragment;
import com.netease.epay.sdk.controller.ControllerRouter;

public class QuickPayMobilePresenter extends MobileVerifyPresenter {

    private Card card;

    public QuickPayMobilePresenter(QuickPayVerifyFragment fragment) {
        super(fragment);

        AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
        if (controller != null) {
            card = controller.card;
        }
        // Without both a request and a card, the request keeps the parent's values.
        if (request != null && card != null) {
            this.request.mobilePhone = card.getMobilePhone();
            request.phoneType = "QuickPay";
            request.quickPayId = card.getBankQuickPayId();
        }

    }

    @Override
    public void fillMobilePhone() {
        if (card != null && fragment != null) {
            fragment.showMobilePhone(card.getMobilePhone());
        }
    }
}
