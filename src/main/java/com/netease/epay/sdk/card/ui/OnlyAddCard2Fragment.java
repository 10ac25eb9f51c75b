/*
 * Runs the second step of the stand-alone add-card flow. onCreate picks a presenter from the
 * activity's AddCardConfig and the shared "card" controller. The view setup, the done action and
 * expiry updates are then handed to that presenter. onViewCreated either applies pay-gate info the
 * presenter already holds or requests it by bank id; both paths end in presenter.initView, so the
 * CVV2, period and agreement parts of the form follow the gate. The presenter stays null when
 * onCreate finds no config, which is why every later step checks it.
 */
package com.netease.epay.sdk.card.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.model.PrefillMobilePhone;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_card.ui.AddCard2Fragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.presenter.OnlyAddCardSecondPresenter;
import com.netease.epay.sdk.card.presenter.ResignCardSecondPresenter;
import com.netease.epay.sdk.card.presenter.UpgradeIdentityAddCardSecondPresenter;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.tconfig.AddCardConfig;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

import org.json.JSONObject;

public class OnlyAddCard2Fragment extends AddCard2Fragment {

    private OnlyAddCardSecondPresenter presenter;
    private AddCardConfig config = null;

    public OnlyAddCard2Fragment(){
    }

    /**
     * Copies the agreement infos into base-class fields, and copies the CVV2 and period flags only
     * when payGateInfo is present. It rebuilds the form only while the fragment is attached,
     * because this also runs from a network callback that can arrive after the fragment is gone.
     * Null input changes nothing and skips the rebuild.
     */
    private void initCvv2Info(BankPayGateInfo bankPayGateInfo) {
        if (bankPayGateInfo == null) {
            return;
        }
        defaultSignAgreementInfos = bankPayGateInfo.signAgreementInfos;
        if (bankPayGateInfo.payGateInfo != null) {
            isNeedCvv2 = bankPayGateInfo.payGateInfo.isNeedCvv2;
            showPeriod = bankPayGateInfo.payGateInfo.showPeriod;
        }
        if (isAdded() && presenter != null) {
            presenter.initView();
        }
    }

    /**
     * The keys must match what the base class and presenters read back. Only "addcard_bank_id" is
     * read in this file, in onViewCreated. Both models go in as Serializable, so they must stay
     * serializable.
     */
    public static AddCard2Fragment newInstance(boolean isCredit, String bankId,
                                               String cardNumber, String accountName, String phone,
                                               PrefillMobilePhone prefillMobilePhone, BankPayGateInfo bankPayGateInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("addcard_is_credit", isCredit);
        bundle.putString("addcard_bank_id", bankId);
        bundle.putString("addcard_card_number", cardNumber);
        bundle.putString("addcard_account_name", accountName);
        bundle.putString("addcard_mobile_phone", phone);
        bundle.putSerializable("addcard_prefill_mobile_phone", prefillMobilePhone);
        bundle.putSerializable("addcard_bank_pay_gate_info", bankPayGateInfo);
        OnlyAddCard2Fragment fragment = new OnlyAddCard2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void doneClick() {
        // The phone check runs first, so an invalid number stops both the base handling and the
        // presenter submit.
        if (checkPhoneInvalid()) {
            return;
        }
        super.doneClick();
        if (presenter != null) {
            presenter.doneClick();
        } else {
            ToastUtil.show(getActivity(), "出错了");
            ExceptionUtil.uploadSentry("EP0404_P", "OnlyAddCard2Fragment presenter is null");
        }

    }


    public void getCvv2Info(String bankId) {
        // With no bank id, no request is sent and the form is built from the current default
        // flags.
        if (TextUtils.isEmpty(bankId)) {
            if (presenter != null) {
                presenter.initView();
            }
            return;
        }

        // The body is the controller's shared card JSON plus a nested object. For example, bank id
        // "B1" adds payGateInfo {"bankId":"B1"}.
        JSONObject json = AddOrVerifyCardController.getJsonForCard().build();
        JSONObject cardJson = new JSONObject();
        LogicUtil.jsonPut(cardJson, "bankId", bankId);
        LogicUtil.jsonPut(json, "payGateInfo", cardJson);


        HttpClient.startRequest("get_payGate_info_by_bank.htm",
                json, false, getActivity(), new NetCallback<BankPayGateInfo>() {
                    @Override
                    public boolean parseFailureBySelf(NewBaseResponse response) {
                        // On a failed lookup, CVV2 falls back to required so the form still asks
                        // for it, then the form is rebuilt if still attached.
                        isNeedCvv2 = true;
                        if (isAdded() && presenter != null) {
                            presenter.initView();
                        }
                        return false;
                    }

                    @Override
                    public void success(FragmentActivity context, BankPayGateInfo result) {
                        initCvv2Info(result);
                    }
                });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof ICardConfigMade) {
            config = ((ICardConfigMade) activity).getConfig();
        }
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
       if (config != null) {
            // The order matters. A recommended re-sign card left on the controller by an earlier
            // screen wins over any config type. Config types 4 and 8 then pick their own
            // presenters, and every other type gets the plain add-card presenter.
            if (controller != null && controller.recommendReSignCard != null) {
                presenter = new ResignCardSecondPresenter(this, controller.recommendReSignCard);
            } else if (config.type == 4) {
                presenter = new UpgradeIdentityAddCardSecondPresenter(this);
            } else if (config.type == 8) {
               presenter = new ResignCardSecondPresenter(this);
            } else {
                presenter = new OnlyAddCardSecondPresenter(this);
            }
        } else if (controller != null) {
            controller.deal(new BaseEvent("FC0503", "SDK内部出现错误退出",getActivity()));
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        // Gate info the presenter already holds is reused, which avoids a second request.
        if (getArguments() != null) {
            if (presenter != null && presenter.getBankPayGateInfo() != null) {
                initCvv2Info(presenter.getBankPayGateInfo());
            } else {
                getCvv2Info(getArguments().getString("addcard_bank_id"));
            }
        }
        if (presenter != null) {
            // An empty typed phone asks the presenter for a prefill number; otherwise the typed
            // number is shown again.
            if (TextUtils.isEmpty(presenter.getInputMobilePhone())) {
                presenter.getPrefillMobilePhone();
            } else {
                showPrefillMobile(presenter.getInputMobilePhone());
            }
        }
    }



    @Override
    protected void updateCreditExpire(String expire) {
        if(presenter != null) {
            presenter.updateCreditExpire(expire);
        }
    }

}
