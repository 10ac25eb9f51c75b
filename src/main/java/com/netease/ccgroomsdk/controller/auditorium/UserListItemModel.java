/*
 * Holds one row of a room's viewer list, built from a numeric-keyed room payload by
 * parserFromJson, from a named-key search result by parseFromSearchResponse, or as a trailing tip
 * row by createLastTipItem. getWeight and getWeightWithoutSelf turn role, guard, noble and wealth
 * level into one sort score, and getShowNick picks the name to display. equals and hashCode let
 * collections treat rows with the same eid, or the same uid other than -1, as one viewer.
 */
package com.netease.ccgroomsdk.controller.auditorium;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListItemModel implements Serializable {
    //guard等级参与排序时乘以的权重
    public static final int WEIGHT_GUARD = 10000;
    public static final int WEIGHT_NOBLE = 10000;
    //role参与排序的权重
    public static final int WEIGHT_HORSE = 1;

    public static final int ITEM_TYPE_USER_ITEM = 1;
    public static final int ITEM_TYPE_LAST_TIP_ITEM = 2;

    /**
     * Identifiers given to the tip row; -2 keeps them apart from the -1 defaults that unparsed
     * rows carry.
     */
    public static final int LAST_ITEM_UID = -2;
    public static final String LAST_ITEM_EID = "-2";
    public String ccid = "-1";
    public String eid = "-1";
    public int uid = -1;

    public String roomCard = ""; //(199)
    public String gameNick = "";
    public String nickname = ""; //(197)

    public String showNick = "";
    public String avatorUrl = ""; //(209)

    public int loginClientType = -1;

    public String purl = "";
    public int ptype = -1;

    public int level = -1;
    public int gender = 0; //性别(4)
    public int wealthLevel = 0; //财富等级 (141)
    public int type = ITEM_TYPE_USER_ITEM;


    public int role = -1; //(146)
    public int guard = -1; //(143)守护
    public int noble = -1; //(142)贵族
    public boolean isStealth = false; //(151) 隐身

    public static UserListItemModel createLastTipItem() {
        UserListItemModel model = new UserListItemModel();
        model.type = ITEM_TYPE_LAST_TIP_ITEM;
        model.uid = LAST_ITEM_UID;
        model.eid = LAST_ITEM_EID;
        return model;
    }

    /**
     * Missing keys fall back to 0 from optInt and to an empty string from optString, not to the
     * field defaults, so a parsed row with no "129" gets uid 0 rather than -1.
     */
    public static UserListItemModel parserFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        UserListItemModel userlistBean = new UserListItemModel();

        userlistBean.gender = jsonObject.optInt("4");
        userlistBean.loginClientType = jsonObject.optInt("72");
        userlistBean.ptype = jsonObject.optInt("124");
        userlistBean.purl = jsonObject.optString("125");

        userlistBean.eid = jsonObject.optString("128");
        userlistBean.uid = jsonObject.optInt("129");
        userlistBean.ccid = jsonObject.optString("130");
        userlistBean.level = jsonObject.optInt("131");
        userlistBean.wealthLevel = jsonObject.optInt("141");
        userlistBean.noble = jsonObject.optInt("142");
        userlistBean.guard = jsonObject.optInt("143");
        userlistBean.nickname = jsonObject.optString("197");
        userlistBean.roomCard = jsonObject.optString("199");
        userlistBean.role = jsonObject.optInt("146");
        userlistBean.type = ITEM_TYPE_USER_ITEM;
        userlistBean.showNick = jsonObject.optString("211");
        userlistBean.avatorUrl = jsonObject.optString("209");
        // Only the value 1 marks the user as stealth; any other value or a missing key gives
        // false.
        userlistBean.isStealth = jsonObject.optInt("151") == 1;

        return userlistBean;
    }

    public long getWeight() {

        // The tip row scores -1 whatever its other fields hold.
        if (type == ITEM_TYPE_LAST_TIP_ITEM) {
            return -1;
        }
        //将自己的权重设置为最大值
        String userId = UserInfoController.getInstance().userId;
        // A userId of "0" skips the self check, so then no row gets the top score; otherwise the
        // row whose uid equals the current userId scores Integer.MAX_VALUE.
        if (!userId.equals("0")) {
            if (userId.equals(String.valueOf(uid))) {
                return Integer.MAX_VALUE;
            }
        }
        int nobleWeight = 0;
        // A noble value of 100 or more is multiplied by 10000 and a smaller one by 100; for
        // example role 2, guard 1, noble 50 and wealth 10 give 2 + 10000 + 5000 + 10 = 15012,
        // while noble 120 alone adds 1200000.
        if (noble >= 100) {
            nobleWeight = noble * WEIGHT_NOBLE;
        } else {
            nobleWeight = noble * 100;
        }

        long weight = (role * WEIGHT_HORSE) + (guard * WEIGHT_GUARD) + nobleWeight + wealthLevel;
        return weight;
    }

    /**
     * Gives the same score as getWeight but without the tip-row and current-user cases, so the
     * current user is ranked by their own fields.
     */
    public long getWeightWithoutSelf() {
        int nobleWeight = 0;
        if (noble >= 100) {
            nobleWeight = noble * WEIGHT_NOBLE;
        } else {
            nobleWeight = noble * 100;
        }
        long weight = (role * WEIGHT_HORSE) + (guard * WEIGHT_GUARD) + nobleWeight + wealthLevel;
        return weight;
    }


    public String getShowNick() {
        if (showNick != null && !showNick.isEmpty()) {
            return showNick;
        }

        // Falls back from a non-empty showNick to roomCard, then gameNick, then nickname, and
        // returns nickname even when it is empty.
        return !roomCard.isEmpty() ? roomCard : !gameNick.isEmpty() ? gameNick : nickname;
    }


    /**
     * Returns an empty list rather than null when json is null or holds no non-empty "result"
     * array.
     */
    public static List<UserListItemModel> parseFromSearchResponse(JSONObject json) {
        List<UserListItemModel> userlistList = new ArrayList<>();
        if (json != null) {
            JSONArray results = json.optJSONArray("result");
            if (results != null && results.length() > 0) {
                for (int index = 0; index < results.length(); index++) {
                    JSONObject jsonObject = results.optJSONObject(index);
                    UserListItemModel userlistBean = new UserListItemModel();
                    userlistBean.uid = jsonObject.optInt("uid");
                    userlistBean.nickname = jsonObject.optString("name");
                    userlistBean.loginClientType = jsonObject.optInt("client_type");
                    // ccid and eid arrive as numbers here and are stored as decimal strings, so a
                    // missing value becomes "0".
                    userlistBean.ccid = String.valueOf(jsonObject.optInt("ccid"));
                    userlistBean.role = jsonObject.optInt("role");
                    userlistBean.avatorUrl = jsonObject.optString("head");
                    userlistBean.wealthLevel = jsonObject.optInt("wealth");
                    userlistBean.noble = jsonObject.optInt("vip");
                    userlistBean.guard = jsonObject.optInt("protect");
                    userlistBean.eid = String.valueOf(jsonObject.optInt("eid"));
                    userlistList.add(userlistBean);
                }
            }
        }
        Comparator<UserListItemModel> comparator = new Comparator<UserListItemModel>() {
            @Override
            public int compare(UserListItemModel model0, UserListItemModel model1) {
                return compareByRole(model0, model1);
            }

            //按照role排序
            private int compareByRole(UserListItemModel model0, UserListItemModel model1) {
                int result = 0;
                // A higher role sorts first; equal roles compare as 0, and Collections.sort is
                // stable, so those rows keep their server order.
                if (model0.role == model1.role) {
                    return 0;
                }
                if (model0.role > model1.role) {
                    result = -1;
                } else {
                    result = 1;
                }
                return result;
            }
        };
        // A sort failure is only printed, and the list is still returned.
        try {
            Collections.sort(userlistList, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userlistList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        // For example, two tip rows are equal through eid "-2", and two parsed rows with uid 0 are
        // equal because 0 is not -1.
        UserListItemModel viewer = (UserListItemModel) o;
        // Two items are equal when they share an eid, or when they share a uid other than -1.
        // Since either field alone can make two items equal, hashCode uses neither field.
        return (uid != -1 && uid == viewer.uid) || eid.equals(viewer.eid);
    }

    @Override
    public int hashCode() {
        // equals matches on uid or on eid alone, so only a constant hash stays consistent with it.
        int hashCode = 0;
        return hashCode;
    }


}
