/*
 * Carries one server area (its id, name, two pinyin forms and a list of Server entries) and lets
 * Android pass it across components in a Parcel. writeToParcel and the Parcel constructor must use
 * the same field order, because a Parcel holds no field names. CREATOR rebuilds instances, and
 * each of these methods first hands the call to ThunderUtil when its static thunder hook is set
 * and canDrop accepts it.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.List;

public class ServerArea implements Parcelable {
    public int areaid;
    public String area_name;
    public String pinyin_initial;
    public String pinyin;

    public List<Server> servers;

    public ServerArea() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: one int, three strings, then the typed
     * list. servers is rebuilt with Server.CREATOR, and a null list written by writeTypedList
     * comes back as null, not as an empty list.
     */
    protected ServerArea(Parcel in) {
        areaid = in.readInt();
        area_name = in.readString();
        pinyin_initial = in.readString();
        pinyin = in.readString();
        servers = in.createTypedArrayList(Server.CREATOR);
    }


    public int describeContents() {
        return 0;
    }

    /**
     * Static hook shared by all instances; while it is null, writeToParcel always runs its own
     * body.
     */
    public static Thunder thunder;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, flags}, clsArray, this, thunder, false, 2730)) {
                ThunderUtil.dropVoid(new Object[]{dest, flags}, clsArray, this, thunder, false, 2730);
                return;
            }
        }



        dest.writeInt(areaid);
        dest.writeString(area_name);
        dest.writeString(pinyin_initial);
        dest.writeString(pinyin);
        // Add any new field at the same position here and in ServerArea(Parcel), or every later
        // value is read from the wrong offset.
        dest.writeTypedList(servers);
    }


    public static final Creator<ServerArea> CREATOR = new Creator<ServerArea>() {
        public static Thunder thunder;

        public ServerArea createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] clsArray = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, clsArray, this, thunder, false, 2728)) {
                    return (ServerArea) ThunderUtil.drop(new Object[]{source}, clsArray, this, thunder, false, 2728);
                }
            }



            return new ServerArea(source);
        }


        public ServerArea[] newArray(int size) {
            if (thunder != null) {
                Class[] clsArray = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{size}, clsArray, this, thunder, false, 2729)) {
                    return (ServerArea[]) ThunderUtil.drop(new Object[]{size}, clsArray, this, thunder, false, 2729);
                }
            }



            return new ServerArea[size];
        }
    };


}
