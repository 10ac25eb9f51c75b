/*
 * Carries extra display data for an equip listing, mostly as raw Gson JsonElement trees, and moves
 * it across an Android Parcel. writeToParcel and the Parcel constructor walk the same twelve
 * fields in the same order. writeJsonElement and readJsonElement frame each JSON field as a
 * presence byte followed by its JSON text. writeToParcel and the two JSON helpers first offer the
 * call to ThunderUtil when the static thunder is set, and skip their own body when
 * ThunderUtil.canDrop accepts it.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class EquipOtherInfo implements Parcelable {
    /**
     * Static hook shared by all instances and by the two static helpers; while it is null, every
     * method runs its own body.
     */
    public static Thunder thunder;
    public JsonElement basic_attrs;
    public JsonElement top_mounts;
    public JsonElement top_heros;
    public JsonElement top_skins;
    public JsonElement top_soul_hunter;
    public JsonElement top_cards;

    public String icon_background_image;
    // id5 rows: the card list (top_icon_list) and the two description lines
    public JsonElement top_icon_list;
    public String desc_sumup_new;
    public String extra_desc_sumup_short;
    // hp rows: the custom show list and the clothes shown beside the cards
    public JsonElement custom_top_show;
    public JsonElement top_clothes;

    public EquipOtherInfo() {
    }

    /**
     * Reads must follow exactly the order writeToParcel writes; adding, removing or moving a field
     * on one side only shifts every later read onto the wrong value.
     */
    protected EquipOtherInfo(Parcel in) {
        basic_attrs = readJsonElement(in);
        top_mounts = readJsonElement(in);
        top_heros = readJsonElement(in);
        top_skins = readJsonElement(in);
        top_soul_hunter = readJsonElement(in);
        top_cards = readJsonElement(in);
        icon_background_image = in.readString();
        top_icon_list = readJsonElement(in);
        desc_sumup_new = in.readString();
        extra_desc_sumup_short = in.readString();
        custom_top_show = readJsonElement(in);
        top_clothes = readJsonElement(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When thunder is set and canDrop accepts this call, dropVoid handles it and nothing is
        // written here.
        if (thunder != null) {
            Class[] ayInt = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, ayInt, this, thunder, false, 2751)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, ayInt, this, thunder, false, 2751);
                return;
            }
        }
        writeJsonElement(basic_attrs, dest);
        writeJsonElement(top_mounts, dest);
        writeJsonElement(top_heros, dest);
        writeJsonElement(top_skins, dest);
        writeJsonElement(top_soul_hunter, dest);
        writeJsonElement(top_cards, dest);
        dest.writeString(icon_background_image);
        writeJsonElement(top_icon_list, dest);
        dest.writeString(desc_sumup_new);
        dest.writeString(extra_desc_sumup_short);
        writeJsonElement(custom_top_show, dest);
        writeJsonElement(top_clothes, dest);
    }

    // writes a presence byte, then the element as a JSON string
    public static void writeJsonElement(JsonElement element, Parcel dest) {
        if (thunder != null) {
            Class[] ayInt = new Class[]{JsonElement.class, Parcel.class};
            if (ThunderUtil.canDrop(new Object[]{element, dest}, ayInt, null, thunder, true, 2752)) {
                ThunderUtil.dropVoid(new Object[]{element, dest}, ayInt, null, thunder, true, 2752);
                return;
            }
        }
        // Example: a null element writes only byte 0, while an object {"a":1} writes byte 1 and
        // then the string {"a":1}.
        dest.writeByte((byte) (element == null ? 0 : 1));
        if (element != null) {
            dest.writeString(element.toString());
        }
    }

    public static JsonElement readJsonElement(Parcel in) {
        if (thunder != null) {
            Class[] ayInt = new Class[]{Parcel.class};
            if (ThunderUtil.canDrop(new Object[]{in}, ayInt, null, thunder, true, 2753)) {
                return (JsonElement) ThunderUtil.drop(new Object[]{in}, ayInt, null, thunder, true, 2753);
            }
        }
        // Only a byte of exactly 1 counts as present, and only then is one string read; for a 0
        // byte nothing more is consumed.
        boolean notNull = in.readByte() == 1;
        if (notNull) {
            // The string is read as the parse argument before parsing begins, so a parse failure
            // still leaves the parcel positioned after this field; the failure is printed and null
            // is returned.
            try {
                return new JsonParser().parse(in.readString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Creator has its own static thunder, separate from the outer class's, so each is set on
     * its own. Calls it does not divert build through the Parcel constructor or allocate an array
     * of nulls.
     */
    public static final Creator<EquipOtherInfo> CREATOR = new Creator<EquipOtherInfo>() {

        public static Thunder thunder;

        @Override
        public EquipOtherInfo createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] ayInt = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, ayInt, this, thunder, false, 2749)) {
                    return (EquipOtherInfo) ThunderUtil.drop(new Object[]{in}, ayInt, this, thunder, false, 2749);
                }
            }
            return new EquipOtherInfo(in);
        }

        @Override
        public EquipOtherInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] ayInt = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, ayInt, this, thunder, false, 2750)) {
                    return (EquipOtherInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, ayInt, this, thunder, false, 2750);
                }
            }
            return new EquipOtherInfo[size];
        }
    };
}
