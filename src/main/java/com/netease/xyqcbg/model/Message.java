package com.netease.xyqcbg.model;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.BaseMessage;
import com.netease.cbg.models.Equip;

/**
 * Message shown to the user, including bargain details.
 */
public class Message extends BaseMessage {
    public static Thunder thunder;
    public String icon;
    public String title;
    public String subtitle; // the row's second line (MessageAdapter)
    public int msg_type;
    // the message's serial number and its server, by which the non-XYQ products fetch its detail
    public String msg_sn;
    public String serverid;
    public Equip equip;
    public boolean replied = false;
    public int bargain_status;
    public String bargain_status_desc;
    public String send_time_raw;
    public com.netease.cbg.module.xyqbargain.model.BargainPrepayInfo bargain_prepay_info; // 定金还价信息
    public long bargain_price;
    public String new_price;
    public String old_price;
    public boolean is_expired;
    public int bargainid;
    public boolean is_top_price;
    public boolean can_respond;
    public boolean new_msg;
    public boolean is_changed; // the message's equip changed since it was sent (MessageAdapter's mark)
    public String pay_loc;
    public String bargain_extra_msg;
    public String ignore_tips;

    /**
     * 最佳议价金额
     */
    public int valid_cheapest_price;

    @Override
    public boolean equals(Object o) {

        if (thunder != null) {
            Class[] paramTypes = {Object.class};
            if (ThunderUtil.canDrop(new Object[]{o}, paramTypes, this, thunder, false, 5692)) {
                return (Boolean) ThunderUtil.drop(new Object[]{o}, paramTypes, this, thunder, false, 5692);
            }
        }
        if (o == null) {
            return false;
        }
        if (o instanceof Message) {
            // Equal when both share a non-empty msgid, or both share a non-zero bargainid.
            boolean equal = (!TextUtils.isEmpty(msgid) && TextUtils.equals(msgid, ((Message) o).msgid)) || (bargainid != 0 && (bargainid == ((Message) o).bargainid));
            return equal;
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {

        // A Thunder hook may supply the hash instead.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5693)) {
            return (Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5693);
        }
        // equals() may match on msgid alone or on bargainid alone, so all messages share one hash.
        return 0;
    }
}
