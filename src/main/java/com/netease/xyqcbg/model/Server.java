/*
 * Server data that can be passed in an Android Parcel. writeToParcel and the Parcel constructor
 * must write and read the same fields in the same order, and CREATOR rebuilds instances through
 * that constructor. Each of these methods first lets a patch hook take over: the class-level hook
 * for writeToParcel, and the creator's own hook for its two methods.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.List;

public class Server implements Parcelable {
    public static Thunder thunder;

    public String selectedServerId;

    public int areaid;
    public String area_name;

    public int serverid;
    public String server_name;

    public String pinyin;
    public String pinyin_initial;

    public String game_serverid;
    public boolean is_master_name;
    /**
     * cross_serverids is neither written to nor read from the parcel, so an instance rebuilt by
     * CREATOR has it null.
     */
    public List<Integer> cross_serverids;
    public static final Parcelable.Creator<Server> CREATOR = new Parcelable.Creator<Server>() {
        // The creator has its own patch hook, separate from Server.thunder.
        public static Thunder thunder;

        @Override
        public Server createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] clsArr = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, clsArr, this, thunder, false, 3439)) {
                    return (Server) ThunderUtil.drop(new Object[]{source}, clsArr, this, thunder, false, 3439);
                }
            }
            return new Server(source);
        }

        @Override
        public Server[] newArray(int size) {
            if (thunder != null) {
                Class[] clsArr = {Integer.TYPE};
                // The int is boxed into the Object[] while the type array records Integer.TYPE, so
                // the hook matches a primitive int parameter.
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, clsArr, this, thunder, false, 3440)) {
                    return (Server[]) ThunderUtil.drop(new Object[]{new Integer(size)}, clsArr, this, thunder, false, 3440);
                }
            }
            return new Server[size];
        }
    };


    public Server() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, int, string, int, four
     * strings, then a byte. Any mismatch shifts every later value.
     */
    protected Server(Parcel in) {
        this.selectedServerId = in.readString();
        this.areaid = in.readInt();
        this.area_name = in.readString();
        this.serverid = in.readInt();
        this.server_name = in.readString();
        this.pinyin = in.readString();
        this.pinyin_initial = in.readString();
        this.game_serverid = in.readString();
        // Any non-zero byte reads back as true; the writer only emits 1 or 0.
        this.is_master_name = in.readByte() != 0;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        Thunder thunder = Server.thunder;
        if (thunder != null) {
            Class[] clsArr = {Parcel.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, clsArr, this, thunder, false, 3441)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, clsArr, this, thunder, false, 3441);
                return;
            }
        }
        dest.writeString(this.selectedServerId);
        dest.writeInt(this.areaid);
        dest.writeString(this.area_name);
        dest.writeInt(this.serverid);
        dest.writeString(this.server_name);
        dest.writeString(this.pinyin);
        dest.writeString(this.pinyin_initial);
        dest.writeString(this.game_serverid);
        dest.writeByte((byte) (this.is_master_name ? 1 : 0));
    }
}
