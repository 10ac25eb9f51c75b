/*
 * Holds a topic's display data (texts, icon URLs, tag, colour settings, a local-server-select flag
 * and a coupon flag) and makes it Parcelable. writeToParcel and the Parcel constructor walk the
 * same 16 fields in the same order. Booleans travel as one byte (1 or 0), and
 * background_color_range travels as a string array. CREATOR rebuilds instances, and each
 * Parcelable method first yields to ThunderUtil when its own static thunder hook is set and
 * accepts the call.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class TopicInfo implements Parcelable {
    public String icon_url;
    public String title;
    public String sub_title;
    public String desc;
    public String tip;
    public String topic_id;
    public String rank;
    public String tag;
    public String tag_key;
    // 是否支持选择本地服务器
    public boolean support_local_server_select;
    // 文字颜色
    public String font_color;
    // 背景颜色
    public String background_color;
    // 背景颜色过渡
    public String[] background_color_range;
    // 背景颜色图标
    public String background_color_icon_url;
    // 底部图标
    public String bottom_icon_url;
    // 专题有优惠券（列表行显示券标记）
    public boolean has_coupon;

    /**
     * Sets only the three header fields; the rest stay null or false. They can still be written,
     * because writeString and writeStringArray accept null.
     */
    public TopicInfo(String icon_url, String title, String sub_title) {
        this.icon_url = icon_url;
        this.title = title;
        this.sub_title = sub_title;
    }

    public TopicInfo() {
    }

    /**
     * Checked only by writeToParcel. It is separate from the hook on CREATOR, so each can be set
     * on its own.
     */
    public static Thunder thunder;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, flags}, clsArray, this, thunder, false, 2794)) {
                ThunderUtil.dropVoid(new Object[]{dest, flags}, clsArray, this, thunder, false, 2794);
                return;
            }
        }



        // Add any new field at the same position here and in TopicInfo(Parcel), or every later
        // field is read from the wrong offset.
        dest.writeString(this.icon_url);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.desc);
        dest.writeString(this.tip);
        dest.writeString(this.topic_id);
        dest.writeString(this.rank);
        dest.writeString(this.tag);
        dest.writeString(this.tag_key);
        // Written as 1 or 0 so the constructor can read it back with a non-zero test.
        dest.writeByte(this.support_local_server_select ? (byte) 1 : (byte) 0);
        dest.writeString(this.font_color);
        dest.writeString(this.background_color);
        dest.writeStringArray(this.background_color_range);
        dest.writeString(this.background_color_icon_url);
        dest.writeString(this.bottom_icon_url);
        dest.writeByte(this.has_coupon ? (byte) 1 : (byte) 0);
    }


    protected TopicInfo(Parcel in) {
        this.icon_url = in.readString();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.desc = in.readString();
        this.tip = in.readString();
        this.topic_id = in.readString();
        this.rank = in.readString();
        this.tag = in.readString();
        this.tag_key = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 written for this flag.
        this.support_local_server_select = in.readByte() != 0;
        this.font_color = in.readString();
        this.background_color = in.readString();
        // createStringArray returns null when a null array was written, so an unset colour range
        // stays null after the round trip.
        this.background_color_range = in.createStringArray();
        this.background_color_icon_url = in.readString();
        this.bottom_icon_url = in.readString();
        this.has_coupon = in.readByte() != 0;
    }


    public int describeContents() {
        return 0;
    }


    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        // Hook for the creator alone, distinct from TopicInfo.thunder. While it is null,
        // createFromParcel and newArray run their own bodies.
        public static Thunder thunder;

        public TopicInfo createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] clsArray = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{source}, clsArray, this, thunder, false, 2792)) {
                    return (TopicInfo) ThunderUtil.drop(new Object[]{source}, clsArray, this, thunder, false, 2792);
                }
            }



            return new TopicInfo(source);
        }


        public TopicInfo[] newArray(int size) {
            if (thunder != null) {
                Class[] clsArray = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{size}, clsArray, this, thunder, false, 2793)) {
                    return (TopicInfo[]) ThunderUtil.drop(new Object[]{size}, clsArray, this, thunder, false, 2793);
                }
            }



            return new TopicInfo[size];
        }
    };
}
