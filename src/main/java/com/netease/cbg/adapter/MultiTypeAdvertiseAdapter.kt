/*
 * Turns a list of Advertise items into rows of five layouts, picking the layout from each item's
 * advertise_type string and building a matching view holder for it. getView creates a holder only
 * when no recycled view is passed in. It stores the holder on the row view under
 * R.id.tag_multi_type_advertise and the row position in the plain view tag, then binds the item
 * through setData. One shared click listener reads both tags back, checks the position against
 * count and hands the current item to the holder's onClick, which opens a page and records a click
 * event. Most methods first ask ThunderUtil.canDrop whether to pass their arguments to
 * ThunderUtil.drop or dropVoid and return that result instead of running their own body, which can
 * happen only while the relevant static thunder field is non-null.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.AutoTopicActivity2
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.CCLiveManager
import com.netease.cbg.common.DefaultAdvertiseLauncher
import com.netease.cbg.common.PageTracker
import com.netease.cbg.config.GameListConfig2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbg.util.DisplayFormatUtil
import com.netease.cbg.util.ExposureUtil
import com.netease.cbg.util.CbgViewUtilKt as GradientUtil
import com.netease.cbg.util.WebViewUtil
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.cbgbase.adapter.AbsListAdapter
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.DimenUtils
import com.netease.xyqcbg.activities.XyqAutoTopicActivity
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.widget.AdvertiseBanner

/**
 * Holds no row state of its own apart from the shared listener; getItem, count and mContext are
 * inherited from AbsListAdapter.
 */
class MultiTypeAdvertiseAdapter(context: Context) : AbsListAdapter<Advertise>(context) {

    companion object {

        /**
         * While null, every guarded adapter method runs its own body. Because it lives in the
         * companion object, one value applies to all adapter instances.
         */
        @JvmField
        var thunder: Thunder? = null

        /**
         * The five type values run from 0 to 4 without gaps, as ListView requires of
         * getItemViewType results below getViewTypeCount. A new type needs a new constant, a
         * branch in both when blocks and a higher count.
         */
        const val VIEW_TYPE_GAME_REC = 0

        const val VIEW_TYPE_AUTO_TOPIC = 1

        const val VIEW_TYPE_CC_LIVE = 2

        const val VIEW_TYPE_GAME_CENTER = 3

        const val VIEW_TYPE_NORMAL = 4
    }

