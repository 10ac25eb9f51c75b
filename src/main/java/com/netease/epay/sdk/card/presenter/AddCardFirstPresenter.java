/*
 * Runs the first step of adding a bank card: it works out the card's bank and type from the typed
 * number, fetches that bank's pay-gate info and a prefilled phone, and on the next click queries
 * the full number. A local broadcast receiver registered in the constructor lets a bank picked in
 * the chooser replace the detected one. selectedCardInfo, isCreditCard and bankPayGateInfo are
 * shared by the async callbacks, and showCardInfo must run after each change to selectedCardInfo
 * so the credit flag and pay-gate data follow it. After the full-number query, identified users go
 * straight to the inherited SMS send, and the rest move to the next fragment; destory unregisters
 * the receiver.
 */
package com.netease.epay.sdk.card.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.AddCardNumber;
import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.model.PrefillMobilePhone;
import com.netease.epay.sdk.base.model.QueryCardTypeInfo;
import com.netease.epay.sdk.base.model.SupportBanks;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base_card.biz.AddCardOpenLogic;
import com.netease.epay.sdk.base_card.model.GetDeductionByBankMsg;
import com.netease.epay.sdk.base_card.model.QueryBankInfo;
import com.netease.epay.sdk.base_card.presenter.IAddCardPresenter;
import com.netease.epay.sdk.base_card.ui.AddCard2Fragment;
import com.netease.epay.sdk.base_card.ui.ChooseCardBankFragment;
import com.netease.epay.sdk.base_card.ui.IAddCardView;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.ui.OnlyAddCard2Fragment;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.tconfig.ICardConfigMade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddCardFirstPresenter extends BaseAddCardPresenter<IAddCardView> implements IAddCardPresenter {

    /**
     * Set by the bank-change broadcast, by a card-prefix lookup with exactly one match, or by the
     * limit-bank check; null means no bank is known, and showCardInfo then clears the credit flag.
     */
    protected SupportBanks selectedCardInfo; // 选择的卡信息
    /**
     * Read once in the constructor and left at 0 when the activity is not an ICardConfigMade or
     * has no config; compared against 7, 12 and 13 below.
     */
    private int type;
    /**
     * Filled only when the pay-gate request succeeds and handed to the next fragment by
     * goNextPage, so it can still be null there.
     */
    private BankPayGateInfo bankPayGateInfo;

    public AddCardFirstPresenter(IAddCardView host) {
        this.host = host;
        this.actv = (SdkActivity) host.getActivity();
        if (actv instanceof ICardConfigMade && ((ICardConfigMade) actv).getConfig() != null)
            type = ((ICardConfigMade) actv).getConfig().type;
        // Pairs with the unregister in destory; if that is never called, the receiver stays
        // registered against the activity.
        LocalBroadcastManager.getInstance(actv).registerReceiver(bankChangedReceiver, new IntentFilter("com.netease.epaysdk.addcard.change.bank"));
    }

    /**
     * The cardType value comes from isCreditCard rather than the selection, so it reflects the
     * last showCardInfo run; without a selection bankId and bankName are empty strings.
     */
    private void appendBankInfo(Map<String, String> map) {
        if (map == null) {
            return;
        }
        map.put("bankId", selectedCardInfo != null ? selectedCardInfo.bankId : "");
        map.put("cardType", isCreditCard ? "credit" : "debit");
        map.put("bankName", selectedCardInfo != null ? selectedCardInfo.bankName : "");

    }

    BroadcastReceiver bankChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the card-type row is hidden, so a chooser result cannot
            // replace the bank then.
            if (!host.isInputCardTypeVisible()) {
                return;
            }
            if ("com.netease.epaysdk.addcard.change.bank".equals(intent.getAction())) {
                // Missing extras leave null fields; a cardType other than credit or debit shows
                // just the bank name and leaves isCreditCard as it was.
                SupportBanks curCardInfo = new SupportBanks();
                curCardInfo.cardType = intent.getStringExtra("addcard_card_type");
                curCardInfo.bankId = intent.getStringExtra("addcard_bank_id");
                curCardInfo.bankName = intent.getStringExtra("addcard_bank_name");

                selectedCardInfo = curCardInfo;
                showCardInfo();

                HashMap<String, String> attributes = new HashMap<>();
                appendBankInfo(attributes);
                host.trackData("normalBind", "cardTypeConfirm", "click", attributes);
            }
        }
    };

    @Override
    public void destory() {
        if (actv != null) {
            LocalBroadcastManager.getInstance(actv).unregisterReceiver(bankChangedReceiver);
        }
    }

    private boolean isPwdForget() {
        return type == 7;
    }


    @Override
    public void queryCardBin(String cardNum) {
        this.cardNum = cardNum;
        HttpClient.startRequest("query_card_info_by_prefix.htm", makeQueryCardInfoRequest(cardNum), false, this.actv, new NetCallback<QueryCardTypeInfo>() {

            // On failure the previous selection is kept and shown again, and the phone prefill
            // still runs for identified users.
            @Override
            public void onUnhandledFail(FragmentActivity act, NewBaseResponse r) {
                super.onUnhandledFail(act, r);
                showCardInfo();

                if (isIdentified()) {
                    getPrefillMobilePhone();
                }
            }

            @Override
            public void success(FragmentActivity act, QueryCardTypeInfo queryCardInfo) {
                // Zero or several matching banks clear the selection, so the user must pick a bank
                // by hand.
                if (hasCardType(queryCardInfo)) {
                    selectedCardInfo = queryCardInfo.supportBanks.get(0);
                } else {
                    selectedCardInfo = null;
                }
                showCardInfo();

                if (isIdentified()) {
                    getPrefillMobilePhone();
                }
            }
        }, false);
    }

    private boolean hasCardType(QueryCardTypeInfo result) {
        return result != null
                && result.supportBanks != null
                && result.supportBanks.size() == 1;
    }

    protected void showCardInfo() {
        showCardInfo(false);
    }

    /**
     * Labels the bank by card type and sets isCreditCard, then asks for pay-gate info;
     * isInputAllInfo is only passed on, so the full form appears after that response arrives, not
     * here.
     */
    protected void showCardInfo(boolean isInputAllInfo) {
        if (selectedCardInfo == null) {
            isCreditCard = false;
            host.showCardInfo(null);
            return;
        }
        String cardInfo;
        if (TextUtils.equals("credit", selectedCardInfo.cardType)) {
            cardInfo = selectedCardInfo.bankName + " 信用卡";
            isCreditCard = true;
        } else if (TextUtils.equals("debit", selectedCardInfo.cardType)) {
            cardInfo = selectedCardInfo.bankName + " 储蓄卡";
            isCreditCard = false;
        } else {
            cardInfo = selectedCardInfo.bankName;
        }
        host.showCardInfo(cardInfo);

        // getCvv2Info returns at once for an empty bankId, so no pay-gate request is made and the
        // full form is not revealed.
        getCvv2Info(selectedCardInfo.bankId, isInputAllInfo);
    }

    @Override
    public void showDiscount(TextView view, GetDeductionByBankMsg msg) {
    }

    @Override
    public void updateCreditExpire(String creditExpire) {
        this.creditExpire = creditExpire;
    }

    private void getCvv2Info(String bankId, boolean isInputAllInfo) {
        if (TextUtils.isEmpty(bankId)) {
            return;
        }
        // The bankId goes nested in a payGateInfo object inside the common card request JSON.
        JSONObject jsonObject = AddOrVerifyCardController.getJsonForCard().build();
        JSONObject payGateInfo = new JSONObject();
        LogicUtil.jsonPut(payGateInfo, "bankId", bankId);
        LogicUtil.jsonPut(jsonObject, "payGateInfo", payGateInfo);
        HttpClient.startRequest("get_payGate_info_by_bank.htm", jsonObject, false, actv, new NetCallback<BankPayGateInfo>() {
            @Override
            public void success(FragmentActivity activity, BankPayGateInfo payGateInfo) {
                bankPayGateInfo = payGateInfo;
                host.updateAgreementAndButton(payGateInfo);
                // isCreditCard is read when the response arrives, so a showCardInfo run in between
                // changes which input items are built.
                host.initBankInputItemView(isCreditCard);
                if (isInputAllInfo) {
                    host.showInputAllInfo();
                }
            }
        }, false);
    }

    /**
     * Requests a phone only while no non-empty phone is stored; after one is stored, later calls
     * from card lookups make no request. The password-forget case (type 7) never prefills.
     */
    public void getPrefillMobilePhone() {
        if (isPwdForget()) return;
        if (prefillMobilePhone == null || TextUtils.isEmpty(prefillMobilePhone.mobilePhone)) {
            HttpClient.startRequest("get_prefill_mobile_phone.htm", AddOrVerifyCardController.getJsonForCard().build(), false, host.getActivity(), new NetCallback<PrefillMobilePhone>() {
                @Override
                public void success(FragmentActivity act, PrefillMobilePhone prefillMobilePhone) {
                    if (host != null) {
                        AddCardFirstPresenter.this.prefillMobilePhone = prefillMobilePhone;

                        // An empty phone in the response still replaces the stored object and
                        // clears the shown field.
                        if (!TextUtils.isEmpty(prefillMobilePhone.mobilePhone)) {
                            host.showPrefillMobilePhone(AddCardFirstPresenter.this.prefillMobilePhone.mobilePhone);
                        } else {
                            host.showPrefillMobilePhone("");
                        }
                    }
                }

                @Override
                public void onUnhandledFail(FragmentActivity act, NewBaseResponse response) {
                    host.showPrefillMobilePhone("");
                }
            }, false);
        }
    }

    /**
     * Uses the cached bank list when present; otherwise queryBanks fetches it and calls
     * afterInitView on success, so afterInitView only runs once the list exists.
     */
    public void initView(boolean byUser) {
        if (!TextUtils.isEmpty(BaseData.supportBanksJsonEnCodes)) {
            afterInitView();
        } else {
            queryBanks();
        }
    }

    protected void afterInitView() {
        showCardTypeIfLimit();
    }

    /**
     * For type 12, preselects the first listed bank only when its id equals the limit bank id; for
     * example with a limit id "A" and a first entry with bankId "A", its name and type are copied
     * and shown. Any other type, an empty list or a mismatch changes nothing.
     */
    private void showCardTypeIfLimit() {
        ArrayList<SupportBanks> supportBankList = LogicUtil.json2Array(
                BaseData.supportBanksJsonEnCodes, SupportBanks.class);
        if (type == 12 && !supportBankList.isEmpty()) {
            String bankId = AddOrVerifyCardController.getLimitBankId();
            SupportBanks bank = supportBankList.get(0);
            if (!TextUtils.isEmpty(bankId) && TextUtils.equals(bank.bankId, bankId)) {
                selectedCardInfo = new SupportBanks();
                selectedCardInfo.bankId = bankId;
                selectedCardInfo.bankName = bank.bankName;
                selectedCardInfo.cardType = bank.cardType;
                showCardInfo();
                if (isIdentified()) {
                    getPrefillMobilePhone();
                }
            }
        }
    }

    protected void queryBanks() {
        JSONObject jsonObject = AddOrVerifyCardController.getJsonForCard().build();
        // The bankAppInstallFlag field is added only when the check reports the app missing, as a
        // JSON string holding cmbAppInstallFlag false.
        if (!AddCardOpenLogic.isCMBAppInstalled(actv)) {
            JSONObject jsonObject1 = new JSONObject();
            LogicUtil.jsonPut(jsonObject1, "cmbAppInstallFlag", false);
            LogicUtil.jsonPut(jsonObject, "bankAppInstallFlag", jsonObject1.toString());
        }
        HttpClient.startRequest("query_all_sign_bank_list.htm", jsonObject, false, this.actv, new NetCallback<QueryBankInfo>() {

            @Override
            public void success(FragmentActivity act, QueryBankInfo data) {
                if (data != null) {
                    // Cached as a JSON string that changeCard and showCardTypeIfLimit parse later;
                    // a null response leaves the cache empty and afterInitView unrun.
                    BaseData.supportBanksJsonEnCodes = data.toString();
                    afterInitView();
                }
            }
        }, true);
    }

    @Override
    public void changeCard() {
        // With no cached bank list the chooser cannot be built, so a toast is shown and the case
        // is uploaded instead.
        if (!TextUtils.isEmpty(BaseData.supportBanksJsonEnCodes)) {
            // The chooser opens only inside a FragmentLayoutActivity, but the click is tracked
            // either way.
            if (actv instanceof FragmentLayoutActivity) {
                ChooseCardBankFragment fragment = ChooseCardBankFragment.getInstance_SeclectMode(BaseData.supportBanksJsonEnCodes);
                ((FragmentLayoutActivity) actv).setContentFragment(fragment);
            }
            HashMap<String, String> attributes = new HashMap<>();
            appendBankInfo(attributes);
            host.trackData("normalBind", "cardType", "click", attributes);
        } else {
            ToastUtil.show(actv, "服务异常，请关闭重试");
            ExceptionUtil.uploadSentry("EP0402", "绑卡支持银行列表为空");
        }
    }

    /**
     * Type 13 and non-identity scenes count as identified; otherwise the cached identity info
     * decides, and a missing one means not identified.
     */
    @Override
    public boolean isIdentified() {
        if (13 == type) {
            return true;
        }
        if (AddOrVerifyCardController.isNotIdentityScene()) {
            return true;
        }
        return BaseData.identityInfo != null && BaseData.identityInfo.identified;
    }

    /**
     * The encrypted flag is true only when aesEncode returned something other than the input; if
     * it returns the number unchanged, the plain number is sent with encrypted false. A null
     * number yields the base JSON alone.
     */
    protected JSONObject makeQueryCardInfoRequest(String cardNum) {
        JSONObject jsonObject = AddOrVerifyCardController.getJsonObjForCard();
        if (cardNum != null) {
            String encryptedStr = DigestUtil.aesEncode(cardNum, ControllerRouter.getTopBus());
            // 这里需要对cardNo进行加密处理
            LogicUtil.jsonPut(jsonObject, "encrypted", (!cardNum.equals(encryptedStr)));
            LogicUtil.jsonPut(jsonObject, "cardNo", encryptedStr);
        }
        return jsonObject;
    }


    @Override
    protected String getCardAccountName() {

        if (!TextUtils.isEmpty(BaseData.userName)) {
            return BaseData.userName;
        } else if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }

        return null;
    }

    @Override
    protected String getMobilePhone() {
        return host.getMobilePhone();
    }

    @Override
    protected String getCertNo() {
        return null;
    }

    @Override
    protected String getCVV2() {
        // Reads the CVV2 from the host's input layout at position 5.
        return host.getInputLayout().getContent(5);
    }

    protected void goNextPage(boolean isCreditCard, String bankId, String accountName) {
        if (host != null) {
            AddCard2Fragment fragment = OnlyAddCard2Fragment.newInstance(isCreditCard, bankId, cardNum, accountName, getMobilePhone(), prefillMobilePhone, bankPayGateInfo);

            host.addNextFragment2Activity(fragment);
        }
    }

    /**
     * Called by the inherited SMS callback, so SMS results are logged under the same nextButton
     * event as the card query.
     */
    @Override
    protected void trackData(Map<String, String> attributes) {
        appendBankInfo(attributes);
        host.trackData("normalBind", "nextButton", "callResult", attributes);
    }

    @Override
    public void nextClick(String cardNum) {
        this.cardNum = cardNum;
        final Map<String, String> attrs = new HashMap<>();
        // Only the length and at most the first 10 digits are tracked; a 16-digit number logs "16"
        // and its first 10 digits.
        attrs.put("cardNum", String.valueOf(cardNum.length()));
        attrs.put("cardPrefix", cardNum.length() > 10 ? cardNum.substring(0, 10) : cardNum);
        appendBankInfo(attrs);
        host.trackData("normalBind", "nextButton", "click", attrs);

        HttpClient.startRequest("query_card_info.htm", makeQueryCardInfoRequest(this.cardNum), false, this.actv, new NetCallback<AddCardNumber>() {

            @Override
            public boolean parseFailureBySelf(NewBaseResponse result) {
                attrs.put("result", "FAILED");
                attrs.put("errorSource", "after");
                attrs.put("errorCode", result.retcode);
                attrs.put("errorMsg", result.retdesc);
                attrs.put("frid", clientRequestId);
                appendBankInfo(attrs);
                host.trackData("normalBind", "nextButton", "callResult", attrs);
                // The failure is logged with the request id before the default failure handling
                // runs.
                return super.parseFailureBySelf(result);
            }

            @Override
            public void success(FragmentActivity act, AddCardNumber data) {
                dealCardNumResponse(data);
            }

            // Runs on success and on failure alike, so the button is enabled again after every
            // reply.
            @Override
            public void onResponseArrived() {
                host.setButtonEnable(true);
            }
        });
    }

    /**
     * bankId and isCreditCard are refreshed from the selection only when it has a bankId;
     * otherwise the earlier values are kept. showCardInfo(true) re-requests pay-gate info and
     * reveals the full form when it returns.
     */
    private void dealCardNumResponse(AddCardNumber data) {
        if (selectedCardInfo != null && !TextUtils.isEmpty(selectedCardInfo.bankId)) {
            bankId = selectedCardInfo.bankId;
            isCreditCard = TextUtils.equals(selectedCardInfo.cardType, "credit");
        }
        showCardInfo(true);

        // Identified users keep the returned name for the SMS request and skip the next page; the
        // rest carry that name to it.
        if (isIdentified()) {
            accountName = data.accountName;
            sendAddCardSms("send_sign_authcode.htm");
        } else {
            goNextPage(isCreditCard, bankId, data.accountName);
        }
    }
}
