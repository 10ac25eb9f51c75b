/*
 * Stores gift configuration in a greenDAO table and reads it back as GiftModel objects, including
 * a filter for the gifts available in a given channel and game type. Saving converts each map
 * value into a row inside one transaction, and the two lookups return the last matching row.
 * getAvailableGifts queries the candidate types ordered by weight, then applies game-type,
 * allow-list and deny-list checks in memory. Every public method catches its exceptions and logs
 * them, so a failure shows up only as a null result or a silent no-op. The two private converters
 * mirror each other field for field, and null numeric columns fall back to GiftModel defaults.
 */
package com.netease.ccgroomsdk.controller.gift;

import com.netease.cc.common.log.Log;
import com.netease.cc.db.DaoManager;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.config.AppConfig;

import de.greenrobot.dao.query.WhereCondition;

import greendao.common.GiftConfigInfo;
import greendao.common.GiftConfigInfoDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存礼物配置信息
 */
public class GiftConfigDbUtil {

    private static final String TAG_CHANNEL = "ChannelConfigDBUtil";
    private static final String TAG_GIFT = "TAG_GIFT";

    /**
     * Rows are inserted without deleting existing ones, so clearGiftConfigs has to run first if
     * the table should be replaced. The map keys are ignored.
     */
    public static void saveGiftConfigs(Map<String, GiftModel> giftList) {
        try {
            GiftConfigInfoDao childGiftConfigDao = DaoManager.getInstance()
                    .getGiftConfigInfoDao2();
            // If the DAO is unavailable, nothing is saved and nothing is logged.
            if (childGiftConfigDao != null) {
                childGiftConfigDao.insertInTx(toConfigInfoList(giftList));
            }
        } catch (Exception e) {
            Log.d(TAG_CHANNEL, "storeGiftConfig exception!", true);
        }
    }

    public static void clearGiftConfigs() {
        try {
            GiftConfigInfoDao childGiftConfigDao = DaoManager.getInstance()
                    .getGiftConfigInfoDao2();
            if (childGiftConfigDao != null) {
                childGiftConfigDao.deleteAll();
            }
        } catch (Exception e) {
            Log.d(TAG_CHANNEL, "deleteGiftData exception!", true);
        }
    }

    /**
     * Returns null when the DAO is missing, no row matches, or the query throws. With duplicate
     * rows, the last one in query order wins, and the query sets no order.
     */
    public static GiftModel getGiftById(int id) {
        try {
            GiftConfigInfoDao childGiftConfigDao = DaoManager.getInstance()
                    .getGiftConfigInfoDao2();
            GiftConfigInfo config;
            if (childGiftConfigDao != null) {
                List<GiftConfigInfo> list = childGiftConfigDao.queryBuilder()
                        .where(GiftConfigInfoDao.Properties.GiftId.eq(id))
                        .build().list();
                if (list != null && list.size() > 0) {
                    int count = list.size();
                    config = list.get(count - 1);
                    return toGiftModel(config);
                }
            }
        } catch (Exception e) {
            Log.d(TAG_CHANNEL, "getGiftData exception!" + id, true);
        }
        return null;
    }
    /**
     * Same resolution as getGiftById, but it matches the string game-gift id column instead.
     */
    public static GiftModel getGiftByGameGiftId(String gameGiftId) {
        try {
            GiftConfigInfoDao childGiftConfigDao = DaoManager.getInstance()
                    .getGiftConfigInfoDao2();
            GiftConfigInfo config;
            if (childGiftConfigDao != null) {
                List<GiftConfigInfo> list = childGiftConfigDao.queryBuilder()
                        .where(GiftConfigInfoDao.Properties.GameGiftId.eq(gameGiftId))
                                .build().list();
                if (list != null && list.size() > 0) {
                    int count = list.size();
                    config = list.get(count - 1);
                    return toGiftModel(config);
                }
            }
        } catch (Exception e) {
            Log.d(TAG_CHANNEL, "getGameGiftDataById exception!" + gameGiftId, true);
        }
        return null;
    }

