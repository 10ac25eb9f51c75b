package com.netease.xyqcbg.model;

import android.os.Parcel;

/**
 * A recommended topic of xyq: the common topic fields plus xyq's own (the pinned "hook" equip,
 * description colours, the topic's search and filter arguments). Parcelled with its extra fields,
 * so a topic passed to AutoTopicActivity comes back as this class.
 */
public class TopicInfo extends com.netease.cbg.models.TopicInfo {
    public Equip hook_equip;
    public boolean has_hook;
    public boolean show_more_btn;
    public int show_auto_desc;
    public String topic_type;
    public String default_params;
    public String filter_params;
    public String desc_font_color;
    public String desc_background_color;
    public String background_color_direction;

    public TopicInfo() {
    }

    protected TopicInfo(Parcel in) {
        super(in);
        hook_equip = in.readParcelable(Equip.class.getClassLoader());
        has_hook = in.readByte() != 0;
        show_more_btn = in.readByte() != 0;
        show_auto_desc = in.readInt();
        topic_type = in.readString();
        default_params = in.readString();
        filter_params = in.readString();
        desc_font_color = in.readString();
        desc_background_color = in.readString();
        background_color_direction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(hook_equip, flags);
        dest.writeByte(has_hook ? (byte) 1 : (byte) 0);
        dest.writeByte(show_more_btn ? (byte) 1 : (byte) 0);
        dest.writeInt(show_auto_desc);
        dest.writeString(topic_type);
        dest.writeString(default_params);
        dest.writeString(filter_params);
        dest.writeString(desc_font_color);
        dest.writeString(desc_background_color);
        dest.writeString(background_color_direction);
    }

    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel source) {
            return new TopicInfo(source);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };
}
