/*
 * Keeps the wallet balances in UserInfoHelper current over TCP. A lazily created single instance
 * registers a broadcast receiver for one sid/cid pair, and fetchGameCurrency sends a request on
 * the same pair. Both the broadcast and the reply go through one handler, which parses the payload
 * and writes eight balances. release cancels everything under the tag and drops the instance, so
 * the next getInstance registers again.
 */
package com.netease.ccgroomsdk.activity.gift.effect;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.DeviceInfo;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.activity.gift.model.CCWalletGameCurrency;
import com.netease.ccgroomsdk.config.UserInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCurrencyFetcher {

    private static String logTag = "GiftTcp";
    private static GiftCurrencyFetcher instance;


    private GiftCurrencyFetcher() {
        // Registering here ties the receiver to the instance; a new instance after release
        // registers anew.
        registerReceiver();
    }

    public static GiftCurrencyFetcher getInstance() {
        if (instance == null) {
            instance = new GiftCurrencyFetcher();
        }
        return instance;
    }

    public static void release() {
        if (instance != null) {
            // The send and the broadcast registration share this tag, so both are cancelled.
            TcpHelper.getInstance().cancel("TAG_GIFT");
            instance = null;
        }
    }

    private void registerReceiver() {
        TcpHelper.getInstance().recvBroadcast("TAG_GIFT",
                (short) -24519,
                (short) 2,
                true, responseHandler
        );
    }

    public void fetchGameCurrency() {
        JsonData jsonData = JsonData.obtain();
        try {
            // If adding the version fails, the error is only logged and the request is still sent.
            jsonData.mJsonData.put("clientVersion", DeviceInfo.getVersionName(CCGRoomSDKMgr.mContext));
        } catch (JSONException e) {
            Log.d(logTag, "fetchGameCurrency json error", e, false);
        }

        TcpHelper.getInstance().send("TAG_GIFT",
                (short) -24519,
                (short) 2,
                jsonData, true, responseHandler
        );
    }

    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String reqID, short sid, short cid, JsonData data) {
            // Messages for other sids are ignored, and only cid 2 with a non-null payload updates
            // balances.
            if (sid != -24519) {
                return;
            }
            if (cid == 2) {
                JSONObject json = data.optData();
                if (json != null) {
                    CCWalletGameCurrency model = CCWalletGameCurrency.parseJson(json);
                    applyCurrency(model);
                }
            }
        }

        @Override
        public void onTimeout(String reqID, short sid, short cid) {
        }
    };

    private void applyCurrency(CCWalletGameCurrency model) {
        UserInfoHelper.setTicketPaidNum(model.paidTicket);
        UserInfoHelper.setTicketFreeNum(model.freeTicket);
        UserInfoHelper.setGoldCoinNum(model.goldCoin);
        UserInfoHelper.setGiftGoldNum(model.giftGold);
        UserInfoHelper.setSilverCoinNum(model.silverCoin);
        UserInfoHelper.setGiftSilverNum(model.giftSilver);
        UserInfoHelper.setDiamondNum(model.diamond);
        UserInfoHelper.setGiftDiamondNum(model.giftDiamond);
    }
}
