/*
 * Keeps per-gift champion records split into four maps by each record's numeric type. Attaching a
 * fragment fires an HTTP request whose raw JSON body is saved through setSettingStringU.
 * loadLastWeekChampions later parses that saved string on a background task and fills the maps,
 * and the four getters look entries up by gift id. The maps are cleared only by release, so a load
 * must follow a stored response for lookups to return anything, and repeated loads overwrite
 * entries key by key.
 */
package com.netease.ccgroomsdk.controller.gift;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.callback.JsonResponseCallback;
import com.netease.cc.utils.HttpClient2;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlBuilder;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.gift.model.GiftTag;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.base.RxRoomController;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物榜单
 */
public class GiftChampionController extends RxRoomController {

    /**
     * Each maps a gift id, taken from a key under data in the stored response, to the last record
     * parsed for that id with type 1, 2, 3 or 4 respectively.
     */
    private Map<String, GiftTag> typeOneChampions = new ConcurrentHashMap<>();
    private Map<String, GiftTag> typeTwoChampions = new ConcurrentHashMap<>();
    private Map<String, GiftTag> typeThreeChampions = new ConcurrentHashMap<>();
    private Map<String, GiftTag> typeFourChampions = new ConcurrentHashMap<>();

    private static GiftChampionController instance;

    public GiftChampionController() {
    }

    /**
     * Lazily creates the shared instance with double-checked locking; after destroyInstance sets
     * it back to null, the next call builds a fresh controller.
     */
    public static GiftChampionController getInstance() {
        if (instance == null) {
            synchronized (GiftChampionController.class) {
                if (instance == null) {
                    instance = new GiftChampionController();
                }
            }
        }
        return instance;
    }

    @Override
    public void attachFragment(CCGRoomFragment fragment) {
        super.attachFragment(fragment);
        // Each attach starts a new fetch, so the stored JSON is refreshed once per attached
        // fragment.
        requestChampionList();
    }

    @Override
    protected void release() {
        super.release();
        // Only the parsed records are cleared; the stored JSON string is untouched, so a later
        // load can refill the maps from it.
        typeOneChampions.clear();
        typeTwoChampions.clear();
        typeThreeChampions.clear();
        typeFourChampions.clear();
    }

    /**
     * Releases the maps before dropping the reference, so a later getInstance starts with empty
     * maps.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    private void requestChampionList() {
        // Blanks the stored body before requesting, so a load that runs before this response
        // arrives does not parse an older body.
        AppConfig.setSettingStringU("");
        HttpClient2.request(UrlBuilder.buildUrl(ServerUrls.weekstarPath), null, new JsonResponseCallback() {
            @Override
            public void onResponse(String json, int identify) {
                // The body is stored as received and nothing is parsed here; loadLastWeekChampions
                // must be called afterwards to fill the maps.
                AppConfig.setSettingStringU(json);
            }

            // On failure the setting stays blank from the reset before the request, so a later
            // load finds nothing to parse.
            @Override
            public void onError(Exception err, int identify) {

            }
        });
    }

    /**
     * Parses whatever body requestChampionList last stored and adds to the maps without clearing
     * them first.
     */
    public void loadLastWeekChampions() {
        // Parsing runs through RxUtils with this controller, and the maps are concurrent maps
        // written here and read by the getters.
        RxHelper.runAsyncNoConsumer(new Callable<Void>() {
            @Override
            public Void call() {
                String result = AppConfig.getSettingStringU();
                if (StringUtil.isValidString(result)) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        // Any code other than 0, including a missing code that defaults to -1,
                        // leaves the maps unchanged.
                        int code = resultJson.optInt("code", -1);
                        if (code != 0) {
                            return null;
                        }

                        JSONObject data = resultJson.optJSONObject("data");
                        if (data == null) {
                            return null;
                        }

                        // Each key of data is a gift id whose value should be an array of records;
                        // keys holding anything else are skipped.
                        Iterator<String> keys = data.keys();

                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONArray array = data.optJSONArray(key);
                            if (array == null) {
                                continue;
                            }
                            // All records in one array share the key, so two records with the same
                            // type overwrite each other: types 1, 2, 1 leave the third record in
                            // typeOneChampions and the second in typeTwoChampions.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject champion = array.optJSONObject(i);
                                if (champion != null) {
                                    GiftTag giftTag = new GiftTag();
                                    // Fields map as type, uid into id, ptype into count, purl into
                                    // icon, name into url and num into sort; missing numeric
                                    // fields read as 0.
                                    giftTag.type = champion.optInt("type");
                                    giftTag.id = champion.optInt("uid");
                                    giftTag.count = champion.optInt("ptype");
                                    giftTag.icon = champion.optString("purl");
                                    giftTag.url = champion.optString("name");
                                    giftTag.sort = champion.optInt("num");
                                    giftTag.giftId = key;
                                    // Records with a type outside 1 to 4 are built but stored
                                    // nowhere.
                                    if (giftTag.type == 1) {
                                        typeOneChampions.put(key, giftTag);
                                    } else if (giftTag.type == 2) {
                                        typeTwoChampions.put(key, giftTag);
                                    } else if (giftTag.type == 3) {
                                        typeThreeChampions.put(key, giftTag);
                                    } else if (giftTag.type == 4) {
                                        typeFourChampions.put(key, giftTag);
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed body stops the parse at the failure point; records already
                        // put into the maps stay.
                        Log.error("loadGameGiftLastWeekChampion error", false);
                    }
                }

                return null;
            }
        }, this).subscribe();
    }

    public GiftTag getTypeOneChampion(Object giftId) {
        return findChampion(typeOneChampions, giftId);
    }

    public GiftTag getTypeTwoChampion(Object giftId) {
        return findChampion(typeTwoChampions, giftId);
    }

    public GiftTag getTypeThreeChampion(Object giftId) {
        return findChampion(typeThreeChampions, giftId);
    }

    public GiftTag getTypeFourChampion(Object giftId) {
        return findChampion(typeFourChampions, giftId);
    }

    /**
     * Keys are strings, so the id goes through String.valueOf: an Integer 1024 and the String
     * "1024" find the same record. A null id returns null, as does an id never parsed.
     */
    private GiftTag findChampion(Map<String, GiftTag> giftTagMap, Object giftId) {
        return giftTagMap != null && giftId != null ? giftTagMap.get(String.valueOf(giftId)) : null;
    }

}
