/*
 * Reads one optional tip string from a nested share_promotion_info JSON object on top of
 * ExtraAttribute's parsing. It carries that string between Android components as a Parcelable
 * whose only payload is the tip. can_join_promote_tips is set only by appendParse or by the Parcel
 * constructor. Each method except describeContents consults a static thunder hook before its
 * normal body.
 */
package com.netease.cbg.models.attributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.json.ExtraAttribute;

import org.json.JSONObject;

public class SellerEquipPromotionInfo extends ExtraAttribute implements Parcelable {
    public String can_join_promote_tips;

    @Override
    public void appendParse(JSONObject json, JsonElement gson) {
        if (thunder != null) {
            Class[] argClass = new Class[]{JSONObject.class, JsonElement.class};
            if (ThunderUtil.canDrop(new Object[]{json, gson}, argClass, this, thunder, false, 14506)) {
                ThunderUtil.dropVoid(new Object[]{json, gson}, argClass, this, thunder, false, 14506);
                return;
            }
        }
        ThunderUtil.canTrace(14506);
        super.appendParse(json, gson);
        // json must be non-null here. optJSONObject gives null when the key is missing or holds
        // something other than an object, and the tip then keeps whatever value it already had.
        JSONObject spromoJson = json.optJSONObject("share_promotion_info");
        if (spromoJson != null) {
            // optString returns an empty string for an absent key, so {"share_promotion_info":{}}
            // sets the tip to an empty string, not null.
            can_join_promote_tips = spromoJson.optString("can_join_promote_tips");
        }
    }

    /**
     * Static, so the check in appendParse above reads this same field even though it is declared
     * later.
     */
    public static Thunder thunder;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argClass = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14507)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14507);
                return;
            }
        }
        ThunderUtil.canTrace(14507);
        // writeString and readString keep null distinct from an empty string, so a tip that was
        // never parsed stays null after the round trip.
        dest.writeString(this.can_join_promote_tips);
    }

    protected SellerEquipPromotionInfo(Parcel in) {
        this.can_join_promote_tips = in.readString();
    }

    /**
     * Rebuilds the single-string payload through the protected constructor, unless hook ids 14504
     * or 14505 supply the result.
     */
    public static final Creator<SellerEquipPromotionInfo> CREATOR = new Creator<SellerEquipPromotionInfo>() {
        public static Thunder thunder;

        public SellerEquipPromotionInfo createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] argClass = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, argClass, this, thunder, false, 14504)) {
                    return (SellerEquipPromotionInfo) ThunderUtil.drop(new Object[]{source}, argClass, this, thunder, false, 14504);
                }
            }
            ThunderUtil.canTrace(14504);
            return new SellerEquipPromotionInfo(source);
        }

        public SellerEquipPromotionInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] argClass = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14505)) {
                    return (SellerEquipPromotionInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14505);
                }
            }
            ThunderUtil.canTrace(14505);
            return new SellerEquipPromotionInfo[size];
        }
    };
}
