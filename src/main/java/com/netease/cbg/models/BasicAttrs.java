/*
 * Holds one label and value pair with a marked flag, and passes it through a Parcel as two strings
 * followed by a byte. The Parcel constructor reads the same three items in the same order, so both
 * sides must change together. writeToParcel and the two creator methods each first hand the call
 * to ThunderUtil when their static thunder field is set and canDrop agrees. Otherwise each method
 * runs its own plain body.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class BasicAttrs implements Parcelable {
    public static Thunder thunder;

    public String label;
    public String value;
    public boolean marked;

    /**
     * Leaves all three fields at their defaults: null strings and an unmarked flag.
     */
    public BasicAttrs() {

    }

    public BasicAttrs(String label, String value, boolean marked) {
        this.label = label;
        this.value = value;
        this.marked = marked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            // When ThunderUtil takes the call, none of the three fields are written here.
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2826)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2826);
                return;
            }
        }
        dest.writeString(label);
        dest.writeString(value);
        // marked is written as byte 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (marked ? 1 : 0));
    }

    /**
     * Reads label, value and marked in the order writeToParcel wrote them. Swapping the two string
     * reads would silently swap label and value.
     */
    protected BasicAttrs(Parcel in) {
        label = in.readString();
        value = in.readString();
        marked = in.readByte() != 0;
    }

    public static final Creator<BasicAttrs> CREATOR = new Creator<BasicAttrs>() {
        // This field is distinct from BasicAttrs.thunder; only the creator methods consult it.
        public static Thunder thunder;

        @Override
        public BasicAttrs createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argTypes, this, thunder, false, 2824)) {
                    return (BasicAttrs) ThunderUtil.drop(new Object[]{in}, argTypes, this, thunder, false, 2824);
                }
            }
            return new BasicAttrs(in);
        }

        @Override
        public BasicAttrs[] newArray(int size) {
            if (thunder != null) {
                // int.class is the same Class object as the Integer.TYPE used by the other
                // creators in this package.
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2825)) {
                    return (BasicAttrs[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2825);
                }
            }
            return new BasicAttrs[size];
        }
    };
}
