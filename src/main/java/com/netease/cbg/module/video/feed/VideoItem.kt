/*
 * A video feed entry model that is filled from JSON, passed between Android components as a
 * Parcel, and also Java-serializable. After parsing, appendParse lets the extra-attribute loader
 * read the same JSON and keeps the raw tag, equip and feed-tag strings. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order. Fields not in the parcel
 * (video_service, cc_info, raw_cc_info, video_card, playId) come back at their defaults. The first
 * element of the video_card JSON array has a "type" that decides whether getEquip,
 * getEquipCategory or getTopic returns a value.
 */
package com.netease.cbg.module.video.feed

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.netease.cbg.exception.CrashLogger
import com.google.gson.JsonElement
import com.netease.cbg.models.Equip
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbgbase.utils.json.ExtraAttribute
import com.netease.cbgbase.utils.json.ExtraAttributeLoader
import com.netease.cbgbase.utils.json.JsonExtraParser
import java.io.Serializable
import org.json.JSONObject

/**
 * 1. 严禁随意删除和改名字段，以防json解析出问题
 * 2. 需要@CbgKeep注解
 */
@CbgKeep
open class VideoItem : Serializable, Parcelable, JsonExtraParser {

    /**
     * Its fields start at -1. They are not parceled and not copied by copyFrom.
     */
    @CbgKeep
    class CcLiveInfo {
        var ccid: Int = -1
        var channel_id: Int = -1
        var room_id: Int = -1
    }

    /**
     * 视频唯一索引
     */
    var video_id: String = ""
    /**
     * 视频时长，单位秒
     */
    var duration: String? = null
    /**
     * 视频宽度
     */
    var width: Int = -1
    /**
     * 视频高度
     */
    var height: Int = -1
    /**
     * 标题
     */
    var video_title: String? = ""
    /**
     * 简述
     */
    var video_desc: String? = ""
    /**
     * 视频资源
     */
    var video_url: String? = null
    /**
     * 点赞数
     */
    var like: Long = 0L
    /**
     * 是否点赞
     */
    var is_like: Boolean = false
    /**
     * 视频封面
     */
    var video_cover_url: String? = null
    /**
     * 原比例视频封面
     */
    private var cover_original: String? = null
    /**
     * 视频服务列表
     */
    var video_service: List<VideoService>? = null
    /**
     * 动态feed_id
     */
    var feed_id: String? = null
    /**
     * 视频类型
     */
    var video_type: Int = 7
    /**
     * 视频类型简述
     */
    var video_type_short_desc:String ? =null

    /**
     * 视频tag
     */
    var video_tag_fix: String? =null
    /**
     * appendParse fills this and feed_tags_fix from the "equip_param" and "feed_tags" keys.
     * optString gives an empty string for a missing key, so after parsing these are empty rather
     * than null.
     */
    var equip_param_fix: String? =null
    var feed_tags_fix: String? =null

    /**
     * cc直播信息
     */
    var cc_info: CcLiveInfo? = null

    /**
     * cc直播信息，原始
     */
    var raw_cc_info: JSONObject? = null
    /**
     * card
     */
    private var video_card: JsonElement? = null

    /**
     * 播放进度
     */
    var currentPlayTime:Long = 0

    /**
     * 播放完是否继续在列表播放
     */
    var shouldContinuePlay:Boolean = true

    /**
     * 播放记录ID
     */
    @Transient
    var playId: String = ""

    /**
     * Transient, so Java serialization skips it. Registering VideoHighlightPointAttribute here
     * lets appendParse fill that attribute and getAttribute return it. An item rebuilt from a
     * Parcel gets a fresh loader that has parsed nothing.
     */
    @Transient
    protected var extraAttributeLoader: ExtraAttributeLoader =
        ExtraAttributeLoader().apply { addAttributeClass(VideoHighlightPointAttribute::class.java) }

    constructor()

