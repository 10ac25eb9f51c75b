/*
 * Runs the first page of the standalone add-card and re-sign flow. onCreate reads the config from
 * the host activity and picks a presenter from that config and the card controller. onViewCreated
 * then starts the presenter's view, and the page callbacks hand their work to it. trackData adds
 * flow fields to each analytics event.
 */
package com.netease.epay.sdk.card.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_card.model.GetDeductionByBankMsg;
import com.netease.epay.sdk.base_card.ui.AddCard1Fragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.presenter.AddCardFirstPresenter;
import com.netease.epay.sdk.card.presenter.ReSignCardFirstPresenter;
import com.netease.epay.sdk.card.presenter.UpgradeIdentityAddCardFirstPresenter;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.tconfig.AddCardConfig;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 独立加卡 and 重新签约Fragment
 */
public class OnlyAddCard1Fragment extends AddCard1Fragment {

    /**
     * Set once in onCreate and left null when no config is found, so most callbacks check it
     * first.
     */
    private AddCardFirstPresenter presenter;
    /**
     * Comes from the host activity in onCreate, and stays null if that activity does not implement
     * ICardConfigMade.
     */
    private AddCardConfig config;

    public OnlyAddCard1Fragment() {
        config = null;
    }

    @Override
    protected void queryCardBin(String cardNo) {
        if (presenter != null)
            presenter.queryCardBin(cardNo);
    }

    @Override
    protected void nextClick(final String cardNo) {
        super.nextClick(cardNo);
        if (presenter != null) {
            // The button is disabled before the presenter gets the card number, so it can't be
            // pressed again while that runs.
            btnNext.setEnabled(false);
            presenter.nextClick(cardNo);
        } else {
            // A missing presenter means onCreate found no config, so the error is reported and
            // only a general toast is shown.
            ExceptionUtil.uploadSentry("EP1922_P", "OnlyAddCard1Fragment presenter is null");
            ToastUtil.show(getActivity(), "出错了");
        }
    }

    @Override
    protected boolean cannotShowOrderAmount() {
        // Always true, so this page never shows the order amount.
        return true;
    }

    @Override
    protected String getTopGuideContent() {
        // Uses the parent's guide text when there is no config, and the config's first-page title
        // otherwise.
        if (config == null)
            return super.getTopGuideContent();
        else
            return config.titleFirstPage;
    }

    @Override
    protected boolean isIdentified() {
        // Unlike the other callbacks this has no null check, so it relies on onCreate having built
        // a presenter.
        return presenter.isIdentified();
    }

    @Override
    protected void back(View view) {
        super.back(view);
        // Only type 12 tells the card controller, after the parent's back handling, that the user
        // quit (FC0000).
        if (config != null && config.type == 12) {
            AddOrVerifyCardController cardController = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (cardController != null)
                cardController.deal(new BaseEvent("FC0000", "用户手动退出该业务", getActivity()));
        }
    }

    @Override
    protected void changeCard() {
        if (presenter != null)
            presenter.changeCard();
        else
            ToastUtil.show(getActivity(), "出错了");
    }

    @Override
    protected void updateCreditExpire(String expire) {
        if (presenter != null)
            presenter.updateCreditExpire(expire);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The name is shown on the first page when there is no config or its isShowNameFirstPage
        // flag is set.
        if (presenter != null)
            presenter.initView(config == null || config.isShowNameFirstPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof ICardConfigMade) {
            ICardConfigMade config = (ICardConfigMade) activity;
            this.config = config.getConfig();
        }
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
        if (config != null) {
            // This check runs before the type checks. With type 4 and a recommended re-sign card
            // set, the result is ReSignCardFirstPresenter, not the upgrade presenter.
            if (controller != null && controller.recommendReSignCard != null)    //如果是推荐的重签，不论外部type是什么
                presenter = new ReSignCardFirstPresenter(this, controller.recommendReSignCard);
            else if (config.type == 4)
                presenter = new UpgradeIdentityAddCardFirstPresenter(this);
            else if (config.type == 8)
                presenter = new ReSignCardFirstPresenter(this);
            else
                presenter = new AddCardFirstPresenter(this);
        } else {
            // No config means no presenter is built, so the controller is told to end with FC0503.
            if (controller != null)
                controller.deal(new BaseEvent("FC0503", "SDK内部出现错误退出", getActivity()));
        }
    }

    @Override
    public void trackData(String categoryMsg, String actionMsg, String actionType, Map<String, String> props) {
        // Callers may pass null props, so a new map is made before fields are added.
        if (props == null)
            props = new HashMap<>();

        // In the re-sign flow (type 8), bizNo is the quick-pay id of the controller's re-sign
        // card.
        if (config != null && config.type == 8) {
            AddOrVerifyCardController cardController = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (cardController != null && cardController.reSignCard != null)
                props.put("bizNo", cardController.reSignCard.getBankQuickPayId());
        }

        props.put("isRealName", String.valueOf(BaseData.isRealName()));
        AddOrVerifyCardController.appendAppBizType(props);
        props.put("epayBizType", CoreData.biz.getBindCardEpayBizType());
        EpayDaTrackUtil.trackEvent("cardBind", "addCard", categoryMsg, actionMsg, actionType, props);
    }

    /**
     * Left empty, so no discount is shown on this page.
     */
    @Override
    public void showDiscount(GetDeductionByBankMsg msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released when the fragment is destroyed.
        if (presenter != null)
            presenter.destory();
    }
}
