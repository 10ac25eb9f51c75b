/*
 * Holds a message text and a type string, and can be passed either as a Parcel or through Java
 * serialization. The Parcel constructor reads msg and then type, the order writeToParcel writes
 * them. The CREATOR builds instances only through that constructor, unless its static thunder hook
 * takes the call.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.io.Serializable;

public class SellSuggestConfig implements Parcelable, Serializable {
    /**
     * Static fields are not part of Java serialization, so this hook never travels with a
     * serialized instance.
     */
    public static Thunder thunder;

    public String msg;
    public String type;

    public SellSuggestConfig() {}

    /**
     * Must stay msg then type to match writeToParcel.
     */
    protected SellSuggestConfig(Parcel in) {
        this.msg = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<SellSuggestConfig> CREATOR = new Parcelable.Creator<SellSuggestConfig>() {
        public static Thunder thunder;

        @Override
        public SellSuggestConfig createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, argTypes, this, thunder, false, 2760)) {
                    return (SellSuggestConfig) ThunderUtil.drop(new Object[]{source}, argTypes, this, thunder, false, 2760);
                }
            }
            return new SellSuggestConfig(source);
        }

        @Override
        public SellSuggestConfig[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2761)) {
                    return (SellSuggestConfig[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2761);
                }
            }
            // Array slots start out null.
            return new SellSuggestConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook is set and accepts the call, dropVoid performs the write and neither field
        // is written here.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2762)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2762);
                return;
            }
        }
        dest.writeString(this.msg);
        dest.writeString(this.type);
    }
}
