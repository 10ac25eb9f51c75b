/*
 * Reorders a gift list so that gifts whose sale ids the server returns come first, in the server's
 * order. requestPriorityDisplay sends a TCP request; its reply, matched on the sid and cid pair,
 * is parsed into lastSaleIds and sets hasPriorityData. prioritizeGifts reorders only once that
 * flag is set; otherwise it counts a miss and returns the list unchanged. attachFragment and
 * release reset the flag and the miss count, and onReleased cancels requests under the tag used
 * for sending.
 */
package com.netease.ccgroomsdk.controller.gift;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.ListUtils;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优先显示用户赠送过的礼物
 */

public class GiftPriorityDisplayController extends BaseRoomController {

    private static GiftPriorityDisplayController instance;

    public GiftPriorityDisplayController() {
    }

    public static GiftPriorityDisplayController getInstance() {
        if (instance == null) {
            synchronized (GiftPriorityDisplayController.class) {
                if (instance == null) {
                    instance = new GiftPriorityDisplayController();
                }
            }
        }
        return instance;
    }

    @Override
    public void attachFragment(CCGRoomFragment fragment) {
        super.attachFragment(fragment);
        // Each attach starts with no priority data, so lists pass through unchanged until a
        // successful reply is parsed; lastSaleIds itself is kept from earlier replies.
        this.missCount = 0;
        this.hasPriorityData = false;
    }
    /**
     * miss次数，每miss一次就说明没有及时获得后台优先显示的礼物
     */
    private int missCount = 0;
    /**
     * Set by parseResponse after a successful reply with a data object, even when that reply
     * carries no sale ids.
     */
    private boolean hasPriorityData = false;
    /**
     * Sale ids in priority order from the last successful reply that had a non-empty list; each id
     * moves at most one gift to the front.
     */
    private final List<Integer> lastSaleIds = new ArrayList<>();

    private TcpResponseHandler responseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String tag, short sid, short cid, JsonData jsonData) {
            // Only replies with this sid and cid pair are parsed; anything else reaching the
            // handler is ignored.
            if (sid == -24520 && cid == 33) {
                parseResponse(jsonData);
            }
        }
    };

    @Override
    protected void release() {
        super.release();
        missCount = 0;
        hasPriorityData = false;
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
    }

    @Override
    public void onReleased() {
        super.onReleased();
        TcpHelper.getInstance().cancel("TAG_PRIORITY_DISPLAY");
    }

    //请求优先显示的礼物（sid -24520，cid 33）
    public void requestPriorityDisplay() {
        // Sends an empty JSON body; the reply is handled through responseHandler.
        TcpHelper.getInstance().send("TAG_PRIORITY_DISPLAY", (short) -24520, (short) 33,
                (short) -24520, (short) 33, new JsonData(), true, responseHandler);
    }

    private void parseResponse(JsonData jsonData) {

        if (jsonData == null) return;
        try {
            int result = jsonData.mJsonData.optInt("result");
            // A reply counts only when result is 0 and reason is exactly "success"; otherwise flag
            // and ids stay as they were.
            if (0 == result && jsonData.mJsonData != null && "success".equals(jsonData.mJsonData.opt("reason"))) {
                JSONObject dataJson = jsonData.mJsonData.optJSONObject("data");
                if (dataJson != null) {
                    final JSONArray array = dataJson.optJSONArray("last_saleids");
                    // A missing or empty array keeps the previous ids rather than clearing them,
                    // yet hasPriorityData is still set below.
                    if (array != null && array.length() > 0) {
                        lastSaleIds.clear();
                        for (int index = 0; index < array.length(); index++) {
                            // Entries that are not numbers read as 0.
                            lastSaleIds.add(array.optInt(index));
                        }
                    }
                    hasPriorityData = true;
                }
            }
        } catch (Exception e) {
            // Any exception while reading the reply is only logged, and the state set before it
            // remains.
            Log.warn("TAG_GIFT", "onResponse CID_PRIORITY_DISPLAY err ", e, true);
        }

    }


    //将指定list的指定顺序前面的按照指定顺序排序
    private List<GiftModel> applyPriority(List<GiftModel> allGifts) {

        // Builds a new list but also removes each matched gift from allGifts, so the caller's list
        // is left holding only unmatched gifts. Example: lastSaleIds [5, 2, 9] and gifts with sale
        // ids [1, 2, 3, 5] give [5, 2, 1, 3], allGifts ends as [1, 3], and 9 matches nothing.
        final List<GiftModel> result = new ArrayList<>();
        if (ListUtils.isEmpty(allGifts)) {
            return result;
        }
        if (lastSaleIds.size() > 0) {
            Log.info("TAG_GIFT", "version 优先显示用户赠送过的礼物", false);
            if (allGifts.size() > 0) {
                //遍历之前赠送过的礼物saleId，然后按循序添加到list中
                final Iterator<Integer> iterator = lastSaleIds.iterator();
                while (iterator.hasNext()) {
                    final int priority = iterator.next();
                    final Iterator<GiftModel> inner_iterator = allGifts.iterator();
                    while (inner_iterator.hasNext()) {
                        final GiftModel gift = inner_iterator.next();
                        // Only the first gift with a matching sale id moves; a repeated id in
                        // lastSaleIds can then match a second gift with that sale id, if one
                        // exists.
                        if (priority == gift.saleId) {
                            result.add(gift);
                            inner_iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        // Unmatched gifts follow in their original order.
        result.addAll(allGifts);
        return result;
    }


    //根据用户赠送过的礼物优先显示
    public List<GiftModel> prioritizeGifts(List<GiftModel> gifts) {
        // Before any successful reply, each call counts one miss and returns the same list object
        // unchanged.
        if (!hasPriorityData) {
            missCount++;
            Log.info("TAG_GIFT", "权重数据没有好", false);
            return gifts;
        }
        //这个方法用来修改前面的排列，保持后面的不动
        return applyPriority(gifts);
    }

    /**
     * True once prioritizeGifts has run without data since the last attach or release.
     */
    public boolean hasWeightMisses() {
        return missCount > 0;
    }

}
