/*
 * Holds one Kind entry (id, parent id, name, icon, flags and a list of child Kind entries) and
 * moves it through Android Parcel objects. writeToParcel and the protected Parcel constructor must
 * handle the same fields in the same order. CREATOR is the entry point the platform uses to
 * rebuild instances, and it recurses into children through itself.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.List;
import java.util.Map;

public class Kind implements Parcelable {
    // Hotfix hook; when set, calls may be redirected through ThunderUtil
    public static Thunder thunder;
    public int kindid;
    public int parent_kindid;
    public String kind_name;
    public String equip_type;
    public String icon;
    public List<Kind> childs;
    public boolean is_fairshow = false;
    public boolean need_query_all = false;
    public Map<String, String> query_cond;
    public String recommend_search_type;

    public Kind() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. query_cond is not in the
     * stream, so a rebuilt Kind has it null.
     */
    protected Kind(Parcel in) {
        kindid = in.readInt();
        kind_name = in.readString();
        // Recurses through CREATOR for each child. A list written as null comes back as null
        // rather than as an empty list.
        childs = in.createTypedArrayList(CREATOR);
        // Booleans travel as one byte, 1 or 0, so any nonzero byte reads as true.
        is_fairshow = in.readByte() != 0;
        need_query_all = in.readByte() != 0;
        recommend_search_type = in.readString();
        equip_type = in.readString();
        icon = in.readString();
        parent_kindid = in.readInt();
    }

    public static final Creator<Kind> CREATOR = new Creator<Kind>() {
        public static Thunder thunder;

        @Override
        public Kind createFromParcel(Parcel in) {
            // When the hook is set and ThunderUtil.canDrop approves, the object returned by drop
            // replaces the normal construction.
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 7334)) {
                    return (Kind) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 7334);
                }
            }
            return new Kind(in);
        }

        @Override
        public Kind[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 7335)) {
                    return (Kind[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false, 7335);
                }
            }
            return new Kind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 7336)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 7336);
                return;
            }
        }
        dest.writeInt(kindid);
        dest.writeString(kind_name);
        dest.writeTypedList(childs);
        dest.writeByte((byte) (is_fairshow ? 1 : 0));
        dest.writeByte((byte) (need_query_all ? 1 : 0));
        dest.writeString(recommend_search_type);
        dest.writeString(equip_type);
        dest.writeString(icon);
        dest.writeInt(parent_kindid);
    }
}
