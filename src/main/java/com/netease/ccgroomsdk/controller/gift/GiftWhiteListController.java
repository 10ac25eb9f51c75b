/*
 * Restricts gift lists to a set of allowed sale ids and leaves them untouched while that set is
 * empty. Attaching a fragment fills the set from the JSON array cached through getSettingStringX.
 * loadWhiteListFromServer fetches the list over HTTP, replaces the set when the returned array is
 * non-empty and writes the array back to that cache for the next attach. filterGifts then keeps
 * only gifts whose sale id is in the set, in their original order, and release empties the set.
 */
package com.netease.ccgroomsdk.controller.gift;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.callback.BaseResponseCallback;
import com.netease.cc.utils.ListUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlBuilder;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求用来过滤礼物的白名单列表，有白名单数据，就只显示白名单内的礼物
 */

public class GiftWhiteListController extends BaseRoomController {
    private static GiftWhiteListController instance;

    public GiftWhiteListController() {
    }

    public static GiftWhiteListController getInstance() {
        if (instance == null) {
            synchronized (GiftWhiteListController.class) {
                if (instance == null) {
                    instance = new GiftWhiteListController();
                }
            }
        }
        return instance;
    }

    @Override
    public void attachFragment(CCGRoomFragment fragment) {
        super.attachFragment(fragment);
        // Restores the last saved list so filtering works before, or without, a server reply.
        loadWhiteListFromCache();
    }

    /**
     * Allowed sale ids; an empty set means no filtering.
     */
    private final Set<Integer> whiteListSaleIds = new HashSet<>();

    @Override
    protected void release() {
        // Only the in-memory set is cleared; the cached array survives and is read again on the
        // next attach.
        whiteListSaleIds.clear();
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
    }

    public void loadWhiteListFromServer() {
        HttpManager.newRequest().url(UrlBuilder.buildFullUrl(ServerUrls.giftWhitelistPath)).build().execute(new BaseResponseCallback() {
            @Override
            public void onError(Exception err, int identify) {
                Log.error("GiftWhiteListController", "loadGiftWhiteList error" + err, true);
            }

            @Override
            public void onResponse(JSONObject result, int identify) {
                if (result != null) {
                    // The reply counts only with code "OK" and a data object; otherwise set and
                    // cache stay as they were and the failure fields are logged.
                    if (!"OK".equals(result.optString("code")) || result.optJSONObject("data") == null) {
                        Log.error("GiftWhiteListController", "loadGiftWhiteList error"
                                + " code =" + result.optString("code")
                                + " msg =" + result.optString("msg","null")
                                + " time =" + result.optString("time","null")
                                + " why = " + result.optString("why","null"), true);
                        return;
                    }
                    JSONArray jsonArray = result.optJSONObject("data").optJSONArray("whitelist");
                    parseWhiteList(jsonArray);
                    // A missing whitelist array changes nothing. An empty one keeps the current
                    // set but is still cached, so after release and a new attach the set stays
                    // empty and all gifts show.
                    if (jsonArray != null) {
                        AppConfig.setSettingStringX(jsonArray.toString());
                    }
                } else {
                    Log.error("GiftWhiteListController", "loadGiftWhiteList error " + " response = null", true);
                }
            }
        });
    }

    private List<GiftModel> filterByWhiteList(List<GiftModel> giftModels) {
        final List<GiftModel> filteredGiftModels = new ArrayList<>();
        if (whiteListSaleIds.size() > 0) {
            Log.info("TAG_GIFT", "根据礼物白名单数据过滤礼物", false);
            if (!ListUtils.isEmpty(giftModels)) {
                for (GiftModel giftModel : giftModels) {
                    // Builds a new list in input order; a gift appearing twice in the input is
                    // kept twice.
                    if (whiteListSaleIds.contains(giftModel.saleId)) {
                        filteredGiftModels.add(giftModel);
                    }
                }
            }
        }
        return filteredGiftModels;
    }

    /**
     * Returns the caller's list itself when the set is empty, otherwise a new filtered list.
     * Example: set {3, 7} and gifts with sale ids [7, 1, 3] give [7, 3].
     */
    public List<GiftModel> filterGifts(List<GiftModel> gifts) {
        //没有数据且没有缓存则显示全量礼物
        if (whiteListSaleIds.size() == 0) {
            Log.info("TAG_GIFT", "没有礼物白名单数据，且没有缓存", false);
            return gifts;
        }
        return filterByWhiteList(gifts);
    }

    private void loadWhiteListFromCache() {
        String cache = AppConfig.getSettingStringX();
        // A cached string that is not a valid JSON array is logged and leaves the set as it was.
        if (StringUtil.isValidString(cache)) {
            try {
                parseWhiteList(new JSONArray(cache));
            } catch (JSONException ex) {
                Log.warn("GiftWhiteListController", "initByCache() exception!", ex, true);
            }
        }
    }


    private void parseWhiteList(final JSONArray array) {
        if (array == null) {
            return;
        }
        // An empty array leaves the current set alone, while a non-empty one replaces it
        // completely; entries that are not numbers read as 0.
        if (array.length() > 0) {
            whiteListSaleIds.clear();
            for (int index = 0; index < array.length(); index++) {
                whiteListSaleIds.add(array.optInt(index));
            }
        }
    }
}