    /**
     * One listener instance serves every row, so it can only work on views that getView has tagged
     * with both the holder and the position.
     */
    val listener: View.OnClickListener = object : View.OnClickListener {
        // Inside this object, the name thunder resolves to this member rather than to the
        // adapter's companion field, so only this value is checked on clicks.
        var thunder: Thunder? = null
        override fun onClick(view: View?) {
            if (thunder != null) {
                val paramArrayOfObject = arrayOf<Any?>(view)
                val paramArrayOfClass = arrayOf<Class<*>>(View::class.java)
                // If canDrop accepts the call, dropVoid receives the clicked view and the normal
                // click handling is skipped entirely.
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11932)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11932)
                    return
                }
            }
            // Reads the holder that getView stored under the keyed tag; the plain tag holds the
            // position instead, so the two must not be swapped.
            val holder: BaseMultiTypeAdViewHolder = view?.getTag(R.id.tag_multi_type_advertise) as BaseMultiTypeAdViewHolder
            val index: Int = view?.tag as Int
            // Drops positions outside the current item range. For example, with count 3, tags 0 to
            // 2 pass, while -1 or 3 return without any action.
            if (index < 0 || index > count - 1) {
                return
            }
            // The item is looked up by position at click time, so the holder acts on whatever item
            // is at that index now, not necessarily the one it was bound with.
            val advertise = getItem(index)
            holder.onClick(advertise, index)
        }
    }

    /**
     * Reuses the holder stored on a recycled view. ListView passes back only views of the same
     * view type, so the stored holder matches the type of this position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(position, convertView, parent)
            val paramArrayOfClass = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, View::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11914)) {
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11914) as View
            }
        }
        val holder: BaseMultiTypeAdViewHolder
        val view: View
        if (convertView == null) {
            // A new holder is built for this position's type and attached to its view, so later
            // recycling of this view can recover it.
            holder = createViewHolder(getItemViewType(position))
            view = holder.mView
            view.setTag(R.id.tag_multi_type_advertise, holder)
        } else {
            view = convertView
            holder = convertView.getTag(R.id.tag_multi_type_advertise) as BaseMultiTypeAdViewHolder
        }
        val advertise = getItem(position)
        // The position is rewritten on every bind because a recycled view still carries the
        // position of the row it showed before.
        view.tag = position
        view.setOnClickListener(listener)
        // Binding is left to the holder subclass; the base holder shows nothing.
        holder.setData(advertise = advertise)
        return view
    }

    /**
     * Each branch inflates its own layout with no parent, so the root's layout params are not
     * resolved against a parent. Only the normal type is passed through
     * ExposureUtil.wrapExposureView, which AdvertiseHolderNormal later tests with an ExposureView
     * check.
     */
    private fun createViewHolder(viewType: Int): BaseMultiTypeAdViewHolder {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(viewType)
            val paramArrayOfClass = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11915)) {
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11915) as BaseMultiTypeAdViewHolder
            }
        }
        return when (viewType) {
            VIEW_TYPE_GAME_REC -> {
                AdvertiseHolderRecGame(LayoutInflater.from(mContext).inflate(R.layout.layout_item_advertise_reco_game, null))
            }
            VIEW_TYPE_AUTO_TOPIC -> {
                AdvertiseHolderAutoTopic(LayoutInflater.from(mContext).inflate(R.layout.layout_item_advertise_auto_topic, null))
            }
            VIEW_TYPE_CC_LIVE -> {
                AdvertiseHolderCCLive(LayoutInflater.from(mContext).inflate(R.layout.layout_item_advertise_cc_live, null))
            }
            VIEW_TYPE_GAME_CENTER -> {
                AdvertiseHolderGameCenter(LayoutInflater.from(mContext).inflate(R.layout.layout_item_advertise_game_center, null))
            }
            VIEW_TYPE_NORMAL ->{
                AdvertiseHolderNormal(ExposureUtil.wrapExposureView(LayoutInflater.from(mContext).inflate(R.layout.layout_item_advertise_normal, null)))
            }
            else -> {
                // Reached only for a value outside 0 to 4, for example one returned through the
                // drop path of getItemViewType; the base holder's hooks leave this empty
                // FrameLayout blank and unclickable in effect.
                BaseMultiTypeAdViewHolder(view = FrameLayout(mContext))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(position)
            val paramArrayOfClass = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11916)) {
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11916) as Int
            }
        }
        // Resolves the item at the position and delegates to the overload that reads its
        // advertise_type.
        return getItemViewType(getItem(position))
    }

    private fun getItemViewType(advertise: Advertise): Int {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(advertise)
            val paramArrayOfClass = arrayOf<Class<*>>(Advertise::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11917)) {
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11917) as Int
            }
        }
        // Matches exact strings only. For example, "cc" gives 2, "CC" gives 4, and any unlisted or
        // absent type also gives VIEW_TYPE_NORMAL.
        return when (advertise.advertise_type) {
            "game_rec" -> {
                VIEW_TYPE_GAME_REC
            }
            "auto_topic" -> {
                VIEW_TYPE_AUTO_TOPIC
            }
            "cc" -> {
                VIEW_TYPE_CC_LIVE
            }
            "game_center" -> {
                VIEW_TYPE_GAME_CENTER
            }
            else -> VIEW_TYPE_NORMAL
        }
    }

    override fun getViewTypeCount(): Int {
        // Must equal the number of VIEW_TYPE constants; a smaller count would let getItemViewType
        // return a type outside the range ListView accepts.
        return 5
    }

    /**
     * Default holder whose hooks do nothing unless a drop occurs. Every subclass overrides
     * setData, and all except AdvertiseHolderGameCenter override onClick, so clicks on game-center
     * rows end in this base method.
     */
    open class BaseMultiTypeAdViewHolder(view: View) : AbsViewHolder(view) {

        companion object{
            @JvmField
            var thunder: Thunder? = null
        }
        /**
         * 向holder中传入items数据
         */
        open fun setData(advertise: Advertise?) {

        }

        /**
         * 处理点击事件
         */
        open fun onClick(advertise: Advertise, position: Int) {
            // Guarded by the base companion's own thunder, which is separate from the numbered
            // fields in each subclass.
            if (thunder != null) {
                val paramArrayOfObject = arrayOf(advertise, position)
                val paramArrayOfClass = arrayOf(Advertise::class.java, Int::class.javaPrimitiveType!!)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11931)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 11931)
                    return
                }
            }
        }

    }

    /**
     *  游戏推荐广告holder
     */
    class AdvertiseHolderRecGame(view: View) : BaseMultiTypeAdViewHolder(view) {
        /**
         * Guards both methods of this holder; the base class field does not apply to the overrides
         * here.
         */
        companion object{
            @JvmField
            var thunder8: Thunder? = null
        }

        /**
         * Keeps the inflated row so onClick can attach the tracking event to it.
         */
        var view: View = view
        private val tvTitle: TextView = findViewById(R.id.tv_title)
        private val ivGame: ImageView = findViewById(R.id.iv_game)
        override fun setData(advertise: Advertise?) {
            if (thunder8 != null) {
                val paramArrayOfObject = arrayOf(advertise)
                val paramArrayOfClass = arrayOf(Advertise::class.java)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder8, false, 11918)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder8, false, 11918)
                    return
                }
            }
            // A missing extraConfig or JSON leaves the title null, while a missing key yields
            // optString's default rather than null.
            tvTitle.text = advertise?.extraConfig?.getJson()?.optString("game_name")
            ImageLoader2.getInstance().loadRounded(ivGame, advertise?.extraConfig?.getJson()?.optString("game_icon"))
        }

        override fun onClick(advertise: Advertise, position: Int) {
            if (thunder8 != null) {
                val paramArrayOfObject = arrayOf(advertise, position)
                val paramArrayOfClass = arrayOf(Advertise::class.java, Int::class.javaPrimitiveType!!)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder8, false, 11919)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder8, false, 11919)
                    return
                }
            }
            advertise.url = "inner-action://goto_select_game?product=" + advertise.extraConfig.getString("game")
            advertise.type = "inner_action"
            DefaultAdvertiseLauncher.getInstance().launch(mContext, advertise)
            // Records "advertise_type|game name". If GameListConfig2 finds no game, the string
            // template inserts the text null after the bar.
            PageTracker.getInstance().trackViewEventWithParam(view, ClickEvent.homeHotRecommendGameZone as TrackEvent, "${advertise.advertise_type}|${GameListConfig2.getInstance().getGame(advertise.extraConfig?.getString("game"))?.name}")
        }

    }

    /**
     * 自动发帖广告holder
     */
    class AdvertiseHolderAutoTopic(view: View) : BaseMultiTypeAdViewHolder(view) {

        companion object{
            @JvmField
            var thunder4: Thunder? = null
        }

        var view: View = view
        private val tvTitle: TextView = findViewById(R.id.tv_title)
        private val tvSubTitle: TextView = findViewById(R.id.tv_sub_title)
        private val layoutTopicLeft = findViewById<RoundLinearLayout>(R.id.layout_topic_left)
        private val layoutTopicRight = findViewById<RoundLinearLayout>(R.id.layout_topic_right)
        private val ivTopicLeft: ImageView = findViewById(R.id.iv_topic_left)
        private val ivTopicRight: ImageView = findViewById(R.id.iv_topic_right)

        /**
         * Corners and gradient are set once at construction because the holder and its views are
         * reused across binds.
         */
        init {
            layoutTopicLeft.setCornerRadius(DimenUtils.dpToPx(mContext, 5f))
            layoutTopicRight.setCornerRadius(DimenUtils.dpToPx(mContext, 5f))
            GradientUtil.setGradient(layoutTopicLeft, "#FFE9D6", "#FFFFFF", GradientDrawable.Orientation.BOTTOM_TOP)
            GradientUtil.setGradient(layoutTopicRight, "#FFE9D6", "#FFFFFF", GradientDrawable.Orientation.BOTTOM_TOP)
        }

        override fun setData(advertise: Advertise?) {
            if (thunder4 != null) {
                val paramArrayOfObject = arrayOf(advertise)
                val paramArrayOfClass = arrayOf(Advertise::class.java)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder4, false, 11921)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder4, false, 11921)
                    return
                }
            }
            tvTitle.text = advertise?.extraConfig?.getJson()?.optString("title")
            tvSubTitle.text = advertise?.extraConfig?.getJson()?.optString("sub_title")
            // Only the first two entries of icon_url_list are shown, left then right. An index
            // past the array end yields optString's default, and a missing array passes null to
            // the loader.
            val array = advertise?.extraConfig?.getJson()?.optJSONArray("icon_url_list")
            ImageLoader2.getInstance().loadImage(ivTopicLeft, array?.optString(0))
            ImageLoader2.getInstance().loadImage(ivTopicRight, array?.optString(1))
        }

        override fun onClick(advertise: Advertise, position: Int) {
            if (thunder4 != null) {
                val paramArrayOfObject = arrayOf(advertise, position)
                val paramArrayOfClass = arrayOf(Advertise::class.java, Int::class.javaPrimitiveType!!)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder4, false, 11922)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder4, false, 11922)
                    return
                }
            }
            val product = advertise.extraConfig?.getJson()?.optString("product")
            val topicId = advertise.extraConfig?.getJson()?.optString("topic_id")
            val tagKey = advertise.extraConfig?.getJson()?.optString("tag_key")
            val tag = advertise.extraConfig?.getJson()?.optString("tag")
            // TextUtils.equals tolerates null, so a missing product goes to AutoTopicActivity2.
            // Only "xyq" opens XyqAutoTopicActivity, which is not given the product.
            if (TextUtils.equals(product, "xyq")) {
                XyqAutoTopicActivity.startIntent(mContext, topicId, ScanAction.AUTO_TOPIC_AD.copy().setTagKey(tagKey))
            } else {
                AutoTopicActivity2.startIntent(mContext, topicId, ScanAction.AUTO_TOPIC_AD.copy().setTagKey(tagKey), product)
            }
            // Records "advertise_type|topicId_tag". For example, type auto_topic, topic 12 and tag
            // hot give "auto_topic|12_hot".
            PageTracker.getInstance().trackViewEventWithParam(view, ClickEvent.homeHotRecommendGameZone as TrackEvent, "${advertise.advertise_type}|${topicId}_$tag")
        }
    }

    /**
     * CC直播广告holder
     */
    class AdvertiseHolderCCLive(view: View) : BaseMultiTypeAdViewHolder(view) {

        companion object{
            @JvmField
            var thunder5: Thunder? = null
        }

        var view: View = view
        private val tvTitle: TextView = findViewById(R.id.tv_title)
        private val ivCover: ImageView = findViewById(R.id.iv_game)
        private val tvNickname: TextView = findViewById(R.id.tv_nick_name)
        private val tvLiveNum: TextView = findViewById(R.id.tv_live_num)
        private val layoutBottom: RoundLinearLayout = findViewById(R.id.layout_bottom)

        /**
         * Rounding is applied once at construction, since the bottom bar is reused on every bind.
         */
        init {
            layoutBottom.setCornerRadius(DimenUtils.dpToPx(mContext, 5f))
            layoutBottom.setRoundMode(5)
        }

        override fun setData(advertise: Advertise?) {
            if (thunder5 != null) {
                val paramArrayOfObject = arrayOf(advertise)
                val paramArrayOfClass = arrayOf(Advertise::class.java)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder5, false, 11924)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder5, false, 11924)
                    return
                }
            }
            tvNickname.text = advertise?.extraConfig?.getJson()?.optString("nickname")
            // optInt gives 0 for a missing key, and the elvis covers a missing config, so the
            // formatter always receives a number.
            tvLiveNum.text = DisplayFormatUtil.formatCountWithUnit(advertise?.extraConfig?.getJson()?.optInt("hot_score") ?: 0)
            ImageLoader2.getInstance().loadRounded(ivCover, advertise?.extraConfig?.getJson()?.optString("cover"))
        }

        override fun onClick(advertise: Advertise, position: Int) {
            if (thunder5 != null) {
                val paramArrayOfObject = arrayOf(advertise, position)
                val paramArrayOfClass = arrayOf(Advertise::class.java, Int::class.javaPrimitiveType!!)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder5, false, 11925)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder5, false, 11925)
                    return
                }
            }
            // Each click both opens the aggregation page and asks CCLiveManager to open the room.
            // The room and channel ids fall back to 0 when the config lacks them.
            WebViewUtil.openUrl(mContext, advertise.extraConfig?.getJson()?.optString("aggregation_url"))
            val roomId = advertise.extraConfig?.getJson()?.optInt("room_id") ?: 0
            val channelId = advertise.extraConfig?.getJson()?.optInt("channelid") ?: 0
            val uid = advertise.extraConfig?.getJson()?.optString("uid")
            CCLiveManager.onOpenGameRoom(mContext, roomId, channelId)
            // Records "advertise_type|uid", for example "cc|42".
            PageTracker.getInstance().trackViewEventWithParam(view, ClickEvent.homeHotRecommendGameZone as TrackEvent, "${advertise.advertise_type}|$uid")
        }

    }

    /**
     * 游戏中心广告holder
     */
    class AdvertiseHolderGameCenter(view: View) : BaseMultiTypeAdViewHolder(view) {

        companion object{
            @JvmField
            var thunder6: Thunder? = null
        }

        private val tvTitle: TextView = findViewById(R.id.tv_title)
        private val tvSubtitle: TextView = findViewById(R.id.tv_sub_title)
        private val banner: AdvertiseBanner = findViewById(R.id.banner)

        /**
         * Rebuilds the banner contents on every bind, so a recycled row shows only this item's
         * images.
         */
        override fun setData(advertise: Advertise?) {
            if (thunder6 != null) {
                val paramArrayOfObject = arrayOf(advertise)
                val paramArrayOfClass = arrayOf(Advertise::class.java)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder6, false, 11927)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder6, false, 11927)
                    return
                }
            }
            tvTitle.text = advertise?.extraConfig?.getString("title")
            tvSubtitle.text = advertise?.extraConfig?.getString("sub_title")
            // Each string in game_images becomes one inner_action Advertise with the same detail
            // url. For example, three images give three banner pages, and a missing array gives an
            // empty list.
            val array = advertise?.extraConfig?.getJson()?.optJSONArray("game_images")
            val size = array?.length()?:0
            val advertiseList = mutableListOf<Advertise>()
            for (i in 0 until size) {
                val tempAdvertise = Advertise()
                tempAdvertise.type = "inner_action"
                tempAdvertise.icon = array?.optString(i)
                tempAdvertise.url = "inner-action://game_center_detail"
                advertiseList.add(tempAdvertise)
            }
            banner.setBanners(advertiseList, 4)
            // The click action is a copy carrying the advertise_type as text; String.valueOf turns
            // a null type into the text null.
            banner.setClickAction(ClickEvent.homeHotRecommendGameZone.copy().setText(java.lang.String.valueOf(advertise?.advertise_type)) as ClickEvent)
            // Playback is started again on every bind, after the new banners are set.
            banner.startPlay()
        }
    }

    /**
     * 普通广告holder
     */
    class AdvertiseHolderNormal(view: View) : BaseMultiTypeAdViewHolder(view) {

        companion object{
            @JvmField
            var thunder7: Thunder? = null
        }

        /**
         * On this holder, the view is the wrapper returned by ExposureUtil.wrapExposureView, not
         * the raw inflated layout.
         */
        var view: View = view
        private val tvTitle: TextView = findViewById(R.id.tv_title)
        private val tvSubtitle: TextView = findViewById(R.id.tv_sub_title)
        private val ivCover: ImageView = findViewById(R.id.iv_game)

        override fun setData(advertise: Advertise?) {
            if (thunder7 != null) {
                val paramArrayOfObject = arrayOf(advertise)
                val paramArrayOfClass = arrayOf(Advertise::class.java)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder7, false, 11928)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder7, false, 11928)
                    return
                }
            }
            // A null item returns before any field is set, so a recycled row keeps the title,
            // subtitle and image it last showed.
            if (advertise == null) return
            tvTitle.text = advertise.title
            tvSubtitle.text = advertise.content
            ImageLoader2.getInstance().loadRounded(ivCover, advertise.icon)
            // Exposure tracking runs only when the wrapper is an ExposureView. The tag is replaced
            // on each bind, so a recycled row reports its new item.
            if (view is ExposureView) {
                ExposureManager.getInstance().setExposureTag(view, ExposureUtil.createAdExposureAction(advertise))
                ExposureUtil.delayCheckExposure(view)
            }
        }

        override fun onClick(advertise: Advertise, position: Int) {
            if (thunder7 != null) {
                val paramArrayOfObject = arrayOf(advertise, position)
                val paramArrayOfClass = arrayOf(Advertise::class.java, Int::class.javaPrimitiveType!!)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder7, false, 11929)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder7, false, 11929)
                    return
                }
            }
            // The item is launched unchanged, using its own url and type, and the click is
            // recorded as "advertise_type|id".
            DefaultAdvertiseLauncher.getInstance().launch(mContext, advertise)
            PageTracker.getInstance().trackViewEventWithParam(view, ClickEvent.homeHotRecommendGameZone as TrackEvent, "${advertise.advertise_type}|${advertise.id}")
        }

    }
}
