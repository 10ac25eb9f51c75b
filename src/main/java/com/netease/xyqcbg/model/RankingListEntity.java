/*
 * Turns ranking JSON into entities: parseList walks an array and hands each object to parse. parse
 * copies the id, icon and name strings and converts the equips string into a list of Equip through
 * JsonUtil2. Both static methods can be taken over by the Thunder hook when it is set and
 * ThunderUtil.canDrop agrees.
 */
package com.netease.xyqcbg.model;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingListEntity {
    public String mRankid;
    public String mIcon;
    public String mName;
    public List<Equip> mEquipList;

    public static Thunder thunder;

    public static List<RankingListEntity> parseList(JSONArray jsRankingList) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{jsRankingList}, argTypes, null, thunder, true, 5694)) {
                return (List<RankingListEntity>) ThunderUtil.drop(new Object[]{jsRankingList}, argTypes, null, thunder, true, 5694);
            }
        }

        List<RankingListEntity> ls = new ArrayList<RankingListEntity>();
        // A null array yields an empty, non-null list rather than null.
        if (jsRankingList == null) return ls;
        // One exception ends the whole loop, so the returned list keeps only the entries parsed
        // before the failing index; for example, a bad item at index 2 of 5 leaves 2 entities.
        try {
            for (int i = 0; i < jsRankingList.length(); i++) {
                ls.add(parse(jsRankingList.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ls;
    }

    public static RankingListEntity parse(JSONObject jsRankingEntity) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsRankingEntity}, argTypes, null, thunder, true, 5695)) {
                return (RankingListEntity) ThunderUtil.drop(new Object[]{jsRankingEntity}, argTypes, null, thunder, true, 5695);
            }
        }

        RankingListEntity rankingListEntity = new RankingListEntity();
        // optString gives an empty string for a missing key, so these three fields are never null;
        // the argument itself must be non-null.
        rankingListEntity.mRankid = jsRankingEntity.optString("rankid");
        rankingListEntity.mIcon = jsRankingEntity.optString("icon");
        rankingListEntity.mName = jsRankingEntity.optString("name");
        // If converting equips throws, mEquipList stays null while the other fields are still
        // returned.
        try {
            rankingListEntity.mEquipList = JsonUtil2.fromJsonList(jsRankingEntity.optString("equips"), Equip[].class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankingListEntity;
    }


}
