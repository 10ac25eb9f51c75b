/*
 * Shared base for add-card presenters: it holds the card state a subclass fills in (number, bank,
 * credit flag, expiry, prefill phone) and sends the bind-card SMS request built from it.
 * Subclasses supply the name, phone, cert number, CVV2 and event tracking through abstract
 * methods. sendAddCardSms encrypts those values together with the card number before adding the
 * bank and prefill fields. The default callback logs each outcome through trackData, then on
 * success opens the third add-card fragment in a dialog activity, and on failure lets the
 * activity's redirect or a face-verification route take over before default handling.
 */
package com.netease.epay.sdk.card.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.model.AddCardInfo;
import com.netease.epay.sdk.base.model.PrefillMobilePhone;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.ui.SuggestActionFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.RedirectHandler;
import com.netease.epay.sdk.base_card.ui.AddCardDialogActivity;
import com.netease.epay.sdk.base_card.ui.IAddCardView;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.ui.OnlyAddCard3Fragment;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAddCardPresenter<T extends IAddCardView> {

    protected static final String PREFILL_PHONE_TYPE_QUICKPAY = "QuickPay";

    protected String cardNum;
    /**
     * Starts non-null so sendAddCardSms and goNext can read phoneType and quickPayId even when no
     * prefill request has succeeded.
     */
    protected PrefillMobilePhone prefillMobilePhone = new PrefillMobilePhone();

    protected String accountName;
    protected String bankId;
    protected String creditExpire;
    /**
     * Decides whether the expiry date and CVV2 join the encrypted SMS parameters.
     */
    protected boolean isCreditCard;
    protected SdkActivity actv;
    protected T host;

    protected abstract String getCardAccountName();

    protected abstract String getMobilePhone();

    protected abstract String getCertNo();

    protected abstract String getCVV2();

    protected abstract void trackData(Map<String, String> attrs);

    protected void sendAddCardSms(String url) {
        sendAddCardSms(url, signCardSmsCallback);
    }

    /**
     * Values from the subclass getters are read at call time, so the request carries whatever the
     * inputs hold when the user proceeds.
     */
    protected void sendAddCardSms(String url, NetCallback<AddCardInfo> callback) {
        JSONObject jsonObject = AddOrVerifyCardController.getJsonForCard().build();

        Map<String, String> needEncrypt = new HashMap<>();
        needEncrypt.put("cardNo", cardNum);
        needEncrypt.put("mobilePhone", getMobilePhone());
        needEncrypt.put("cardAccountName", getCardAccountName());
        needEncrypt.put("certNo", getCertNo());
        // A debit card sends neither validDate nor cvv2.
        if (isCreditCard) {
            needEncrypt.put("validDate", creditExpire);
            needEncrypt.put("cvv2", getCVV2());
        }

        // Only the fields in the map are encrypted into the request; bankId and the prefill fields
        // are added in plain form afterwards.
        LogicUtil.encryptSignParams(jsonObject, needEncrypt);

        LogicUtil.jsonPut(jsonObject, "bankId", bankId);
        LogicUtil.jsonPut(jsonObject, "setedShortPwd", true);
        LogicUtil.jsonPut(jsonObject, "phoneType", prefillMobilePhone.phoneType);
        LogicUtil.jsonPut(jsonObject, "prefillQuickPayId", prefillMobilePhone.quickPayId);

        HttpClient.startRequest(url, jsonObject, false, actv, callback);
    }

    /**
     * Default callback for the SMS request; both outcomes go through the subclass's trackData
     * before navigation or error handling.
     */
    private NetCallback<AddCardInfo> signCardSmsCallback = new NetCallback<AddCardInfo>() {
        @Override
        public void success(FragmentActivity act, AddCardInfo data) {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("result", "SUCCESS");
            attrs.put("frid", clientRequestId);
            attrs.put("quickPayId", data.quickPayId);
            trackData(attrs);
            // The CVV flag is passed as false for this path.
            goNext(data.quickPayId, data.attach, false);
        }

        @Override
        public boolean parseFailureBySelf(NewBaseResponse response) {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("result", "FAILED");
            attrs.put("errorSource", "after");
            attrs.put("errorCode", response.retcode);
            attrs.put("errorMsg", response.retdesc);
            attrs.put("frid", clientRequestId);
            trackData(attrs);
            // Redirect handling is checked first, so a retcode the activity redirects never
            // reaches the face-verification branch.
            if (actv instanceof RedirectHandler) {
                RedirectHandler handler = (RedirectHandler) actv;
                if (handler.isRedirectOccur(response.retcode)) {
                    handler.handleRedirect(response.retcode, response.retdesc);
                    return true;
                }
            }
            // This retcode starts face verification with the response's quickPayId; on success the
            // SMS is sent again to the fixed send_sign_authcode.htm url and default callback, and
            // on failure suggested actions are shown only if the response has some. Returning true
            // skips default handling either way.
            if ("017212".equals(response.retcode)) {
                JSONObject data = ControllerJsonBuilder.getFaceJson("verify", null, response.quickPayId);
                ControllerRouter.route("face", actv, data, new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result) {
                        if (result.isSuccess) {
                            sendAddCardSms("send_sign_authcode.htm");
                        } else if (response != null && response.suggestActions != null && response.suggestActions.size() > 0) {
                            SuggestActionFragment fragment = SuggestActionFragment.newInstance(null, response.suggestActions, response.retcode, response.retdesc, false);
                            LogicUtil.showFragmentWithConfig(fragment, fragment.getClass().getSimpleName(), actv, false, true);
                        }
                    }
                });
                return true;
            }
            return super.parseFailureBySelf(response);
        }

        // Reads the name, cert number, phone and CVV2 again at success time and passes mode 2 with
        // the prefill phone type and id to the next fragment; nothing happens once host is null.
        private void goNext(String quickPayId, String attach, boolean isCVV) {
            if (host != null) {
                String identity = getCardAccountName();
                String certNO = getCertNo();
                String phone = getMobilePhone();
                String cvv2 = getCVV2();

                OnlyAddCard3Fragment fragment = OnlyAddCard3Fragment.newInstance(2, bankId, cardNum,
                        phone, certNO, identity, creditExpire, cvv2, quickPayId, attach, null, isCVV, prefillMobilePhone.phoneType, prefillMobilePhone.quickPayId);
                AddCardDialogActivity.startActivity(actv, fragment);
            }
        }
    };
}
