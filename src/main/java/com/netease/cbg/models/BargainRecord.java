/*
 * Holds one bargain record, with its status code, prices, ids and validity time, and passes it
 * between components as a Parcelable. Its writeToParcel and Parcel constructor walk the same
 * twelve fields in the same order. The status code drives three helpers: getXyqDesc picks a
 * display label, getXyqLabelBackground picks a drawable, and isInvalid flags status 5. The parcel
 * methods and the creator first offer each call to ThunderUtil when their static thunder field is
 * set.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.io.Serializable;

public class BargainRecord implements Parcelable, Serializable {
    public static Thunder thunder;
    /**
     * status:
     * 0待卖家处理
     * 1还价成功
     * 2被拒绝
     * 3卖家还价
     * 4被拒绝
     * 5已失效
     */
    public int status;
    public String status_desc;

    /**
     * resp_msgid and buyer_seen start at -1 only in objects built with the no-arg constructor. The
     * Parcel constructor overwrites both with whatever was written.
     */
    public int resp_msgid = -1;
    public int bargainid;
    public int resp_price;
    public int price;

    public int old_price;
    public int resp_status;
    public int buyer_serverid;
    public int msgid;
    public int buyer_seen = -1;
    public String resp_valid_time;

    public BargainRecord() {
    }

    /**
     * Must mirror writeToParcel: an int, a string, nine ints, then a string. Reordering either
     * side shifts every later field, so for example buyer_seen would be read into msgid.
     */
    protected BargainRecord(Parcel in) {
        status = in.readInt();
        status_desc = in.readString();
        resp_msgid = in.readInt();
        bargainid = in.readInt();
        resp_price = in.readInt();
        price = in.readInt();
        old_price = in.readInt();
        resp_status = in.readInt();
        buyer_serverid = in.readInt();
        msgid = in.readInt();
        buyer_seen = in.readInt();
        resp_valid_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            // When ThunderUtil takes the call, it writes the parcel and the method returns early,
            // skipping all twelve writes below.
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2756)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, argTypes, this, thunder, false, 2756);
                return;
            }
        }
        dest.writeInt(status);
        dest.writeString(status_desc);
        dest.writeInt(resp_msgid);
        dest.writeInt(bargainid);
        dest.writeInt(resp_price);
        dest.writeInt(price);
        dest.writeInt(old_price);
        dest.writeInt(resp_status);
        dest.writeInt(buyer_serverid);
        dest.writeInt(msgid);
        dest.writeInt(buyer_seen);
        dest.writeString(resp_valid_time);
    }

    public static final Creator<BargainRecord> CREATOR = new Creator<BargainRecord>() {
        // This field is separate from BargainRecord.thunder and governs only createFromParcel and
        // newArray.
        public static Thunder thunder;

        @Override
        public BargainRecord createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, argTypes, this, thunder, false, 2754)) {
                    return (BargainRecord) ThunderUtil.drop(new Object[]{in}, argTypes, this, thunder, false, 2754);
                }
            }
            return new BargainRecord(in);
        }

        @Override
        public BargainRecord[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2755)) {
                    return (BargainRecord[]) ThunderUtil.drop(new Object[]{new Integer(size)}, argTypes, this, thunder, false, 2755);
                }
            }
            return new BargainRecord[size];
        }
    };

    /**
     * Statuses 0 to 5 map to fixed labels, and 2 and 4 share the same text. Any other value falls
     * back to status_desc, or to a fixed unknown-state label when status_desc is null. For
     * example, status 9 with a null status_desc returns 未知状态.
     */
    public String getXyqDesc() {
        switch (status) {
            case 0:
                return "待卖家处理";
            case 1:
                return "还价成功";
            case 2:
                return "被拒绝";
            case 3:
                return "卖家还价";
            case 4:
                return "被拒绝";
            case 5:
                return "已失效";
            default:
                return status_desc == null ? "未知状态" : status_desc;
        }
    }

    /**
     * Only status 5 counts as invalid; every other code, including unknown ones, returns false.
     */
    public boolean isInvalid() {
        return status == 5;
    }

    /**
     * @return 列表中还价记录的状态背景
     */
    @DrawableRes
    public int getXyqLabelBackground() {
        // Statuses 2 and 4 share the red label, 1 gets green and 3 gets yellow. Status 0, status 5
        // and any unlisted value all get gray, 5 through the default branch.
        switch (status) {
            case 0:
                return R.drawable.bg_bargain_label_gray;
            case 1:
                return R.drawable.bg_bargain_label_green;
            case 2:
            case 4:
                return R.drawable.bg_bargain_label_red;
            case 3:
                return R.drawable.bg_bargain_label_yellow;
            default:
                return R.drawable.bg_bargain_label_gray;
        }
    }
}
