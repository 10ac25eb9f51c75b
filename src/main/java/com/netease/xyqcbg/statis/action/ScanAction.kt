package com.netease.xyqcbg.statis.action

import com.netease.cbg.tracker.action.TrackEvent
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Where the user found an equip ("view_loc"), carried with the equip into its detail page and sent
 * with the detail request and its tracking ("scan_equip" log): the location, its display name, and
 * the position / tag / keyword of the item that was opened.
 */
class ScanAction(val viewLoc: String, val name: String) : Serializable, Cloneable, Parcelable {
    private var position: Int = -1
    private var tagKey: String? = null
    private var tag: String? = null
    private var keyword: String? = null
    private var extraInfo: String? = null
    private var viewLocAlias: String? = null
    /** Further params of the list the equip was seen in (e.g. list_kind, search_type). */
    private var extraParams = HashMap<String, String>()

    fun getPosition(): Int = position

    fun getTagKey(): String? = tagKey

    fun getTag(): String? = tag

    fun getKeyword(): String? = keyword

    fun getExtraInfo(): String? = extraInfo

    fun getViewLocAlias(): String? = viewLocAlias

    /** The key the app compares actions by: the location. */
    val key: String
        get() = viewLoc

    fun getAction(): String = viewLoc

    fun getActionKey(): String = viewLoc

    fun getActionName(): String = name

    fun getLocation(): String = viewLoc

    fun getValue(): String = viewLoc

    /** A copy to change for one item, so the shared constants stay as they are. */
    fun copy(): ScanAction {
        val action = ScanAction(viewLoc, name)
        action.position = position
        action.tagKey = tagKey
        action.tag = tag
        action.keyword = keyword
        action.extraInfo = extraInfo
        action.viewLocAlias = viewLocAlias
        action.extraParams = HashMap(extraParams)
        return action
    }

    public override fun clone(): ScanAction = copy()

    fun cloneAction(): ScanAction = copy()

    fun withPosition(position: Int): ScanAction {
        this.position = position
        return this
    }

    fun setPosition(position: Int): ScanAction = withPosition(position)

    fun withTagKey(tagKey: String?): ScanAction {
        this.tagKey = tagKey
        return this
    }

    fun setTagKey(tagKey: String?): ScanAction = withTagKey(tagKey)

    fun withTag(tag: String?): ScanAction {
        this.tag = tag
        return this
    }

    fun setTag(tag: String?): ScanAction = withTag(tag)

    fun setKeyword(keyword: String?): ScanAction {
        this.keyword = keyword
        return this
    }

    fun setExtraInfo(extraInfo: String?): ScanAction {
        this.extraInfo = extraInfo
        return this
    }

    fun setViewLocAlias(alias: String?): ScanAction {
        this.viewLocAlias = alias
        return this
    }

