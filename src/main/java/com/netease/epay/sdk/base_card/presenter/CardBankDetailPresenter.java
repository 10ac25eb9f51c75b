package com.netease.epay.sdk.base_card.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.QueryBankFormInfo;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.model.SupportBankCard;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_card.biz.AddCardOpenLogic;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The bank's own sign page of the add-card flow ("gate sign"): holds the bank passed in the
 * arguments and the card type chosen, checks the user's identity, then asks the server for the
 * bank's form and signs the card there — in the bank's app when it is installed (see
 * {@link AddCardOpenLogic}), else on the bank's web page. A signed card ends the business.
 */
public class CardBankDetailPresenter {
    /** The server asks for a face check before it gives the bank's form. */
    private static final String CODE_NEED_FACE = "017212";

    protected CardBankDetailFragment host;
    protected SdkActivity actv;
    protected AddCardOpenLogic openLogic;

    protected SupportAddBank bank;
    public SupportBankCard card;
    /** The identity the user entered and the server accepted (not yet real-named users). */
    protected String trueName;
    protected String certNo;

    public CardBankDetailPresenter(CardBankDetailFragment host) {
        this.host = host;
        this.actv = (SdkActivity) host.getActivity();
        this.openLogic = new AddCardOpenLogic(host, this);
    }

    public void initArguments() {
        Bundle args = host.getArguments();
        if (args == null) {
            return;
        }
        bank = SdkGson.getGson().fromJson(args.getString("addcard_support_banks"), SupportAddBank.class);
        if (args.containsKey("addcard_cert_no")) {
            initRealNameInfo(args.getString("addcard_cert_no"), args.getString("addcard_true_name"));
        }
        host.updataCardChooseLayout(bank);
        card = host.getSelectedCard();
        if (card == null && bank != null) {
            card = bank.getDefalutCard();
        }
    }

    /** The bank's agreements, the chosen card's first. */
    public ArrayList<SignAgreementInfo> getCurrentSignAgreementInfos() {
        ArrayList<SignAgreementInfo> infos = bank != null && bank.agreementInfos != null
                ? new ArrayList<>(bank.agreementInfos) : new ArrayList<SignAgreementInfo>();
        if (card != null && card.agreementInfo != null) {
            infos.add(0, card.agreementInfo);
        }
        return infos;
    }

    public void setSelectedCard(SupportBankCard card) {
        this.card = card;
    }

    /** Back from the bank's app: asks whether the card got signed there. */
    public void hostResume() {
        openLogic.hostResume();
    }

    /** Another bank: back to the bank list. */
    public void changeCard() {
        host.onDialogBackPressed();
    }

    public boolean isIdentified() {
        return BaseData.isRealName() || !TextUtils.isEmpty(certNo);
    }

    /** The server accepted the identity the user entered. */
    public void initRealNameInfo(String certNo, String trueName) {
        this.certNo = certNo;
        this.trueName = trueName;
    }

    public void doneClick() {
        if (card == null) {
            ToastUtil.show(actv, "请选择银行卡类型");
            return;
        }
        if (openLogic.isTargetBank(card)) {
            openLogic.openOuterApp();
        } else {
            go2BankForm();
        }
    }

    /** The name and id number were refused: enter the card number instead (the first add-card page). */
    public void jumpToAddCard1() {
        ControllerRouter.route("card", actv, ControllerJsonBuilder.getCardJson(false, 3, null), null);
    }

    /** The bank's sign page on the web. */
    public void go2BankForm() {
        queryBankForm("H5", new AbsNetCallback<QueryBankFormInfo>() {
            @Override
            public void success(FragmentActivity activity, QueryBankFormInfo info) {
                if (info != null && !TextUtils.isEmpty(info.bankForm)) {
                    WebViewActivity.launchForFormData(activity, info.bankForm,
                            bank != null ? bank.bankName : null, bank != null ? bank.helpAddress : null);
                }
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                return needFaceVerify(response);
            }
        });
    }

    /** Asks for the bank's form: "H5" (a page that posts itself to the bank) or "SCHEME" (the bank app's link). */
    public void queryBankForm(String formType, AbsNetCallback<QueryBankFormInfo> callback) {
        JSONObject json = getJsonForCard();
        LogicUtil.jsonPut(json, "bankId", card != null ? card.bankId : null);
        LogicUtil.jsonPut(json, "cardType", card != null ? card.cardType : null);
        LogicUtil.jsonPut(json, "formType", formType);
        if (!TextUtils.isEmpty(certNo)) {
            Map<String, String> sensitive = new HashMap<>();
            sensitive.put("cardAccountName", trueName);
            sensitive.put("certNo", certNo);
            LogicUtil.encryptSignParams(json, sensitive);
        }
        HttpClient.startRequest("query_bank_form.htm", json, false, actv, callback);
    }

    /** A face check the server asks for runs first; passed, the bank's form is asked for again. */
    public boolean needFaceVerify(NewBaseResponse response) {
        if (response == null || !CODE_NEED_FACE.equals(response.retcode)) {
            return false;
        }
        ControllerRouter.route("face", actv, ControllerJsonBuilder.getFaceJson("verify", null, response.quickPayId),
                new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result) {
                        if (result.isSuccess) {
                            go2BankForm();
                        } else {
                            ToastUtil.show(actv, result.msg);
                        }
                    }
                });
        return true;
    }

    /** The common body of the requests for this card. */
    public JSONObject getJsonForCard() {
        return new JsonBuilder().addBizType().build();
    }

    /** The bank signed the card (its sign id): the business ends with it. */
    public void setShortPwd(String quickPayId) {
        BaseController controller = ControllerRouter.getTopCtrl();
        if (controller != null) {
            BaseEvent event = new BaseEvent("000000", quickPayId, actv);
            controller.deal(event);
        }
    }
}
