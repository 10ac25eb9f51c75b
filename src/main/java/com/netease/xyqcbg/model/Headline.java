/*
 * Models one entry of a headline feed: its article data, a card_meta block for what the card
 * shows, and a kind_info category that can be parcelled. createShareContent turns a Meta into a
 * Bundle under the SHARE_* keys, and it picks the icon and the description by card type. KindInfo
 * is the only Parcelable here, so its write order and its Parcel constructor must stay in step.
 * The static thunder fields may take over createShareContent and the KindInfo parcel methods
 * before their bodies run.
 */
package com.netease.xyqcbg.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;

import java.util.List;

public class Headline {
    public static Thunder thunder;
    /**
     * These keys are filled by createShareContent, so anything reading the share Bundle must use
     * the same strings.
     */
    public static final String SHARE_ICON = "icon";
    public static final String SHARE_DESC = "desc";
    public static final String SHARE_VIDEO = "share_video";
    public static final String SHARE_UNIQUE_ID = "unique_id";

    public static class Publisher extends Object {
        public String src;
        public String link;
        public String name;
        public String identity_src;
    }

    public static class VideoInfo {
        public String url;
        public String cover;
        public String duration;
    }

    public static Bundle createShareContent(Meta meta) {
        if (thunder != null) {
            Class[] paramTypes = {Meta.class};
            if (ThunderUtil.canDrop(new Object[]{meta}, paramTypes, null, thunder, true, 5712)) {
                return (Bundle) ThunderUtil.drop(new Object[]{meta}, paramTypes, null, thunder, true, 5712);
            }
        }
        Bundle shareContent = new Bundle();
        // A null meta yields an empty Bundle, never null, so callers can read it without a null
        // check.
        if (meta == null) {
            return shareContent;
        }

        // Card type 5 uses the video cover as the icon and a fixed text as the description, so
        // meta.content is ignored; a missing video_info gives an empty icon.
        if (meta.card_type == 5) {
            shareContent.putString(SHARE_ICON, meta.video_info == null ? "" : meta.video_info.cover);
            shareContent.putString(SHARE_DESC, "我在藏宝阁发现了一个有趣的视频，快来看看吧！");
            shareContent.putBoolean(SHARE_VIDEO, true);
        } else {
            // Card type 4 is also flagged as a video and uses its cover, but it keeps meta.content
            // as the description.
            if (meta.card_type == 4) {
                shareContent.putBoolean(SHARE_VIDEO, true);
                shareContent.putString(SHARE_ICON, meta.video_info == null ? "" : meta.video_info.cover);
            } else {
                // Any other type uses the first image, or "" when the list is null or empty; e.g.
                // images [a, b] share a. SHARE_VIDEO stays unset here, so Bundle.getBoolean reads
                // it as false.
                shareContent.putString(SHARE_ICON, (meta.image == null || meta.image.size() <= 0) ? "" : meta.image.get(0));
            }
            shareContent.putString(SHARE_DESC, meta.content);
        }
        // unique_id is added for any non-null meta, whatever its card type.
        shareContent.putString(SHARE_UNIQUE_ID, meta.unique_id);
        return shareContent;
    }

    public static class Meta extends Object {
        public String content;
        public String unique_id;
        public int card_type;
        public List<String> image;
        public String title;
        public Equip equip_info;
        public VideoInfo video_info;
        public Publisher publisher;
        /** The live rooms of a live card (card_type of CC lives), as sent: a JSON array of CCLiveInfo. */
        public com.google.gson.JsonArray live_list;
    }

    public static class Carousel {
        public String title;
        public String content_url;
    }

    public String aid;
    public String list_item_id;
    public String collected_time;
    public String publish_time;
    public String publish_time_to_card;
    public String publish_time_to_card_desc;
    public String content_url;
    public int comment_count;
    public int scan_count;
    public int card_type;
    public Meta card_meta;
    public int like_num;
    public boolean liked;
    public KindInfo kind_info;

    public List<Carousel> carousel_article_list;

    /**
     * Same string as the kind_info field name.
     */
    public static final String KEY_KIND_INFO = "kind_info";

    /**
     * Category attached to a headline: five strings, parcelled in declaration order.
     */
    public static class KindInfo implements Parcelable {
        public static Thunder thunder;

        public String kind_flag;
        public String kind_image;
        public String kind_name;
        public String kind_desc;
        public String dashen_url;

        /**
         * Reads the strings in the order writeToParcel writes them; reordering one side alone
         * corrupts every later field.
         */
        protected KindInfo(Parcel in) {
            this.kind_flag = in.readString();
            this.kind_image = in.readString();
            this.kind_name = in.readString();
            this.kind_desc = in.readString();
            this.dashen_url = in.readString();
        }

        /**
         * Returning 0 says the parcel carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (thunder != null) {
                Class[] paramTypes = {Parcel.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, paramTypes, this, thunder, false, 5711)) {
                    ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, paramTypes, this, thunder, false, 5711);
                    return;
                }
            }
            dest.writeString(this.kind_flag);
            dest.writeString(this.kind_image);
            dest.writeString(this.kind_name);
            dest.writeString(this.kind_desc);
            dest.writeString(this.dashen_url);
        }

        /**
         * Android uses this CREATOR to rebuild KindInfo instances from a Parcel.
         */
        public static final Creator<KindInfo> CREATOR = new Creator<KindInfo>() {
            public static Thunder thunder;

            @Override
            public KindInfo createFromParcel(Parcel in) {
                if (thunder != null) {
                    Class[] paramTypes = {Parcel.class};
                    if (ThunderUtil.canDrop(new Object[]{in}, paramTypes, this, thunder, false, 5709)) {
                        return (KindInfo) ThunderUtil.drop(new Object[]{in}, paramTypes, this, thunder, false, 5709);
                    }
                }
                return new KindInfo(in);
            }

            @Override
            public KindInfo[] newArray(int size) {
                if (thunder != null) {
                    Class[] paramTypes = {int.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, paramTypes, this, thunder, false, 5710)) {
                        return (KindInfo[]) ThunderUtil.drop(new Object[]{new Integer(size)}, paramTypes, this, thunder, false, 5710);
                    }
                }
                // Returns an array of the requested size filled with nulls, as Creator.newArray
                // requires.
                return new KindInfo[size];
            }
        };
    }
}
