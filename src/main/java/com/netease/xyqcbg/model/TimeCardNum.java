/*
 * Holds one time-card amount option with a description, a number and an ad text, and carries it
 * through Parcels. writeToParcel and the Parcel constructor handle numDesc and then num, in that
 * order. CREATOR rebuilds instances, and each parcel method defers to its Thunder hook when one is
 * set and ThunderUtil.canDrop accepts the call.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * "num_desc": "30天",
 * "ad": "30天快速方式"
 */
public class TimeCardNum implements Parcelable {
    public String numDesc;
    public int num;
    public String ad;

    public static Thunder thunder;

    public TimeCardNum() {

    }

    /**
     * Reads numDesc then num, the same order writeToParcel writes them; changing one side means
     * changing the other.
     */
    protected TimeCardNum(Parcel in) {
        numDesc = in.readString();
        num = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a hook set and canDrop true, dropVoid handles the call and nothing is written here.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 5704)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 5704);
                return;
            }
        }

        dest.writeString(numDesc);
        dest.writeInt(num);
    }

    public static final Creator<TimeCardNum> CREATOR = new Creator<TimeCardNum>() {
        // The creator keeps its own hook, separate from TimeCardNum.thunder.
        public static Thunder thunder;

        @Override
        public TimeCardNum createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argTypes, this, thunder, false, 5702)) {
                    return (TimeCardNum) ThunderUtil.drop(new Object[]{in}, argTypes, this, thunder, false, 5702);
                }
            }

            return new TimeCardNum(in);
        }

        @Override
        public TimeCardNum[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 5703)) {
                    return (TimeCardNum[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 5703);
                }
            }
            return new TimeCardNum[size];
        }
    };
}
