/*
 * Extends Equip with a copy of the JSON it was parsed from and keeps Equip's Parcel format
 * unchanged. parse builds the object through Equip.parse and then attaches the source JSON.
 * writeToParcel, the Parcel constructor and CREATOR defer to Equip for the actual field data.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipDetail extends Equip {

    public static Thunder thunder;

    /**
     * transient keeps this field out of Java serialization. Neither writeToParcel nor the Parcel
     * constructor here touches it, so it is null on an instance rebuilt from a Parcel.
     */
    public transient JSONObject rawJson;

    public EquipDetail() {
    }

    public static EquipDetail parse(final JSONObject json) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            // As a static method it passes null as the receiver and true as the flag, where the
            // instance methods pass this and false.
            if (ThunderUtil.canDrop(new Object[]{json}, cs, null, thunder, true, 14448)) {
                return (EquipDetail) ThunderUtil.drop(new Object[]{json}, cs, null, thunder, true, 14448);
            }
        }
        ThunderUtil.canTrace(14448);
        EquipDetail ed = Equip.parse(json, EquipDetail.class);
        // Stores the same JSONObject reference that was passed in, so later changes to json show
        // through rawJson.
        ed.rawJson = json;
        return ed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14447)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14447);
                return;
            }
        }
        ThunderUtil.canTrace(14447);
        super.writeToParcel(dest, flags);
    }

    protected EquipDetail(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EquipDetail> CREATOR = new Parcelable.Creator<EquipDetail>() {
        public static Thunder thunder;

        @Override
        public EquipDetail createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 14445)) {
                    return (EquipDetail) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 14445);
                }
            }
            ThunderUtil.canTrace(14445);
            return new EquipDetail(in);
        }

        @Override
        public EquipDetail[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14446)) {
                    return (EquipDetail[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14446);
                }
            }
            ThunderUtil.canTrace(14446);
            return new EquipDetail[size];
        }
    };

}
