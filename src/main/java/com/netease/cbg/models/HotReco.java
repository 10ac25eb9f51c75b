/*
 * Describes a hot recommended game with its names, detail link, tags, description image and a list
 * of TopicInfo topics, and moves it across an Android Parcel. writeToParcel and the Parcel
 * constructor handle the seven fields in the same order. writeToParcel and both Creator methods
 * first offer the call to ThunderUtil when their static thunder is set.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.List;

public class HotReco implements Parcelable {
    public static Thunder thunder;
    public String game_hot;
    public String game;
    public String game_name;
    public String game_detail_url;
    public List<TopicInfo> topics;
    public String[] game_tags;
    public String game_desc_image;

    /**
     * The class declares no other constructor, so instances are built from a Parcel through
     * CREATOR. Reads must follow writeToParcel's order, and topics is rebuilt element by element
     * with TopicInfo.CREATOR.
     */
    protected HotReco(Parcel in) {
        game_hot = in.readString();
        game = in.readString();
        game_name = in.readString();
        game_detail_url = in.readString();
        topics = in.createTypedArrayList(TopicInfo.CREATOR);
        game_tags = in.createStringArray();
        game_desc_image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When thunder is set and canDrop accepts, dropVoid handles the call and no field is
        // written.
        if (thunder != null) {
            Class[] ayInt = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, ayInt, this, thunder, false, 2829)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, ayInt, this, thunder, false, 2829);
                return;
            }
        }
        dest.writeString(game_hot);
        dest.writeString(game);
        dest.writeString(game_name);
        dest.writeString(game_detail_url);
        dest.writeTypedList(topics);
        dest.writeStringArray(game_tags);
        dest.writeString(game_desc_image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Its own static thunder, separate from HotReco.thunder, decides whether the two factory calls
     * go to ThunderUtil.drop.
     */
    public static final Creator<HotReco> CREATOR = new Creator<HotReco>() {
        public static Thunder thunder;

        @Override
        public HotReco createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] ayInt = new Class[]{Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, ayInt, this, thunder, false, 2827)) {
                    return (HotReco) ThunderUtil.drop(new Object[]{in}, ayInt, this, thunder, false, 2827);
                }
            }
            return new HotReco(in);
        }

        @Override
        public HotReco[] newArray(int size) {
            if (thunder != null) {
                Class[] ayInt = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, ayInt, this, thunder, false, 2828)) {
                    return (HotReco[]) ThunderUtil.drop(new Object[]{new Integer(size)}, ayInt, this, thunder, false, 2828);
                }
            }
            return new HotReco[size];
        }
    };
}
