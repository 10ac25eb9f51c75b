/*
 * Describes one kind of time card with a numeric type, a display name, a key string, and game and
 * identifier strings, and carries it through Parcels. The VALUE_ and KEY_ constants pair a type
 * number with a key string for the normal, special and consign kinds. The three-argument
 * constructor sets exactly those two values plus the name. update fills in the game and identifier
 * fields from another instance, and the parcel code keeps the six fields in one fixed order.
 */
package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * "key": "normal",
 * "name": "普通点卡",
 * "type": 1,
 * "game": "梦幻西游2",
 * "timecard_identifier": "mhxy2",
 * "cbg_identifier": ""
 */
public class TimeCardType implements Parcelable {
    public int type;
    public String name; // show this
    public String game;
    public String timeCardIdentifier;
    public String cbgIdentifier;
    public String key;

    /**
     * Codes are not consecutive (normal 1, consign 2, special 4), so a type value cannot serve as
     * a list index.
     */
    public static final int VALUE_NORMAL = 1;// 普通
    public static final int VALUE_SPECIAL = 4;// 特游
    public static final int VALUE_CONSIGN = 2;// 寄售

    public static final String KEY_NORMAL = "normal";
    public static final String KEY_SPECIAL = "special";
    public static final String KEY_CONSIGN = "consign";

    public static Thunder thunder;

    public TimeCardType() {

    }

    /**
     * Copies only game, timeCardIdentifier and cbgIdentifier, keeping this object's type, name and
     * key; the argument must be non-null.
     */
    public void update(TimeCardType timeCardType) {
        this.game = timeCardType.game;
        this.timeCardIdentifier = timeCardType.timeCardIdentifier;
        this.cbgIdentifier = timeCardType.cbgIdentifier;
    }

    public TimeCardType(int type, String name, String key) {
        this.type = type;
        this.name = name;
        this.key = key;
    }

    /**
     * The order here (type, name, game, timeCardIdentifier, cbgIdentifier, key) must match
     * writeToParcel exactly, or fields will be read into the wrong slots.
     */
    protected TimeCardType(Parcel in) {
        type = in.readInt();
        name = in.readString();
        game = in.readString();
        timeCardIdentifier = in.readString();
        cbgIdentifier = in.readString();
        key = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a hook is set and ThunderUtil.canDrop accepts, dropVoid handles the call and
        // nothing is written.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 5678)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 5678);
                return;
            }
        }

        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(game);
        dest.writeString(timeCardIdentifier);
        dest.writeString(cbgIdentifier);
        dest.writeString(key);
    }

    public static final Creator<TimeCardType> CREATOR = new Creator<TimeCardType>() {
        // The creator keeps its own hook, separate from TimeCardType.thunder.
        public static Thunder thunder;

        @Override
        public TimeCardType createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argTypes, this, thunder, false, 5676)) {
                    return (TimeCardType) ThunderUtil.drop(new Object[]{in}, argTypes, this, thunder, false, 5676);
                }
            }

            return new TimeCardType(in);
        }

        @Override
        public TimeCardType[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 5677)) {
                    return (TimeCardType[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 5677);
                }
            }
            return new TimeCardType[size];
        }
    };
}
