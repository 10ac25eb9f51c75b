/*
 * Listens for two gift broadcast channels and turns qualifying gift events into combo-effect
 * callbacks. The constructor subscribes under a per-instance tag, and release() cancels that
 * subscription and drops the listener. Incoming packets go through the anonymous handler, which
 * routes by command id and sequence to a list handler or a single-event handler; both discard
 * everything while paused. Each gift entry is resolved against the local gift config table through
 * GiftConfigDbUtil, must reach a total value of 1000, and is then wrapped in a ComboEffectModel
 * whose anchor flag compares the sender with topCid.
 */
package com.netease.ccgroomsdk.controller.gift;

import androidx.annotation.Nullable;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectModel;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComboEffectController {
    /**
     * While true, incoming broadcasts are dropped rather than queued, so events that arrive during
     * a pause are lost for good.
     */
    private boolean paused;
    private int topCid;

    private ComboListener listener;

    public interface ComboListener {
        void onCombo(ComboEffectModel comboEffect, boolean isAnchor);
    }

    public ComboEffectController(boolean paused, int topCid, @Nullable ComboListener listener) {
        this.paused = paused;
        this.topCid = topCid;
        this.listener = listener;

        // Subscribing starts inside the constructor, so every instance receives broadcasts at once
        // and must be release()d to stop them.
        registerReceivers();
    }

    public void release() {
        unregisterReceivers();
        // After this, any late callback still builds the model but skips onCombo.
        listener = null;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setTopCid(int topCid) {
        this.topCid = topCid;
    }

    private void registerReceivers() {
        TcpHelper.getInstance().recvBroadcast(receiverTag(),
                (short) -24377,
                (short) 1, true, responseHandler);

        TcpHelper.getInstance().recvBroadcast(receiverTag(),
                (short) -24520,
                (short) 4, true, responseHandler);
    }
    private void unregisterReceivers() {
        TcpHelper.getInstance().cancel(receiverTag());
    }
    /**
     * Registration and cancellation must produce the same string, so the tag depends only on this
     * instance's hashCode.
     */
    private String receiverTag() {
        return String.format(Locale.getDefault(), "%s_%s", "ComboEffectController", hashCode());
    }

    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String sid, short cid, short seq, JsonData data) {
            // A packet is handled only when both cid and seq match a registered pair; any other
            // combination is ignored.
            if (cid == -24377 && seq == 1) {
                handleComboList(data);
            } else if (cid == -24520 && seq == 4) {
                handleComboEvent(data);
            }
        }
    };

    private void handleComboList(JsonData data) {
        // optInt yields 0 for a missing key, so a response without "result" counts as success.
        if (data != null && data.mJsonData.optInt("result") == 0) {
            if (paused) {
                return;
            }
            JSONObject jsonData = data.mJsonData.optJSONObject("data");
            if (jsonData != null) {
                JSONArray bcList = jsonData.optJSONArray("bc_list");
                if (bcList != null && bcList.length() > 0) {
                    for (int i=0; i<bcList.length(); i++) {
                        handleComboGift(bcList.optJSONObject(i));
                    }
                }
            }
        }
    }

    private void handleComboEvent(JsonData data) {
        if (data != null && data.mJsonData.optInt("result") == 0) {
            if (paused) {
                return;
            }
            // A single event carries the gift fields at the top level, not under "data".
            JSONObject jsonData = data.mJsonData;
            handleComboGift(jsonData);
        }
    }

    private void handleComboGift(JSONObject jsonData) {
        int fromid = jsonData.optInt("fromid");
        int giftId = jsonData.optInt("saleid");
        int sendBy = jsonData.optInt("sendby");
        if (giftId == 1001 && sendBy == 0) {
            return;
        }

        // Gifts missing from the locally saved config table are silently skipped, so the config
        // must be stored first.
        GiftModel giftModel = GiftConfigDbUtil.getGiftById(giftId);
        if (giftModel == null) {
            return;
        }

        int giftNum = jsonData.optInt("num");
        // Example: price 50 and num 20 give 1000, which passes, while num 19 gives 950, which is
        // dropped. A missing "num" gives 0 and is always dropped.
        int giftTotalValue = giftModel.price * giftNum;

        if (giftTotalValue < 1000) {
            return;
        }

        String fromPurl = jsonData.optString("frompurl", "");
        int fromPType = jsonData.optInt("fromptype");
        String nickname = jsonData.optString("fromnick", "");

        int combo = jsonData.optInt("combo");

        int stealth = jsonData.optInt("stealth");// 隐身标记

        // 构造礼物model
        ComboEffectModel effectModel = new ComboEffectModel(giftModel, fromid, nickname, fromPurl, fromPType, combo, giftNum, giftTotalValue, stealth == 1);

        if (listener != null) {
            // isAnchor is true when the sender id equals the topCid current at callback time.
            boolean isAnchor = fromid == topCid;
            listener.onCombo(effectModel, isAnchor);
        }
    }

}