    /**
     * Reads must follow writeToParcel's order exactly. A field added to one side must be added at
     * the same position in the other, or every later value is misread. A null id becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this() {
        video_id = parcel.readString() ?: ""
        width = parcel.readInt()
        height = parcel.readInt()
        video_title = parcel.readString()
        video_desc = parcel.readString()
        video_url = parcel.readString()
        like = parcel.readLong()
        is_like = parcel.readByte().toInt() != 0
        video_cover_url = parcel.readString()
        cover_original = parcel.readString()
        duration = parcel.readString()
        video_type = parcel.readInt()
        feed_id = parcel.readString()
        video_tag_fix = parcel.readString()
        equip_param_fix = parcel.readString()
        feed_tags_fix = parcel.readString()
        currentPlayTime = parcel.readLong()
        shouldContinuePlay = parcel.readByte().toInt() != 0
        video_type_short_desc = parcel.readString()
    }

    /**
     * Runs with the raw JSON of this item. The loader parses first, then the three raw strings are
     * copied into the *_fix fields.
     */
    override fun appendParse(json: JSONObject, jsonElement: JsonElement) {
        extraAttributeLoader.appendParse(json, jsonElement)
        video_tag_fix = json.optString("video_tag")
        equip_param_fix = json.optString("equip_param")
        feed_tags_fix = json.optString("feed_tags")
    }

    /**
     * 复制另一视频数据
     */
    fun copyFrom(item: VideoItem) {
        // video_id, feed_id, feed_tags_fix, the cc fields and play state are not copied, so the
        // item keeps its identity and progress. The card and service list are shared by reference,
        // not cloned.
        video_title = item.video_title
        video_desc = item.video_desc
        video_url = item.video_url
        video_cover_url = item.video_cover_url
        cover_original = item.cover_original
        video_card = item.video_card
        video_service = item.video_service
        width = item.width
        height = item.height
        is_like = item.is_like
        like = item.like
        duration = item.duration
        video_type = item.video_type
        video_tag_fix = item.video_tag_fix
        equip_param_fix = item.equip_param_fix
        video_type_short_desc = item.video_type_short_desc
    }

    /**
     * Parsed from JSON by field name, like the outer class.
     */
    @CbgKeep
    class VideoService {
        var action_url: String? = null
        var title: String? = null
        var icon: String? = null
        /**
         * 背景
         */
        var background: String = ""
    }

    /**
     * Not parsed by field name; getTopic builds it by hand from the card JSON.
     */
    class VideoTopic {
        /**
         * 话题id
         */
        private var topicId: String? = ""

        /**
         * 标题
         */
        private var title: String? = ""

        /**
         * 描述
         */
        private var desc: String? = ""

        /**
         * 相关话题跳转链接
         */
        private var cardUrl: String? = ""

        /**
         * 话题图标
         */
        private var iconUrl: String? = ""

        fun getCardUrl(): String? {
            return cardUrl
        }

        fun getDesc(): String? {
            return desc
        }

        fun getIconUrl(): String? {
            return iconUrl
        }

        fun getTitle2(): String? {
            return title
        }

        fun getTopicId(): String? {
            return topicId
        }

        fun setCardUrl(cardUrl: String?) {
            this.cardUrl = cardUrl
        }

        fun setDesc(desc: String?) {
            this.desc = desc
        }

        fun setIconUrl(iconUrl: String?) {
            this.iconUrl = iconUrl
        }

        fun setTitle2(title: String?) {
            this.title = title
        }

        fun setTopicId(topicId: String?) {
            this.topicId = topicId
        }
    }

    @CbgKeep
    class VideoCategory {
        var action_url: String? = null
        var title: String? = null
        var sub_title: String? = null
        var icon: String? = null
    }

    /**
     * Returns whatever the loader holds for that class after appendParse.
     */
    fun <T : ExtraAttribute> getAttribute(modelClass: Class<T>): T? {
        return extraAttributeLoader.getAttribute(modelClass)
    }

    /**
     * 视频封面
     */
    fun getCover(): String? {
        //适配https
        return (if (cover_original.isNullOrEmpty()) video_cover_url else cover_original)?.let {
            if(it.startsWith("http://")) {
                it.replace("http://", "https://")
            } else {
                it
            }
        }
    }

    /**
     * 时长
     */
    fun getDurationMs(): Long {
        // The duration string is in seconds, so "12.5" gives 12500. A null or non-numeric string
        // throws inside the try, and -1 is returned.
        var durationMs: Long = -1
        try {
            durationMs = duration?.let { (it.toDouble() * 1000).toLong() } ?: -1
        } catch (e: Exception) {
        }
        return durationMs
    }

    /**
     * 获取视频类型
     */
    fun getVideoTypeShortDesc(): String? {
        // A null or empty value falls back to the fixed label "视频".
        return if (!TextUtils.isEmpty(video_type_short_desc)) video_type_short_desc else "视频"
    }

