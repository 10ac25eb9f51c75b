/*
 * Holds two boolean flags, named for a seller equipment highlight-setting button and its
 * waiting-activation tip, and carries them between Android components as a Parcelable. appendParse
 * delegates JSON parsing to ExtraAttribute unchanged. The Parcel constructor and writeToParcel
 * form a matching two-byte round trip. Each method except describeContents first checks a static
 * thunder hook and returns what ThunderUtil.drop supplies when canDrop accepts.
 */
package com.netease.cbg.models.attributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.json.ExtraAttribute;

import org.json.JSONObject;

public class SellerEquipHighlightSettingButtonInfo extends ExtraAttribute implements Parcelable {
    public boolean showHighlightSetting;
    public boolean showHighlightSettingWaitingActiveTips;

    /**
     * Apart from the hook check, adds nothing to ExtraAttribute's parsing; neither flag is read
     * from json here.
     */
    @Override
    public void appendParse(JSONObject json, JsonElement gson) {
        if (thunder != null) {
            Class[] argClass = new Class[]{JSONObject.class, JsonElement.class};
            if (ThunderUtil.canDrop(new Object[]{json, gson}, argClass, this, thunder, false, 14502)) {
                ThunderUtil.dropVoid(new Object[]{json, gson}, argClass, this, thunder, false, 14502);
                return;
            }
        }
        ThunderUtil.canTrace(14502);
        super.appendParse(json, gson);
    }

    /**
     * Static and shared by all instances, so the check in appendParse above sees this same field.
     * The CREATOR keeps its own separate handle.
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
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14503)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argClass, this, thunder, false, 14503);
                return;
            }
        }
        ThunderUtil.canTrace(14503);
        // One byte per flag, 1 or 0, in the order the Parcel constructor reads them; only these
        // two booleans go into the parcel.
        dest.writeByte((byte) (this.showHighlightSetting ? 1 : 0));
        dest.writeByte((byte) (this.showHighlightSettingWaitingActiveTips ? 1 : 0));
    }

    protected SellerEquipHighlightSettingButtonInfo(Parcel in) {
        // Any non-zero byte decodes as true.
        this.showHighlightSetting = in.readByte() != 0;
        this.showHighlightSettingWaitingActiveTips = in.readByte() != 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. Hook ids 14500 and 14501 let
     * ThunderUtil supply the instance or the array instead.
     */
    public static final Parcelable.Creator<SellerEquipHighlightSettingButtonInfo> CREATOR = new Parcelable.Creator<SellerEquipHighlightSettingButtonInfo>() {
        public static Thunder thunder;

        @Override
        public SellerEquipHighlightSettingButtonInfo createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] argClass = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, argClass, this, thunder, false, 14500)) {
                    return (SellerEquipHighlightSettingButtonInfo) ThunderUtil.drop(new Object[]{source}, argClass, this, thunder, false, 14500);
                }
            }
            ThunderUtil.canTrace(14500);
            return new SellerEquipHighlightSettingButtonInfo(source);
        }

        @Override
        public SellerEquipHighlightSettingButtonInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] argClass = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14501)) {
                    return (SellerEquipHighlightSettingButtonInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argClass, this, thunder, false, 14501);
                }
            }
            ThunderUtil.canTrace(14501);
            return new SellerEquipHighlightSettingButtonInfo[size];
        }
    };
}
