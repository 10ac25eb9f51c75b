/*
 * Holds one replay list entry whose public fields are filled from JSON through the Gson
 * @SerializedName keys, and turns those raw strings and numbers into display decisions.
 * getViewType maps the src string to a list view type, getLiveType and isGame read the livetype
 * string, and getHotScoreOrViewer uses isDisplayHotScore to choose between the hot score and the
 * peak viewer count. isBigPortrait compares the private height and width fields.
 */
package com.netease.ccgroomsdk.controller.highlight.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.StringUtil;

/**
 * 直播回放模型
 */
public class LivePlaybackModel extends JsonModel {

    /**
     * 无直播类型
     */
    public static final int TYPE_LIVE_NONE = 0;
    /**
     * 游戏直播
     */
    public static final int TYPE_LIVE_GAME = 1;
    /**
     * 手游直播
     */
    public static final int TYPE_LIVE_ENT = 2;

    /**
     * 直播回放类型
     */
    public static final String STR_LIVE_RECORD = "live_record";
    /**
     * View-type values 0, 1 and 2 come from getViewType and reuse the same numbers as the
     * TYPE_LIVE_* live-type values, so a view type must never be compared with a live type.
     */
    public static final int TYPE_LIVE_RECORD = 0;

    /**
     * 主播精彩时刻回放类型
     */
    public static final String STR_PIA = "pia";
    public static final int TYPE_PIA = 1;

    public static final int TYPE_OTHER = 2;

    /**
     * These are the raw livetype strings. getLiveType maps "game" to TYPE_LIVE_GAME and "miccard"
     * to TYPE_LIVE_ENT, while isGame checks only LIVE_GAME.
     */
    public static final String LIVE_GAME = "game";
    public static final String LIVE_ENT = "miccard";

    /**
     * Maps mSrc to a view type; any src other than the two known strings, including an unknown
     * one, yields TYPE_OTHER. A null mSrc, when src is absent from the JSON, also yields
     * TYPE_OTHER.
     */
    public int getViewType() {
        // The guard is needed because a switch on a null String throws NullPointerException.
        if (mSrc == null) {
            return TYPE_OTHER;
        }
        switch (mSrc) {
            case STR_LIVE_RECORD:
                return TYPE_LIVE_RECORD;
            case STR_PIA:
                return TYPE_PIA;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * Starts at TYPE_LIVE_NONE and changes only when mLiveType passes StringUtil.isValidString and
     * equals one of the two known strings. "game" gives 1, "miccard" gives 2, and anything else,
     * including the default "", gives 0.
     */
    public int getLiveType() {
        int liveType = TYPE_LIVE_NONE;
        if (StringUtil.isValidString(mLiveType)) {
            switch (mLiveType) {
                case LIVE_GAME:
                    liveType = TYPE_LIVE_GAME;
                    break;
                case LIVE_ENT:
                    liveType = TYPE_LIVE_ENT;
                    break;
            }
        }
        return liveType;
    }


    /**
     * 主播ptype
     */
    @SerializedName("ptype")
    public int mAnchorPtype = 0;
    /**
     * 主播uid
     */
    @SerializedName("uid")
    public String mAnchorUid;
    /**
     * 主播urs
     */
    @SerializedName("urs")
    public String mAnchorUrs;
    /**
     * 主播昵称
     */
    @SerializedName("nickname")
    public String mAnchorNick;
    /**
     * 主播头像
     */
    @SerializedName("purl")
    public String mAnchorPurl;

    /**
     * The hot score is used only when it is positive; otherwise the peak viewer count is used. For
     * example, hot_score 0 with max_pnum 350 returns 350, while hot_score 12 returns 12.
     */
    public int getHotScoreOrViewer() {
        if (isDisplayHotScore()) {
            return mHotScore;
        } else {
            return mMaxViewers;
        }
    }

    /**
     * 热门值，大于0时显示
     */
    @SerializedName("hot_score")
    public int mHotScore = -1;
    /**
     * 直播回放 src：live_record ，主播精彩时刻 src：pia
     */
    @SerializedName("src")
    public String mSrc;
    /**
     * 直播回放 标题
     */
    @SerializedName("title")
    public String mTitle;
    /**
     * livetype:miccard 是手游 game是游戏 其他
     */
    @SerializedName("livetype")
    public String mLiveType = "";
    /**
     * 直播回放 直播游戏名
     */
    @SerializedName("live_gamename")
    public String mGameName;
    /**
     * 直播回放 直播游戏类型
     */
    @SerializedName("live_gametype")
    public int mGameType;
    /**
     * 直播回放 上传时间
     */
    @SerializedName("uploadtime")
    public String mUploadTime;
    /**
     * 直播回放 时长
     */
    @SerializedName("duration")
    public String mDuration;
    /**
     * 直播回放 pv
     */
    @SerializedName("pv")
    public int mPv;
    /**
     * 直播回放 视频地址
     */
    @SerializedName("video_url")
    public String mVideoUrl;
    /**
     * 直播回放 回放ID
     */
    @SerializedName("videoid")
    public String mVideoId;
    /**
     * 直播回放 最大在线人数
     */
    @SerializedName("max_pnum")
    public int mMaxViewers;
    /**
     * 直播回放 主播直播间房间号
     */

    @SerializedName("room_id")
    public int mRoomId;

    /**
     * Being positive is the only condition, so both the -1 default and a value of 0 hide the hot
     * score.
     */
    public boolean isDisplayHotScore() {
        return mHotScore > 0;
    }

    /**
     * 直播回放 频道id
     */
    @SerializedName("channel_id")
    public int mChannelId;

    /**
     * 评论数
     */
    @SerializedName("comment_count")
    public int mCommentCount;

    /**
     * 送礼数量
     */
    @SerializedName("gift_count")
    public int mGiftCount = 0;

    @SerializedName("externplayer")
    public String mExternPlayer;

    /**
     * 主播cc号
     */
    @SerializedName("ccid")
    public int mCcUid;

    @SerializedName("default_flv")
    public String mDefaultFlv;

    /**
     * The match is exact and case-sensitive. equals is called on the constant, so a null mLiveType
     * gives false instead of throwing.
     */
    public boolean isGame() {
        return LIVE_GAME.equals(mLiveType);
    }

    @SerializedName("cover")
    public String mVideoCover;

    @SerializedName("msgfile")
    public String mMsgfile;

    /**
     * 直播回放描述
     */
    @SerializedName("desc")
    public String mDesc = "";


    /**
     * 回放上传时间戳
     */
    @SerializedName("uploadtime_ts")
    public long mUploadTimeTs;

    /**
     * APP的类型
     */
    @SerializedName("app_id")
    public int mChannelTemplateType = 0;

    /**
     * 回放视频高度
     */
    private int height;
    /**
     * 回放视频宽度
     */
    private int width;

    /**
     * Gson binds private fields by their own names, so these values can only come from "height"
     * and "width" keys. When both are absent they stay 0. Only a video strictly taller than wide
     * counts, so a square video returns false.
     */
    public boolean isBigPortrait() {
        return height > width;
    }
}