    /**
     * 视频关联数据，装备
     */
    fun getEquip(): Equip? {
        // Only the first card element is checked. A card that is not an array, or whose first
        // element is not an object, throws; the error is logged and null is returned.
        val card = video_card ?: return null
        try {
            val array = card.asJsonArray
            if (array.size() > 0) {
                val item = array[0].asJsonObject
                val type = item.get("type")
                if ("equip" == type?.asString) {
                    // The equip is parsed from the nested "equip" object, not from the card item
                    // itself.
                    return JsonUtils.fromJson(item.get("equip").toString(), Equip::class.java)
                }
            }
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
        return null
    }

    fun getEquipCategory(): VideoCategory? {
        val card = video_card ?: return null
        try {
            val array = card.asJsonArray
            if (array.size() > 0) {
                val item = array[0].asJsonObject
                val type = item.get("type")
                if ("category" == type?.asString) {
                    // Unlike getEquip, the whole item object maps onto VideoCategory, so its keys
                    // must match that class's fields.
                    return JsonUtils.fromJson(item.toString(), VideoCategory::class.java)
                }
            }
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
        return null
    }

    fun getTopic(): VideoTopic? {
        val card = video_card ?: return null
        try {
            val array = card.asJsonArray
            if (array.size() > 0) {
                val item = array[0].asJsonObject
                val type = item.get("type")
                if ("topic" == type?.asString) {
                    val topic = VideoTopic()
                    // topic_id, title, desc and card_url are required. A missing or JSON-null key
                    // throws here, the exception is logged, and the whole topic becomes null.
                    topic.setTopicId(item.get("topic_id").asString)
                    topic.setTitle2(item.get("title").asString)
                    topic.setDesc(item.get("desc").asString)
                    topic.setCardUrl(item.get("card_url").asString)
                    var iconUrl: String? = null
                    // The icon is optional. A missing "topic" object or "icon_url" leaves it null,
                    // but a "topic" value that is not an object throws and loses the topic.
                    item.get("topic")?.asJsonObject?.let {
                        iconUrl = it["icon_url"]?.asString
                    }
                    topic.setIconUrl(iconUrl)
                    return topic
                }
            }
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
        return null
    }

    /**
     * 判断视频数据是否有效，如果URL为空，则视频无效
     */
    fun isValidData(): Boolean {
        // Both null and an empty URL make the item invalid.
        val url = video_url
        return !(url == null || url.isEmpty())
    }

    /**
     * Clears progress and the play record id, so the next playback starts at zero under a new
     * record.
     */
    fun resetPlayInfo() {
        currentPlayTime = 0
        playId = ""
    }

    override fun toString(): String {
        // Serializes the whole item to JSON on every call.
        val s = JsonUtils.toJson(this)
        return s
    }

    companion object {
        /**
         * Fixed, so serialized items stay readable while this value is unchanged.
         */
        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR = VideoItemCreator()
    }

    class VideoItemCreator : Parcelable.Creator<VideoItem> {

        /**
         * Delegates to the Parcel constructor, which consumes values in write order.
         */
        override fun createFromParcel(parcel: Parcel): VideoItem {
            return VideoItem(parcel)
        }

        override fun newArray(size: Int): Array<VideoItem?> {
            return arrayOfNulls<VideoItem>(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order must mirror the Parcel constructor. Booleans go out as one byte, 1 or 0.
        parcel.writeString(video_id)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(video_title)
        parcel.writeString(video_desc)
        parcel.writeString(video_url)
        parcel.writeLong(like)
        parcel.writeByte((if (is_like) 1 else 0).toByte())
        parcel.writeString(video_cover_url)
        parcel.writeString(cover_original)
        parcel.writeString(duration)
        parcel.writeInt(video_type)
        parcel.writeString(feed_id)
        parcel.writeString(video_tag_fix)
        parcel.writeString(equip_param_fix)
        parcel.writeString(feed_tags_fix)
        parcel.writeLong(currentPlayTime)
        parcel.writeByte((if (shouldContinuePlay) 1 else 0).toByte())
        parcel.writeString(video_type_short_desc)
    }

    /**
     * Square videos and the -1/-1 defaults count as not horizontal.
     */
    fun isHorizontal(): Boolean {
        return height < width
    }

}
