package com.netease.xyqcbg.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The equip a bargain is made on, handed to the bargain screen as the "bargain_info_entity"
 * extra: its name, icon and price (fen), the bargain range and the counts shown there.
 */
public class BargainInfoEntity implements Parcelable {

    public int serverId;
    public String equipOrderSn;
    public String eid;
    public String bargainName;
    public String subTitle;
    public String icon;
    /** the equip's price in fen */
    public long price;
    /** 0 when no bargain range is set */
    public int bargainTime;
    public String rangeStart;
    public String rangeEnd;
    public int bargainCount;
    /** bargains left today on this equip */
    public int equipTodayRemainBargainCount;
    /** bargains left today in all */
    public int toayRemainBargainCount;

    public BargainInfoEntity() {
    }

    protected BargainInfoEntity(Parcel in) {
        serverId = in.readInt();
        equipOrderSn = in.readString();
        eid = in.readString();
        bargainName = in.readString();
        subTitle = in.readString();
        icon = in.readString();
        price = in.readLong();
        bargainTime = in.readInt();
        rangeStart = in.readString();
        rangeEnd = in.readString();
        bargainCount = in.readInt();
        equipTodayRemainBargainCount = in.readInt();
        toayRemainBargainCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverId);
        dest.writeString(equipOrderSn);
        dest.writeString(eid);
        dest.writeString(bargainName);
        dest.writeString(subTitle);
        dest.writeString(icon);
        dest.writeLong(price);
        dest.writeInt(bargainTime);
        dest.writeString(rangeStart);
        dest.writeString(rangeEnd);
        dest.writeInt(bargainCount);
        dest.writeInt(equipTodayRemainBargainCount);
        dest.writeInt(toayRemainBargainCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BargainInfoEntity> CREATOR = new Creator<BargainInfoEntity>() {
        @Override
        public BargainInfoEntity createFromParcel(Parcel in) {
            return new BargainInfoEntity(in);
        }

        @Override
        public BargainInfoEntity[] newArray(int size) {
            return new BargainInfoEntity[size];
        }
    };
}
