/*
 * Represents a game server entry with its area, names, pinyin search keys and channel lists,
 * usable as a hash key and movable through an Android Parcel. The Parcel constructor must read in
 * exactly the sequence writeToParcel writes. The platform list is not part of that layout, so it
 * is null after a round trip. equals, writeToParcel and the CREATOR methods first offer the call
 * to ThunderUtil through a static thunder hook; hashCode does not.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.ArrayList;
import java.util.List;

/**
 * Game server model. Equality depends only on serverid and server_name, so two servers with
 * different areas or lists still compare equal. hashCode is derived from the same two fields.
 */
public class Server implements Parcelable {
    public static Thunder thunder;
    public String area_name;
    public String server_name;
    public int serverid;
    public String pinyin;
    public String pinyin_initial;
    public int game_serverid;
    public int birth_place;
    public boolean is_master_name;
    /** One of the game's classic servers (server list JSON; the equip filter's classic-server choice). */
    public boolean is_classic_server;
    public List<String> platform;
    // 区渠道
    public List<String> channel;
    // 区id
    public int areaid;
    // 跨服Id列表
    public List<Integer> cross_serverids;
    public String selectedServerId;

    public Server() {
    }

    /**
     * Sets only the two fields that equals and hashCode use; every other field keeps its default.
     */
    public Server(int id, String name) {
        serverid = id;
        server_name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Object.class};
            if (ThunderUtil.canDrop(new Object[]{obj}, argTypes, this, thunder, false, 2714)) {
                return (Boolean) ThunderUtil.drop(new Object[]{obj}, argTypes, this, thunder, false, 2714);
            }
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof Server) {
            Server server = (Server) obj;
            // TextUtils.equals treats two null names as equal, so two servers built as Server(5,
            // null) compare equal.
            return this.serverid == server.serverid && TextUtils.equals(this.server_name, server.server_name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal servers always hash alike.
        // For example, serverid 3 with a null name gives 31 * 3 + 0 = 93.
        return 31 * serverid + (server_name == null ? 0 : server_name.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2715)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2715);
                return;
            }
        }
        // The first value written is selectedServerId, not serverid, so the constructor must begin
        // by reading it.
        dest.writeString(this.selectedServerId);
        dest.writeInt(this.areaid);
        dest.writeString(this.area_name);
        dest.writeInt(this.serverid);
        dest.writeString(this.server_name);
        dest.writeString(this.pinyin);
        dest.writeString(this.pinyin_initial);
        dest.writeInt(this.game_serverid);
        dest.writeInt(this.birth_place);
        dest.writeByte(this.is_master_name ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_classic_server ? (byte) 1 : (byte) 0);
        // writeStringList pairs with createStringArrayList, and a null list comes back as null.
        dest.writeStringList(this.channel);
        // writeList stores each element with a type tag, which readList decodes using the Integer
        // class loader.
        dest.writeList(this.cross_serverids);
    }

    protected Server(Parcel in) {
        this.selectedServerId = in.readString();
        this.areaid = in.readInt();
        this.area_name = in.readString();
        this.serverid = in.readInt();
        this.server_name = in.readString();
        this.pinyin = in.readString();
        this.pinyin_initial = in.readString();
        this.game_serverid = in.readInt();
        this.birth_place = in.readInt();
        this.is_master_name = in.readByte() != 0;
        this.is_classic_server = in.readByte() != 0;
        this.channel = in.createStringArrayList();
        // A fresh list is filled here, so cross_serverids comes back empty rather than null when a
        // null list was written.
        this.cross_serverids = new ArrayList<>();
        in.readList(this.cross_serverids, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Server> CREATOR = new Parcelable.Creator<Server>() {
        public static Thunder thunder;

        @Override
        public Server createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, argTypes, this, thunder, false, 2712)) {
                    return (Server) ThunderUtil.drop(new Object[]{source}, argTypes, this, thunder, false, 2712);
                }
            }
            return new Server(source);
        }

        @Override
        public Server[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2713)) {
                    return (Server[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2713);
                }
            }
            return new Server[size];
        }
    };
}