    /**
     * 根据topcid，subcid和游戏id过滤礼物
     */
    public static List<GiftModel> getAvailableGifts(int anchorTopCid, int anchorSubCid, int currentGameType) {
        // Null is returned when the DAO is missing, the query finds no rows, or the query throws.
        // If an exception happens mid-loop, the gifts added so far are returned. If rows exist but
        // none pass, the result is an empty list.
        List<GiftModel> availableGifts = null;

        try {
            GiftConfigInfoDao childGiftConfigDao = DaoManager.getInstance()
                    .getGiftConfigInfoDao2();
            if(childGiftConfigDao == null) {
                return null;
            }

            // type 为0、mall 为1 且 mallGiftType 为3 的商城礼物
            WhereCondition mallGiftCondition = childGiftConfigDao.queryBuilder()
                    .and(GiftConfigInfoDao.Properties.Type.eq(0),
                            GiftConfigInfoDao.Properties.Mall.eq(1),
                            GiftConfigInfoDao.Properties.MallGiftType.eq(3));

            List<GiftConfigInfo> list = childGiftConfigDao.queryBuilder()
                    .whereOr(GiftConfigInfoDao.Properties.Type.eq(1), GiftConfigInfoDao.Properties.Type.eq(3),
                            new WhereCondition[]{mallGiftCondition})
                    .orderAsc(GiftConfigInfoDao.Properties.MWeight, GiftConfigInfoDao.Properties.GiftId)
                    .build().list();

            if (list == null || list.size() <= 0) {
                return null;
            }

            int count = list.size();
            availableGifts = new ArrayList();

            List<Integer> customIds = null;

            // The config maps a game-type string to sale ids. For example, {"5":[10,12]} with
            // currentGameType 5 yields customIds [10,12].
            String customStr = AppConfig.getGiftGameTypeConfig();
            if (StringUtil.isValidString(customStr)) {
                // customIds becomes non-null but empty when the key is absent or parsing fails,
                // and isAllowedForGameType treats that like null.
                customIds = new ArrayList<>();
                try {
                    JSONObject gameGiftConfigJson = new JSONObject(customStr);
                    JSONArray typeGiftIds = gameGiftConfigJson.optJSONArray(String.valueOf(currentGameType));
                    if (typeGiftIds != null) {
                        int size = typeGiftIds.length();
                        for (int i = 0; i < size; i++) {
                            customIds.add(typeGiftIds.optInt(i));
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG_CHANNEL, "getGameGiftConfig parse gameType gifts error : " + e, true);
                }
            }

            for(int i=0; i<count; i++) {
                GiftModel gift = toGiftModel(list.get(i));
                // This re-checks type and also checks isShow, which the query did not filter on.
                boolean show = isGiftShowable(gift);
                boolean allowByGameType = isAllowedForGameType(gift, currentGameType, customIds);

                if(!show) {
                    continue;
                }

                boolean allowByTopCid = false;
                // An empty allow string allows every top cid.
                if(StringUtil.isEmptyOrNull(gift.topcidAllow)) {
                    allowByTopCid = true;
                } else if(containsId(anchorTopCid, gift.getAllowTopcids())) {
                    allowByTopCid = true;
                }
                // The game-type check is folded into both allow flags, so a game-type rejection
                // blocks the gift.
                allowByTopCid = allowByTopCid && allowByGameType;

                boolean allowBySubCid = false;
                if(StringUtil.isEmptyOrNull(gift.subcidAllow)) {
                    allowBySubCid = true;
                } else if(containsId(anchorSubCid, gift.getAllowSubcids())) {
                    allowBySubCid = true;
                }
                allowBySubCid = allowBySubCid && allowByGameType;

                // Deny lists override allow lists: a cid present in both allow and deny lists is
                // excluded.
                boolean disallowedByTopCid = false;
                if(!StringUtil.isEmptyOrNull(gift.topcidDisallow)
                        && containsId(anchorTopCid, gift.getDisallowTopcids())) {
                    disallowedByTopCid = true;
                }

                boolean disallowedBySubcid = false;
                if(!StringUtil.isEmptyOrNull(gift.subcidDisallow)
                        && containsId(anchorSubCid, gift.getDisallowSubcids())) {
                    disallowedBySubcid = true;
                }

                if(allowByTopCid && allowBySubCid && !disallowedByTopCid && !disallowedBySubcid) {
                    availableGifts.add(gift);
                }
            }
        } catch (Exception e) {
            Log.warn(TAG_GIFT, "getGameGiftConfig exception!", e, true);
        }

        return availableGifts;
    }

    /**
     * && binds tighter than ||. For example, type 3 with isShow 1 passes, and type 0 with mall 1
     * and mallGiftType 3 passes whatever its isShow is.
     */
    private static boolean isGiftShowable(GiftModel gift) {
        return (gift.type == 1 || gift.type == 3) && (gift.isShow == 1 || gift.isShow == 3)
                || (gift.type == 0 && gift.mall == 1 && gift.mallGiftType == 3);
    }

    /**
     * A non-empty customIds list replaces the gift's own gameTypesAllow, and only saleId
     * membership counts. Otherwise an empty gameTypesAllow allows any type, and a valid one
     * requires gameType to be listed. A null gift, or a string that fails both StringUtil checks,
     * gives false.
     */
    private static boolean isAllowedForGameType(GiftModel gift, int gameType, List<Integer> customIds) {
        boolean allowed = false;
        if (gift != null) {
            if (customIds != null && customIds.size() > 0) {
                allowed = customIds.contains(gift.saleId);
            } else {
                if (StringUtil.isEmptyOrNull(gift.gameTypesAllow)) {
                    allowed = true;
                } else if (StringUtil.isValidString(gift.gameTypesAllow)) {
                    allowed = containsId(gameType, gift.getAllowGameTypes());
                }
            }
        }

        return allowed;
    }

    /**
     * 检查指定的id是否存在于ids数组中
     */
    private static boolean containsId(int targetId, int[] ids) {
        // A null array contains nothing, so the result is false.
        if(ids != null) {
            for (int id : ids) {
                if (targetId == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<GiftConfigInfo> toConfigInfoList(Map<String, GiftModel> giftList) {
        List<GiftConfigInfo> configList = new ArrayList<>();
        for (GiftModel gift : giftList.values()) {
            configList.add(toConfigInfo(gift));
        }
        return configList;
    }

    /**
     * This copies the same field set that toGiftModel reads back, so a save followed by a load
     * round-trips every stored field.
     */
    private static GiftConfigInfo toConfigInfo(GiftModel gift) {
        GiftConfigInfo config = new GiftConfigInfo();
        config.setGiftName(gift.name);
        config.setGiftPrice(gift.price);
        config.setPicUrl(gift.picUrl);
        config.setGifUrl(gift.gifUrl);
        config.setGiftId(gift.saleId);
        config.setGameGiftId(gift.gameGiftId);
        config.setType(gift.type);
        config.setPaidOnly(gift.paidOnly);
        config.setMax(gift.max);
        config.setGiftCategory(gift.giftCategory);
        config.setTimeLimit(gift.timeLimit);
        config.setOnlyOne(gift.onlyOne);
        config.setIsShow(gift.isShow);
        config.setTag(gift.tag);
        config.setMWeight(gift.mweight);
        config.setMall(gift.mall);
        config.setMallGiftType(gift.mallGiftType);
        config.setPriceUnit(gift.priceUnit);
        config.setBigEffectNum(gift.bigEffectNum);
        config.setTips(gift.tips);
        config.setOptions(gift.options);
        config.setOptionsDesc(gift.optionsDesc);
        config.setTopCidAllow(gift.topcidAllow);
        config.setSubCidAllow(gift.subcidAllow);
        config.setGameTypesAllow(gift.gameTypesAllow);
        config.setGiftDisableGameType(gift.giftDisableGameType);
        config.setMEffect(gift.mEffect);
        config.setSvgaEffect(gift.svgaEffect);
        return config;
    }

    private static GiftModel toGiftModel(GiftConfigInfo config) {
        GiftModel gift = new GiftModel();
        gift.name = config.getGiftName();
        gift.picUrl = config.getPicUrl();
        gift.gifUrl = config.getGifUrl();
        gift.saleId = config.getGiftId();
        gift.gameGiftId = config.getGameGiftId();
        gift.tips = config.getTips();
        gift.options = config.getOptions();
        gift.optionsDesc = config.getOptionsDesc();
        gift.topcidAllow = config.getTopCidAllow();
        gift.subcidAllow = config.getSubCidAllow();
        gift.gameTypesAllow = config.getGameTypesAllow();
        gift.giftDisableGameType = config.getGiftDisableGameType();
        gift.mEffect = config.getMEffect();
        gift.svgaEffect = config.getSvgaEffect();

        // Numeric columns come back as nullable wrappers. Checking for null avoids an unboxing
        // exception and keeps the GiftModel default for that field.
        if (config.getGiftPrice() != null) {
            gift.price = config.getGiftPrice();
        }
        if (config.getType() != null) {
            gift.type = config.getType();
        }
        if (config.getPaidOnly() != null) {
            gift.paidOnly = config.getPaidOnly();
        }
        if (config.getMax() != null) {
            gift.max = config.getMax();
        }
        if (config.getGiftCategory() != null) {
            gift.giftCategory = config.getGiftCategory();
        }
        if (config.getTimeLimit() != null) {
            gift.timeLimit = config.getTimeLimit();
        }
        if (config.getOnlyOne() != null) {
            gift.onlyOne = config.getOnlyOne();
        }
        if (config.getIsShow() != null) {
            gift.isShow = config.getIsShow();
        }
        if (config.getTag() != null) {
            gift.tag = config.getTag();
        }
        if (config.getMWeight() != null) {
            gift.mweight = config.getMWeight();
        }
        if (config.getMall() != null) {
            gift.mall = config.getMall();
        }
        if (config.getMallGiftType() != null) {
            gift.mallGiftType = config.getMallGiftType();
        }
        if (config.getPriceUnit() != null) {
            gift.priceUnit = config.getPriceUnit();
        }
        if (config.getBigEffectNum() != null) {
            gift.bigEffectNum = config.getBigEffectNum();
        }

        return gift;
    }

}
