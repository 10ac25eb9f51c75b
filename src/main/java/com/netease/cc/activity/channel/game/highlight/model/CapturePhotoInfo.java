/*
 * Serializable model for one captured highlight photo or video, filled from JSON by Gson using the
 * SerializedName keys; fields without one are matched by their own name. giftModel is transient,
 * so both Java serialization and Gson skip it and it has to be set in code. The instance helpers
 * read the aspect ratio, the photo type and the visibility flag. The static getBorderType turns a
 * price into a border tier against three thresholds.
 */
package com.netease.cc.activity.channel.game.highlight.model;

import com.google.gson.annotations.SerializedName;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.cc.sdkwrapper.R;

import java.io.Serializable;
import java.util.Arrays;

public class CapturePhotoInfo implements Serializable {

    public static final int TYPE_GIFT = 0;
    public static final int TYPE_PROTECTOR = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_PEACH = 3;

    /**
     * 视频录制
     */
    public static final int TYPE_VIDEO = 4;

    private static final int[] BORDER_TYPE = new int[]{
            R.drawable.ccgroomsdk__img_game_highlight_border_bronze,
            R.drawable.ccgroomsdk__img_game_highlight_border_sliver,
            R.drawable.ccgroomsdk__img_game_highlight_border_golden};

    /**
     * Tier values returned by getBorderType reuse the numbers 1 to 3, so TYPE_GOLDEN equals
     * TYPE_PEACH and tiers must be kept apart from photo types; TYPE_GIFT (0) stands for no tier.
     */
    private static final int TYPE_GOLDEN = 3;
    private static final int TYPE_SLIVER = 2;
    public static final int TYPE_BRONZE = 1;

    public static final int ALBUM_TYPE_PHOTO = 1;
    public static final int ALBUM_TYPE_INVISIBLE_SETTING = 2;
    public static final int ALBUM_TYPE_BOTTOM = 3;

    /**
     * Marks an unknown width-to-height ratio; isDefaultRatio compares against it exactly, which
     * holds while the field still carries this literal value.
     */
    private static final float DEFAULT_RATIO = -1.f;

    @SerializedName("anchor_nick")
    public String anchorNick;
    @SerializedName("anchor_ccid")
    public int anchorCCid;
    public transient GiftModel giftModel;
    public int total;
    @SerializedName("anchor_uid")
    public int anchorUid;
    public String nick;
    public int saleid;
    @SerializedName("time_stamp")
    public long timeStamp;
    public long price;
    public String url;
    public int uid;
    /**
     * 截图图片框
     */
    @SerializedName("photo_frame")
    public String photoFrame;
    @SerializedName("_id")
    public String id;
    @SerializedName("gift_num")
    public int giftnum;
    public String giftname;
    public String msg;
    /**
     * 1守护,0礼物
     */
    @SerializedName("photo_type")
    public int photoType;
    @SerializedName("border_type")
    private int borderType;
    /**
     * 头像
     */
    public String purl;
    /**
     * 主播头像
     */
    @SerializedName("anchor_purl")
    public String anchorPurl;
    @SerializedName("mobile_border")
    public String mobileBorder;
    @SerializedName("mobile_text_list")
    private String[] mobileTextList;

    @SerializedName("public_screen_text")
    private String publicScreenText;

    public int is_player_view;
    /**
     * Starts at DEFAULT_RATIO; with no SerializedName key, JSON has to use the field name itself
     * to set it.
     */
    public float photoWHRadio = DEFAULT_RATIO;

    @SerializedName("video_url")
    public String videoUrl = "";

    public int albumType = ALBUM_TYPE_PHOTO;


    /**
     * Allows 0.1 of slack around 16/9 (about 1.778): 1.7 differs by about 0.078 and passes, 1.6
     * differs by about 0.178 and fails.
     */
    public boolean is16to9() {
        return Math.abs(photoWHRadio - 16.f / 9.f) <= 0.1f;
    }

    public boolean isDefaultRatio() {
        return photoWHRadio == -1.f;
    }

    public boolean isVideoType() {
        return photoType == TYPE_VIDEO;
    }

    /**
     * Thresholds are checked from the highest down, so they are expected in ascending order. With
     * {100, 500, 1000}, price 600 fails 1000 and passes 500, giving TYPE_SLIVER, and price 50
     * passes none and gives TYPE_GIFT. A null array or any length other than 3 also gives
     * TYPE_GIFT.
     */
    public static int getBorderType(int[] borderText, int price) {
        if (borderText == null || borderText.length != 3) {
            return TYPE_GIFT;
        }
        if (price >= borderText[2]) {
            return TYPE_GOLDEN;
        } else if (price >= borderText[1]) {
            return TYPE_SLIVER;
        } else if (price >= borderText[0]) {
            return TYPE_BRONZE;
        }
        return TYPE_GIFT;
    }

    /**
     * Only the value 1 counts as visible; 0 or any other number means hidden.
     */
    public boolean isVisible() {
        return is_player_view == 1;
    }

    @Override
    public String toString() {
        return "CapturePhotoInfo{" +
                "anchorNick='" + anchorNick + '\'' +
                ", giftModel=" + giftModel +
                ", total=" + total +
                ", anchorUid=" + anchorUid +
                ", nick='" + nick + '\'' +
                ", saleid=" + saleid +
                ", timeStamp=" + timeStamp +
                ", price=" + price +
                ", url='" + url + '\'' +
                ", uid=" + uid +
                ", photoFrame='" + photoFrame + '\'' +
                ", id='" + id + '\'' +
                ", giftnum=" + giftnum +
                ", giftname='" + giftname + '\'' +
                ", msg='" + msg + '\'' +
                ", photoType=" + photoType +
                ", borderType=" + borderType +
                ", mobileBorder='" + mobileBorder + '\'' +
                ", mobileTextList=" + Arrays.toString(mobileTextList) +
                ", publicScreenText='" + publicScreenText + '\'' +
                ", photoWHRadio=" + photoWHRadio +
                '}';
    }
}
