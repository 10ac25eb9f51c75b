package com.netease.epay.sdk.card;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Adds a bank card, or verifies / signs again a card the user has (type 6, or a quickPayId in
 * the arguments). With isNeedActivity the flow opens its own screens.
 */
public class AddOrVerifyCardController extends BaseController {
    /** Type of signing an existing card again. */
    public static final int TYPE_RESIGN = 6;
    /** The bind-card scene in which the user's identity comes from the NetEase account. */
    private static final String SCENE_WITHOUT_IDENTITY = "BIND_CARD_OPTIMIZED_WITHOUT_IDENTITY";

    public final int type;
    public final boolean isNeedActivity;
    /** The card being verified or signed again; null when adding a new one. */
    public Card card;
    public Card reSignCard;
    /** A card of the user at the bank chosen in the list, offered for signing again instead. */
    public Card recommendReSignCard;
    public String bankStyleId;
    public boolean isSupportChangeWay;
    /** The card check of the find-password page (ForgetPwdActivity): the user's cards, or add one. */
    public final boolean isForgetPwd;
    private final String limitBankId;
    private final String shortPayPwd;

    @Keep
    public AddOrVerifyCardController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        type = params.optInt("type", 3);
        isNeedActivity = params.optBoolean("isNeedActivity", true);
        bankStyleId = params.optString("bankStyleId", null);
        isSupportChangeWay = params.optBoolean("isSupportChangeWay", false);
        isForgetPwd = params.optBoolean("isForgetPwd", false);
        limitBankId = params.optString("limitBankId", null);
        shortPayPwd = params.optString("shortPayPwd", null);
        String quickPayId = params.optString("quickPayId", null);
        if (!TextUtils.isEmpty(quickPayId)) {
            card = findCard(quickPayId);
            if (card == null) {
                card = new Card();
                card.bankQuickPayId = quickPayId;
                card.bankId = params.optString("bankId", null);
                card.cardNoTail = params.optString("cardNoTail", null);
                card.cardType = params.optString("cardType", null);
            }
            if (type == TYPE_RESIGN) {
                reSignCard = card;
            }
        }
    }

    private static Card findCard(String quickPayId) {
        for (int i = 0; i < Card.cardsLength(); i++) {
            if (quickPayId.equals(Card.getSelectedCardBankQuickPayId(i))) {
                return Card.getSelectedCard(i);
            }
        }
        return null;
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        if ((card != null && type != TYPE_RESIGN) || isForgetPwd) {
            CardNavigator.startValidateCard(context, type, false);
        } else {
            CardNavigator.startAddCard(context, type);
        }
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback == null) {
            exitSDK(event);
        } else {
            exitByCallBack(new ControllerResult(event));
        }
        if (isNeedActivity && event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }

    /** The short password the caller passed along for a card payment, null when none. */
    public String getShortPayPwd() {
        return shortPayPwd;
    }

    private static AddOrVerifyCardController current() {
        return (AddOrVerifyCardController) ControllerRouter.getController("card");
    }

    /** Adding a card may be limited to one bank. */
    public static String getLimitBankId() {
        AddOrVerifyCardController c = current();
        return c == null ? null : c.limitBankId;
    }

    /** The common body of the card requests, with the card business type. */
    public static JsonBuilder getRequestBuilder() {
        return new JsonBuilder().setBizType(CoreData.biz == null ? "quickPaySign" : CoreData.biz.getBindCardEpayBizType());
    }

    public static JsonBuilder getJsonForCard() {
        return getRequestBuilder();
    }

    public static JSONObject getJsonObjForCard() {
        return getRequestBuilder().build();
    }

    /** Adds the business the card is added for to a page event's attributes. */
    public static void appendAppBizType(Map<String, String> attrs) {
        if (attrs != null && CoreData.biz != null) {
            attrs.put("appBizType", CoreData.biz.getBizDesc());
        }
    }

    /** True when the identity comes from the NetEase account, so no identity page is shown. */
    public static boolean isNotIdentityScene() {
        return SCENE_WITHOUT_IDENTITY.equals(BaseData.bizScene);
    }
}
