/*
 * Represents a category node in a tree through childs, with fair-show flags, search and equip
 * types, icon, parent id and recommended-topic query data. Only the ten fields that writeToParcel
 * writes travel through a Parcel. The recommend_topic fields, query_cond and xyqTopicInfo are left
 * at their defaults after reading. writeToParcel and both Creator methods first offer the call to
 * ThunderUtil when their static thunder is set.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.List;
import java.util.Map;

public class Kind implements Parcelable {
    public static Thunder thunder;
    public int kindid;
    public String kind_name;

    public List<Kind> childs;
    public boolean is_fairshow = false;
    public boolean need_query_all = false;
    public String recommend_search_type; // 请求字段
    public String equip_type; // 对应物品类型

    // 推荐话题需要用到的属性
    public String recommend_topic_id;
    public String recommend_topic_tag;
    public String recommend_topic_tag_key;
    public Map<String, String> query_cond; // 推荐话题查询参数

    public String icon;
    public int parent_kindid;

    public com.netease.xyqcbg.model.TopicInfo xyqTopicInfo;// 梦幻特有,推荐话题的数据

    public int fair_show_time;

    public Kind() {
    }

    protected Kind(Parcel in) {
        kindid = in.readInt();
        kind_name = in.readString();
        // Children are read with Kind's own CREATOR, so a whole subtree is rebuilt recursively. A
        // null list written by writeTypedList comes back null.
        childs = in.createTypedArrayList(CREATOR);
        // Booleans travel as one byte: writeToParcel writes 1 or 0, and any non-zero byte reads as
        // true.
        is_fairshow = in.readByte() != 0;
        need_query_all = in.readByte() != 0;
        recommend_search_type = in.readString();
        equip_type = in.readString();
        icon = in.readString();
        parent_kindid = in.readInt();
        fair_show_time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When thunder is set and canDrop accepts, dropVoid handles the call and no field is
        // written.
        if (thunder != null) {
            Class[] ayInt = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, ayInt, this, thunder, false, 2724)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, ayInt, this, thunder, false, 2724);
                return;
            }
        }
        dest.writeInt(kindid);
        dest.writeString(kind_name);
        dest.writeTypedList(childs);
        dest.writeByte((byte) (is_fairshow ? 1 : 0));
        dest.writeByte((byte) (need_query_all ? 1 : 0));
        dest.writeString(recommend_search_type);
        dest.writeString(equip_type);
        dest.writeString(icon);
        dest.writeInt(parent_kindid);
        dest.writeInt(fair_show_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Its own static thunder, separate from Kind.thunder, decides whether the two factory calls go
     * to ThunderUtil.drop.
     */
    public static final Creator<Kind> CREATOR = new Creator<Kind>() {
        public static Thunder thunder;

        @Override
        public Kind createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] ayInt = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, ayInt, this, thunder, false, 2722)) {
                    return (Kind) ThunderUtil.drop(new Object[]{in}, ayInt, this, thunder, false, 2722);
                }
            }
            return new Kind(in);
        }

        @Override
        public Kind[] newArray(int size) {
            if (thunder != null) {
                Class[] ayInt = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, ayInt, this, thunder, false, 2723)) {
                    return (Kind[]) ThunderUtil.drop(new Object[]{new Integer(size)}, ayInt, this, thunder, false, 2723);
                }
            }
            return new Kind[size];
        }
    };

    public static final int RECOMMEND_TOPIC_KIND_ID = -3;
}
