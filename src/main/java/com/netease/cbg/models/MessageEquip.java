/*
 * Extends Equip, and its Parcel format is Equip's. parse converts the JSONObject to text and hands
 * it to JsonUtils.fromJson to map into a MessageEquip. writeToParcel, the Parcel constructor and
 * CREATOR defer to Equip. Each method first offers the call to ThunderUtil through a static
 * thunder hook.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEquip extends Equip {

    public static Thunder thunder;

    public MessageEquip() {
    }

    public static MessageEquip parse(final JSONObject json) throws JSONException {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            // Static, so the receiver passed is null and the flag is true.
            if (ThunderUtil.canDrop(new Object[]{json}, cs, null, thunder, true, 14494)) {
                return (MessageEquip) ThunderUtil.drop(new Object[]{json}, cs, null, thunder, true, 14494);
            }
        }
        ThunderUtil.canTrace(14494);
        // Unlike EquipDetail.parse, this goes through JSON text and keeps no reference to the
        // source object, so later changes to json do not reach the result.
        return JsonUtils.fromJson(json.toString(), MessageEquip.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14493)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14493);
                return;
            }
        }
        ThunderUtil.canTrace(14493);
        // Only the Equip data is written, which the Parcel constructor reads back through
        // super(in).
        super.writeToParcel(dest, flags);
    }

    protected MessageEquip(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MessageEquip> CREATOR = new Parcelable.Creator<MessageEquip>() {
        // The creator's own thunder field, not the class's, gates both methods below.
        public static Thunder thunder;

        @Override
        public MessageEquip createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 14491)) {
                    return (MessageEquip) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 14491);
                }
            }
            ThunderUtil.canTrace(14491);
            return new MessageEquip(in);
        }

        @Override
        public MessageEquip[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14492)) {
                    return (MessageEquip[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14492);
                }
            }
            ThunderUtil.canTrace(14492);
            return new MessageEquip[size];
        }
    };

}
