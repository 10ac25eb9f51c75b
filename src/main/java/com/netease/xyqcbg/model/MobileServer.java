/*
 * Holds a mobile-binding record as plain public fields and carries it across Android Parcels.
 * writeToParcel and the Parcel constructor must handle the six fields in one shared order, and
 * CREATOR is what Android uses to rebuild instances. Each parcel method first checks its static
 * Thunder hook. When ThunderUtil.canDrop accepts the call, ThunderUtil handles it instead of the
 * method's own body.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class MobileServer implements Parcelable {
    public boolean has_urs_mobile;
    public String cbg_mobile;
    public String urs_mobile;
    public int bind_status;
    public String help_page_url;
    public int lost_left_time;

    /**
     * Hook shared by all instances; while it is null, each guarded method below runs its own body.
     */
    public static Thunder thunder;

    public MobileServer() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the boolean comes back from a
     * single byte, so any non-zero byte reads as true.
     */
    protected MobileServer(Parcel in) {
        has_urs_mobile = in.readByte() != 0;
        cbg_mobile = in.readString();
        urs_mobile = in.readString();
        bind_status = in.readInt();
        help_page_url = in.readString();
        lost_left_time = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a hook is set and ThunderUtil.canDrop accepts these arguments under this method's
        // id, ThunderUtil.dropVoid takes over and nothing is written here.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 5658)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 5658);
                return;
            }
        }
        // The boolean is stored as one byte, 1 or 0. Keep this sequence matched with the Parcel
        // constructor: a new field must be added at the same position in both.
        dest.writeByte((byte) (has_urs_mobile ? 1 : 0));
        dest.writeString(cbg_mobile);
        dest.writeString(urs_mobile);
        dest.writeInt(bind_status);
        dest.writeString(help_page_url);
        dest.writeInt(lost_left_time);
    }

    public static final Creator<MobileServer> CREATOR = new Creator<MobileServer>() {
        // Separate hook for the creator object, independent of the class's own thunder field.
        public static Thunder thunder;

        @Override
        public MobileServer createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argTypes, this, thunder, false, 5656)) {
                    return (MobileServer) ThunderUtil.drop(new Object[]{in}, argTypes, this, thunder, false, 5656);
                }
            }
            return new MobileServer(in);
        }

        @Override
        public MobileServer[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 5657)) {
                    return (MobileServer[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 5657);
                }
            }
            return new MobileServer[size];
        }
    };
}
