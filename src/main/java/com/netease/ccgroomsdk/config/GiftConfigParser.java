/*
 * Turns a gift config json into GiftModel objects and replaces the stored gift table with them.
 * applyGiftConfig parses the regular gifts in "conf" with parseGift and the cooperating-game gifts
 * under "coopgame_gift" with parseCoopGift. It merges both into one map keyed by gameGiftId, then
 * clears and refills the database through GiftConfigDbUtil. It also caches the default combo
 * effect and the game type gift json in AppConfig. The return value tells whether the json's
 * version matches the one asked for.
 */
package com.netease.ccgroomsdk.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.controller.gift.GiftConfigDbUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftConfigParser {

    /**
     * "conf" and "coopgame_gift" are read with throwing getters, so when either is missing the
     * method returns false before the gift table is cleared. Any later exception also yields
     * false, even if the table was already rewritten.
     */
    public static boolean applyGiftConfig(JSONObject json, String version) {
        try {
            JSONArray giftArray = json.getJSONArray("conf");
            Map<String, GiftModel> giftMap = new HashMap<>();
            if (giftArray != null && giftArray.length() > 0) {
                JSONArray defaultOptions = json.optJSONArray("default_moptions");
                for (int i = 0; i < giftArray.length(); i++) {
                    JSONObject jsonObj = giftArray.optJSONObject(i);
                    if (jsonObj != null) {
                        GiftModel gift = parseGift(jsonObj, defaultOptions);
                        // The map is keyed by id, so a later gift with the same id replaces an
                        // earlier one.
                        giftMap.put(gift.gameGiftId, gift);
                    }
                }
            }
            JSONObject coopGames = json.getJSONObject("coopgame_gift");
            if (coopGames != null) {
                Iterator<String> iterator = coopGames.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONArray list = coopGames.optJSONArray(key);
                    if (list == null) {
                        continue;
                    }
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonObj = list.optJSONObject(i);
                        if (jsonObj != null) {
                            GiftModel gift = parseCoopGift(jsonObj);
                            giftMap.put(gift.gameGiftId, gift);
                        }
                    }
                }
            }

            // The table is cleared before saving, so gifts dropped from the config do not linger.
            GiftConfigDbUtil.clearGiftConfigs();
            GiftConfigDbUtil.saveGiftConfigs(giftMap);
            JSONObject defaultCombo = json.optJSONObject("default_combo_gift_effect");
            // A missing combo effect leaves the earlier cached value in place. The game type
            // config, in contrast, is reset to "" when absent.
            if (defaultCombo != null) {
                AppConfig.setDefaultComboGiftEffect(defaultCombo.toString());
            }
            JSONObject ggTypeGifts = json.optJSONObject("gametype_gifts");
            AppConfig.setGiftGameTypeConfig(ggTypeGifts == null ? "" : ggTypeGifts.toString());
            // The config is saved whatever the version. False here only means the json's "version"
            // differs from the requested one, e.g. "b" in the json against a request for "a".
            return json.optString("version", "").equals(version);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Regular gift ids are "0_" plus the sale id; for example, saleid 42 gives "0_42".
     */
    private static GiftModel parseGift(@NonNull JSONObject jObj, @Nullable JSONArray defaultOptions) {
        GiftModel gift;
        int saleId = jObj.optInt("saleid");
        JSONArray options = jObj.optJSONArray("moptions");

        gift = new GiftModel();
        gift.saleId = saleId;
        gift.name = jObj.optString("name");
        gift.price = jObj.optInt("price");
        gift.picUrl = jObj.optString("pic");
        gift.gifUrl = jObj.optString("mgif");
        gift.gameGiftId = StringUtil.joinStrings("0_", String.valueOf(saleId));
        gift.tips = jObj.optString("desc");
        gift.paidOnly = jObj.optInt("paidonly");
        gift.max = jObj.optInt("max");
        gift.type = jObj.optInt("type");
        gift.timeLimit = jObj.optInt("timelimit");
        gift.onlyOne = jObj.optInt("onlyone");
        gift.isShow = jObj.optInt("isshow");
        gift.tag = jObj.optInt("tag");
        gift.mweight = jObj.optInt("mweight");
        gift.mall = jObj.optInt("mall");
        gift.mallGiftType = jObj.optInt("mall_gift_type");
        gift.mEffect = jObj.optString("meffect");
        gift.svgaEffect = jObj.optString("svga_effect");
        // bigEffectNum is -1 when the json has no big effect number, and the price unit defaults
        // to 1.
        gift.bigEffectNum = jObj.optInt("big_effect_num", -1);
        gift.setAllowTopcids(jObj.optJSONArray("topcid_allow"));
        gift.setAllowSubcids(jObj.optJSONArray("subcid_allow"));
        gift.setDisallowTopcids(jObj.optJSONArray("topcid_disallow"));
        gift.setDisallowSubcids(jObj.optJSONArray("subcid_disallow"));
        gift.setAllowGameTypes(jObj.optJSONArray("gametypes"));
        gift.setLimitGameTypes(jObj.optJSONArray("gift_disable_gametype"));
        gift.priceUnit = jObj.optInt("price_unit", 1);
        gift.giftCategory = jObj.optInt("gift_category");

        JSONArray giftOptions = null;
        // A gift's own non-empty moptions win. An absent or empty array falls back to the shared
        // default_moptions.
        if (options != null && options.length() != 0) {
            giftOptions = options;
        } else if (defaultOptions != null) {
            giftOptions = defaultOptions;
        }
        if (giftOptions != null && giftOptions.length() > 0) {
            int count = giftOptions.length();
            int[] optionArray = new int[count];
            String[] descArray = new String[count];

            // Each option is a one-key object whose key is the count and whose value is its text;
            // for example, {"10":"x"} gives option 10 with text "x". A key that is not an integer
            // throws here, which makes applyGiftConfig return false.
            for (int i = 0; i < count; i++) {
                JSONObject option = giftOptions.optJSONObject(i);
                String key = option.keys().next();
                optionArray[i] = Integer.valueOf(key);
                descArray[i] = option.optString(key);
            }

            gift.setOptions(optionArray);
            gift.setOptionsDesc(descArray);
        }

        return gift;
    }

    /**
     * Cooperating-game gifts keep only id, name, price and icon. gameGiftId joins the app id and
     * the gift id; for example, appid "a" and gift_id 5 give "a_5".
     */
    private static GiftModel parseCoopGift(@NonNull JSONObject jObj) {
        GiftModel gift;
        String key = jObj.optString("appid");
        int saleId = jObj.optInt("gift_id");
        gift = new GiftModel();
        gift.saleId = saleId;
        gift.name = jObj.optString("name");
        gift.price = jObj.optInt("price");
        gift.gameGiftId = StringUtil.joinStrings(key, "_", String.valueOf(saleId));
        gift.picUrl = jObj.optString("icon");

        return gift;
    }
}