    /** The params the detail request and the tracking send for this action. */
    fun toParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["view_loc"] = viewLoc
        if (position >= 0) params["position"] = position.toString()
        tagKey?.let { params["tag_key"] = it }
        tag?.let { params["tag"] = it }
        keyword?.let { params["keyword"] = it }
        extraInfo?.let { params[KEY_EXTRA_INFO] = it }
        viewLocAlias?.let { params[KEY_VIEW_LOC_ALIA] = it }
        params.putAll(extraParams)
        return params
    }

    /** A "scan_equip" tracking event with this action's params; becomes the current action. */
    fun createTrackEvent(): TrackEvent {
        current = this
        return TrackEvent("scan_equip", "scan", true).putAllParams(toParams())
    }

    fun putParam(key: String, value: String?): ScanAction {
        if (value != null) extraParams[key] = value
        return this
    }

    fun getRefer(): String = viewLoc

    /** The view_loc a request sends for this action. */
    fun toViewLoc(): String = viewLoc

    override fun toString(): String = "ScanAction($viewLoc, $name)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(viewLoc)
        dest.writeString(name)
        dest.writeInt(position)
        dest.writeString(tagKey)
        dest.writeString(tag)
        dest.writeString(keyword)
        dest.writeString(extraInfo)
        dest.writeString(viewLocAlias)
        dest.writeSerializable(extraParams)
    }

    companion object {
        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<ScanAction> = object : Parcelable.Creator<ScanAction> {
            override fun createFromParcel(source: Parcel): ScanAction {
                val action = ScanAction(source.readString() ?: "", source.readString() ?: "")
                action.position = source.readInt()
                action.tagKey = source.readString()
                action.tag = source.readString()
                action.keyword = source.readString()
                action.extraInfo = source.readString()
                action.viewLocAlias = source.readString()
                @Suppress("UNCHECKED_CAST")
                (source.readSerializable() as? HashMap<String, String>)?.let { action.extraParams = it }
                return action
            }

            override fun newArray(size: Int): Array<ScanAction?> = arrayOfNulls(size)
        }

        const val KEY_VIEW_LOC_ALIA = "key_view_loc_alias"
        const val KEY_EXTRA_INFO = "key_extra_info"

        /** The action of the equip the user opened last (see createTrackEvent). */
        @Volatile
        private var current: ScanAction? = null

        @JvmField val DEFAULT = ScanAction("default", "默认")
        @JvmField val CURRENT = ScanAction("current", "当前页面")
        @JvmField val LIST = ScanAction("list", "列表")
        @JvmField val LIST_DEFAULT = ScanAction("list_default", "默认列表")
        @JvmField val LIST_EQUIP = ScanAction("list_equip", "列表商品")
        @JvmField val FILTER = ScanAction("filter", "筛选")
        @JvmField val RECENT_FILTER = ScanAction("recent_filter", "最近筛选")
        @JvmField val ADVANCE_SEARCH = ScanAction("advance_search", "高级搜索")
        @JvmField val KEYWORD_SEARCH = ScanAction("keyword_search", "关键词搜索")
        @JvmField val TOPIC = ScanAction("topic", "专题")
        @JvmField val TOPIC_EQUIP = ScanAction("topic_equip", "专题商品")
        @JvmField val topicScan = ScanAction("topic_scan", "专题浏览")
        @JvmField val AUTO_TOPIC = ScanAction("reco_topic_auto", "自动专题")
        @JvmField val AUTO_TOPIC_AD = ScanAction("reco_topic_auto_ad", "自动专题广告")
        @JvmField val AUTO_TOPIC_CLICK = ScanAction("reco_topic_auto_click", "自动专题点击")
        @JvmField val HOME_AUTO_TOPIC = ScanAction("home_reco_topic_auto", "首页自动专题")
        @JvmField val GUESS_YOU_LIKE = ScanAction("guess_you_like", "猜你喜欢")
        @JvmField val GUESS_LIKE_PAY_SUCCESS = ScanAction("guess_like_pay_success", "支付成功页猜你喜欢")
        @JvmField val GUESS_LIKE_ORDER_DETAIL = ScanAction("guess_like_order_detail", "订单详情猜你喜欢")
        @JvmField val COMPOSE_RECOMMEND = ScanAction("compose_recommend", "组合推荐")
        @JvmField val EQUIP_RECOMMEND = ScanAction("equip_recommend", "商品推荐")
        @JvmField val SIMILAR_RECOMMEND = ScanAction("reco_sim_search", "相似推荐")
        /** The recommendations shown after a bargain was refused (BargainRefuseRecommendActivity). */
        @JvmField val REFUSE_RECOMMEND = ScanAction("reco_bargain_refuse", "还价被拒推荐")
        @JvmField val SIMILAR_EQUIP_LIST = ScanAction("similar_equip_list", "相似商品列表")
        @JvmField val SIMILAR_PRICE_ENTRANCE = ScanAction("similar_price_entrance", "相似价格入口")
        @JvmField val AI_TRADE_LIST_RECOMMEND = ScanAction("ai_trade_list_recommend", "智能交易推荐")
        @JvmField val HOME_SEE_ALL = ScanAction("home_see_all", "首页查看全部")
        @JvmField val SEE_ALL_LIST = ScanAction("see_all_list", "查看全部列表")
        @JvmField val HOME_RECOMMEND = ScanAction("reco_home", "首页推荐")
        @JvmField val HOME_RECOMMEND_ITEM = ScanAction("reco_home_item", "首页推荐商品")
        @JvmField val HOME_EQUIP = ScanAction("home_equip", "首页商品")
        @JvmField val HOME_EQUIP_ITEM = ScanAction("home_equip_item", "首页商品项")
        @JvmField val HOME_LIST = ScanAction("home_list", "首页列表")
        @JvmField val HOME_LIST_ITEM = ScanAction("home_list_item", "首页列表商品")
        @JvmField val HOME_TOPIC = ScanAction("home_topic", "首页专题")
        @JvmField val GAME_EQUIP_ITEM = ScanAction("game_equip_item", "游戏商品")
        @JvmField val EQUIP_LAZY_ITEM = ScanAction("equip_lazy_item", "延迟加载商品")
        @JvmField val EQUIP_DETAIL = ScanAction("equip_detail", "商品详情")
        @JvmField val HISTORY_LIST = ScanAction("history_list", "浏览历史")
        @JvmField val MY_COLLECT = ScanAction("my_collect", "我的收藏")
        @JvmField val XYQ_MY_COLLECT = ScanAction("xyq_my_collect", "梦幻我的收藏")
        @JvmField val COLLECT = ScanAction("collect", "收藏")
        @JvmField val COLLECT_SIMILAR_ITEM = ScanAction("collect_similar_item", "收藏相似商品")
        @JvmField val COLLECT_SIMILAR_MORE = ScanAction("collect_similar_more", "收藏相似更多")
        @JvmField val COLLECT_SAME_KIND_ITEM = ScanAction("collect_same_kind_item", "收藏同类商品")
        @JvmField val COLLECT_SAME_KIND_MORE = ScanAction("collect_same_kind_more", "收藏同类更多")
        @JvmField val MY_ORDER = ScanAction("my_order", "我的订单")
        @JvmField val MY_EQUIP = ScanAction("my_equip", "我的商品")
        @JvmField val NEED_CHANGE_PRICE = ScanAction("need_change_price", "待改价")
        @JvmField val SELECTED_EQUIPS = ScanAction("selected_equips", "精选商品")
        @JvmField val PK_EQUIP_LIST = ScanAction("pk_equip_list", "商品对比")
        @JvmField val BARGAIN_RECORD = ScanAction("bargain_record", "还价记录")
        @JvmField val ADD_TO_CART = ScanAction("add_to_cart", "加入购物车")
        @JvmField val QUICK_BUY = ScanAction("quick_buy", "快速购买")
        @JvmField val QUICK_ORDER_CONFIRM = ScanAction("quick_order_confirm", "快速下单")
        @JvmField val CROSS_SERVER_DISCOUNT = ScanAction("cross_server_discount", "跨服优惠")
        @JvmField val SPECIAL_CHANNEL_EQUIP = ScanAction("special_channel_equip", "专区商品")
        @JvmField val BELONG_ROLE_ENTRANCE = ScanAction("belong_role_entrance", "所属角色入口")
        @JvmField val FROM_PUBLISH_TAB = ScanAction("from_publish_tab", "发布页")
        @JvmField val FROM_EXPOSURE_CARD = ScanAction("from_exposure_card", "曝光卡")
        @JvmField val VIEW_LOC = ScanAction("view_loc", "浏览位置")
        @JvmField val VIEW_LOCATION = VIEW_LOC
        @JvmField val KEY_SACN_QUERY_PRICE = ScanAction("query_price", "查价")
        @JvmField val KEY_SCAN_HOT_SEARCH = ScanAction("hot_search", "热门搜索")
        @JvmField val KEY_SACN_RECO_HOT_SEARCH_KEY = ScanAction("reco_hot_search_key", "推荐热搜词")
        @JvmField val KEY_SACN_FULL_HOT_SEARCH_KEY = ScanAction("full_hot_search_key", "全部热搜词")
        @JvmField val KEY_SCAN_COLLECT_SIM = ScanAction("collect_sim", "收藏相似")
        @JvmField val KEY_SCAN_EXPOSURE = ScanAction("exposure", "曝光")
        @JvmField val KEY_SCAN_HOME_RECO = ScanAction("home_reco", "首页推荐")
        @JvmField val KEY_SCAN_EQUIP_LIST_QUICK = ScanAction("equip_list_quick", "列表快捷入口")
        @JvmField val KEY_SCAN_EQUIP_LIST_QUICK_2 = ScanAction("equip_list_quick_2", "列表快捷入口2")
        @JvmField val SCAN_TYPE_2 = ScanAction("scan_type_2", "链接类型2")
        @JvmField val SCAN_TYPE_8 = ScanAction("scan_type_8", "链接类型8")
        @JvmField val SCAN_TYPE_17 = ScanAction("scan_type_17", "链接类型17")
        @JvmField val SCAN_TYPE_19 = ScanAction("scan_type_19", "链接类型19")
        @JvmField val SCAN_TYPE_30 = ScanAction("scan_type_30", "链接类型30")

        @JvmStatic
        fun create(): ScanAction = DEFAULT.copy()

        @JvmStatic
        fun createHomeRecommend(): ScanAction = HOME_RECOMMEND.copy()

        /** The location of the equip the user opened last. */
        fun getViewLoc(): String = (current ?: CURRENT).viewLoc

        fun getRefer(): String = getViewLoc()

        fun getExtraInfo(): String? = current?.extraInfo

        /** The location a share was made from: "share_" and the share channel. */
        @JvmStatic
        fun fromShareChannel(channel: String?): ScanAction? {
            if (channel.isNullOrEmpty()) return null
            return ScanAction("share_$channel", "分享")
        }

        /** A share target / provider object: its class name gives the channel (WeixinShareProvider -> weixin). */
        @JvmStatic
        fun fromShareTarget(target: Any?): ScanAction? {
            if (target == null) return null
            val channel = target.javaClass.simpleName
                .removeSuffix("Provider").removeSuffix("Share").removeSuffix("Target")
                .lowercase()
            return fromShareChannel(channel)
        }

        @JvmStatic
        fun fromShareProvider(provider: Any?): ScanAction? = fromShareTarget(provider)
    }
}
