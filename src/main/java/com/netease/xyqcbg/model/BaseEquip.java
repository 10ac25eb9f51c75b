/*
 * Holds the identity and sale details of a listed game item as public fields, and defines equality
 * on three of them: the server id, the item id and the order serial number. equals and hashCode
 * agree because both treat a null and an empty string as the same value. getEidOrSn and
 * isSupportRemindOnsale read the same fields. Each method first offers the call to the static
 * thunder field, and when ThunderUtil.canDrop accepts it, the method returns what ThunderUtil.drop
 * gives instead of running its own body.
 */
package com.netease.xyqcbg.model;

import android.text.TextUtils;

import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class BaseEquip {
    /**
     * Shared by all instances; while it is null, each method below always runs its own body.
     */
    public static Thunder thunder;

    public String eid;
    public String game_ordersn;
    public String tag;
    public String tag_key;

    public String icon;
    public String product;
    public int serverid;
    public long price;
    public String server_name;    // 服务器名
    public String area_name; // 区名
    public int status; //订单状态
    public String capital_lock_remain_time;    //留存锁密码的剩余时间
    /**
     * Starts at -1 rather than 0, so a value that was never set can be told apart from 0.
     */
    public int pass_fair_show = -1;            //是否通过公正性展示
    public int collect_num;              //收藏数量

    public int unreplied_bargain_count; // 未回复议价数
    public int storage_type;           // 存储类型

    @Override
    public boolean equals(Object o) {
        if (thunder != null) {
            Class[] paramTypes = {Object.class};
            if (ThunderUtil.canDrop(new Object[]{o}, paramTypes, this, thunder, false, 5652)) {
                return (Boolean) ThunderUtil.drop(new Object[]{o}, paramTypes, this, thunder, false, 5652);
            }
        }
        // Anything that is not a BaseEquip falls back to Object.equals, which is identity, and a
        // null argument gives false.
        if (o == null || !(o instanceof BaseEquip)) {
            return super.equals(o);
        }
        BaseEquip another = (BaseEquip) o;

        // Only these three fields decide equality, so price, status and the rest are ignored; e.g.
        // eid null against eid "" with the same server and order counts as equal.
        return serverid == another.serverid &&
                strEquals(another.eid, eid) && strEquals(another.game_ordersn, game_ordersn)
                ;
    }

    @Override
    public int hashCode() {
        // Null and "" hash alike, matching strEquals.
        int result = serverid;
        result = 31 * result + (TextUtils.isEmpty(eid) ? 0 : eid.hashCode());
        result = 31 * result + (TextUtils.isEmpty(game_ordersn) ? 0 : game_ordersn.hashCode());
        return result;
    }

    private boolean strEquals(String str1, String str2) {
        if (thunder != null) {
            Class[] paramTypes = {String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{str1, str2}, paramTypes, this, thunder, false, 5653)) {
                return (Boolean) ThunderUtil.drop(new Object[]{str1, str2}, paramTypes, this, thunder, false, 5653);
            }
        }
        // Treats null and "" as the same value, which TextUtils.equals alone would not; any other
        // pair is compared by content.
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return true;
        }
        return TextUtils.equals(str1, str2);
    }

    public String getEidOrSn() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5654)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5654);
        }
        // Prefers the order serial number and falls back to eid, which may itself be null, only
        // when game_ordersn is null or empty.
        return TextUtils.isEmpty(game_ordersn) ? eid : game_ordersn;
    }

    public boolean isSupportRemindOnsale(ProductConfig productConfig) {

        if (thunder != null) {
            Class[] paramTypes = {ProductConfig.class};
            if (ThunderUtil.canDrop(new Object[]{productConfig}, paramTypes, this, thunder, false, 5655)) {
                return (Boolean) ThunderUtil.drop(new Object[]{productConfig}, paramTypes, this, thunder, false, 5655);
            }
        }

        // True only for status 1 when on-sale pushes are enabled in the given config;
        // productConfig must not be null, because its field is read directly.
        return status == 1 && productConfig.canPushOnsale.isEnabled();
    }
}
