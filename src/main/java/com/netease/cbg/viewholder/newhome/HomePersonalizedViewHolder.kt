/*
 * Drives a home-screen card that fetches aggregated topic data, then fills a looping,
 * auto-scrolling pager on one side and two smaller preview slots on the other. loadTopicInfo hides
 * the card and sends the request; TopicQueryCallback reports the is_grey flag to the caller and,
 * when it is true, passes the whole response to bindData. bindData hides the card unless
 * shouldShow finds pager items, a header section and recent-followed data, then builds the pager
 * through EnhanceAdapter and its per-type page holders and fills the right-hand slots. Clicks pass
 * a login check before opening an action URL, and a good-topic header may queue a dialog whose
 * dismissal is recorded.
 */
package com.netease.cbg.viewholder.newhome

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.widget.DotIndicator
import com.netease.cbg.widget.PersonalizedConfigImageLayout
import com.netease.cbg.widget.PersonalizedIconLabelView
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.cbg.widget.RoundRectLayout
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.dialog.BaseDialog
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.xyqcbg.activities.XyqAutoTopicActivity
import com.netease.xyqcbg.net.ErrorInfo2 as ApiErrorInfo
import com.netease.xyqcbg.net.ApiRequest2
import viewutil.StatusBarUtil
import viewutil.UrlOpener
import helper.LoginHelper
import helper.TopicDialogHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import dialogqueue.DialogQueue
import com.netease.cbgbase.net.ImageLoader
import com.netease.xyqcbg.user.OnLoginSuccessListener as LoginListener
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.skin.ColorHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the card root and the product factory, which supplies the API client and the popup
 * recorder; views are looked up once here and reused on every rebind.
 */
class HomePersonalizedViewHolder(view: View, private val productFactory: ProductFactory) : AbsViewHolder(view) {
    private val viewPager = findViewById<ViewPager>(R.id.viewpager)
    private val dotIndicator = findViewById<DotIndicator>(R.id.viewpagerIndicator)
    private val rightTopLayout: View = view.findViewById<RoundLinearLayout>(R.id.layout_right_top).apply {
        setRoundMode(12)
        setCornerRadius(
                DensityUtil.dpToPx(view.context, 10f)
        )
    }
    private val titleRightTop = view.findViewById<TextView>(R.id.tv_title_right_top)
    private val rightBottomLayout: View = view.findViewById<RoundLinearLayout>(R.id.layout_right_bottom).apply {
        setRoundMode(14)
        setCornerRadius(
                DensityUtil.dpToPx(view.context, 10f)
        )
    }
    private val todayTopicIcon = view.findViewById<PersonalizedIconLabelView>(R.id.tv_icon_today_topic)
    private val recentFollowedIcon = view.findViewById<PersonalizedIconLabelView>(R.id.tv_icon_recent_followed)
    private val rightTopContainer = view.findViewById<LinearLayout>(R.id.ll_right_top)
    private val recentFollowedContainer = view.findViewById<LinearLayout>(R.id.ll_recent_followed)
    /**
     * The self-reposting auto-scroll task, kept so a later setupPager can cancel it before
     * installing a new one.
     */
    private var autoScrollRunnable: Runnable? = null
    /**
     * Set by the page-change listener while the user drags or the pager settles, so an auto-scroll
     * tick skips advancing in the middle of a gesture.
     */
    private var isScrolling = false
    /**
     * Created and added to the pager on the first multi-page setup only; later setups find it
     * non-null and do not add a second listener.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Expects the top-level response object, not a nested section. Visibility is decided first, so
     * an incomplete response hides the whole card before any child view is touched.
     */
    private fun bindData(info: JSONObject) {
        if (!shouldShow(info)) {
            mView.visibility = View.GONE
            return
        } else {
            mView.visibility = View.VISIBLE
        }
        setupPager(info)
        val topicInfo: JSONObject
        // A trans_topic_info key takes precedence and switches the top-right slot to the
        // good-topic layout with the today-topic label hidden; otherwise latest_topic_info feeds
        // the equipment preview.
        if (info.has("trans_topic_info")) {
            topicInfo = info.optJSONObject("trans_topic_info")
            bindTopicHeader(topicInfo, "", true)
        } else {
            topicInfo = info.optJSONObject("latest_topic_info")
            bindTopicHeader(topicInfo, "", false)
        }
        // shouldShow has already required this section, so the bottom-right preview always has
        // data to bind.
        val recentFollowedInfo = info.optJSONObject("recent_followed_topic_info")
        bindRecentFollowed(recentFollowedInfo)
    }

    /**
     * Bridges the request result to the holder: each success or error call invokes the caller's
     * listener exactly once, and the holder is bound only after the listener has been given the
     * flag.
     */
    private class TopicQueryCallback(private val listener: (Boolean) -> Unit,
                                     private val holder: HomePersonalizedViewHolder,
                                     context: Context)
        : ApiRequest2(context, false) {
        override fun onSuccess(result: JSONObject) {
            // A response carrying a status_code is treated as a failure: the caller gets false and
            // nothing is bound.
            val statusCode = result.optString("status_code", "")
            if (statusCode != "") {
                listener(false)
                return
            }
            // The is_grey flag gates the card; when it is false the card stays hidden, as
            // loadTopicInfo already set it to GONE.
            val isGory = result.optBoolean("is_grey", false)
            listener(isGory)
            if (isGory) {
                // A failure while binding hides the card and is logged instead of propagating into
                // the request layer.
                try {
                    holder.bindData(result)
                } catch (e: Exception) {
                    holder.mView.visibility = View.GONE
                    CrashLogger.logException(e)
                }
            }
        }

        override fun onError(errorInfo: ApiErrorInfo) {
            listener(false)
        }

    }

    /**
     * The URL is opened only from the login success callback, so a user who is not logged in goes
     * through login first; action_url is read from whichever section was passed in.
     */
    private fun openActionUrl(info: JSONObject) {
        LoginHelper.checkLogin(mContext, object : LoginListener() {
            override fun onLoginSuccess() {
                UrlOpener.open(mContext, info.optString("action_url"))
            }
        })
    }

    /**
     * The card stays hidden until a flagged response binds it. isGreyCallback receives the is_grey
     * result, or false on error, and is called before the card is bound.
     */
    fun loadTopicInfo(isGreyCallback: (Boolean) -> Unit) {
        mView.visibility = View.GONE
        productFactory.apiClient().request(
                "app-api/query.py?act=query_aggregated_topic_info",
                null,
                TopicQueryCallback(isGreyCallback, this, mContext))

    }

    /**
     * Builds a fresh adapter on each bind. With two or more items the adapter adds a copy page at
     * each end; for items A and B the pages are B, A, B, A, the listener jumps from an end copy to
     * its real page once scrolling stops, and the pager starts on page 1, the first real item.
     */
    private fun setupPager(info: JSONObject) {
        val items = buildTopicItems(info)
        val adapter = EnhanceAdapter(items)
        viewPager.adapter = adapter
        // Cancels any previous loop so a rebind never leaves two loops posting against the pager;
        // a rebind with a single item therefore stops auto-scrolling entirely.
        autoScrollRunnable?.let { viewPager.removeCallbacks(it) }
        if (adapter.count > 1) {
            if (pageChangeListener == null) {
                pageChangeListener = object : ViewPager.OnPageChangeListener {
                    private var pageSelected = false
                    private var selectedPage = 0

                    // toRealPosition maps an end copy to the real page showing the same item, and
                    // the dot index is that page minus one; with two items, page 3 maps to page 1
                    // and selects dot 0.
                    override fun onPageSelected(position: Int) {
                        if (adapter.count > 1) {
                            pageSelected = true
                            selectedPage = adapter.toRealPosition(position)
                            dotIndicator.selectedPosition = selectedPage - 1
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        isScrolling = (state == ViewPager.SCROLL_STATE_DRAGGING
                                || state == ViewPager.SCROLL_STATE_SETTLING)
                        // Jump silently from a wrap-around page to its real counterpart
                        if (state == ViewPager.SCROLL_STATE_IDLE && pageSelected && selectedPage != viewPager.currentItem) {
                            viewPager.setCurrentItem(selectedPage, false)
                        }
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }
                }
                viewPager.addOnPageChangeListener(pageChangeListener!!)
            }
            // Each tick advances one page unless a gesture is in progress, then reposts itself by
            // reading the field, so it repeats every 3000 ms until removed. With items A and B (4
            // pages) the ticks go to pages 2 and 3, the idle jump moves 3 back to 1, and the cycle
            // repeats.
            autoScrollRunnable = Runnable {
                if (!isScrolling) {
                    viewPager.currentItem = (viewPager.currentItem + 1) % adapter.count
                }
                viewPager.postDelayed(autoScrollRunnable, 3000)
            }
            viewPager.currentItem = 1
            viewPager.postDelayed(autoScrollRunnable, 3000)
            dotIndicator.visibility = View.VISIBLE
            dotIndicator.selectedColor = ContextCompat.getColor(mContext, R.color.xyq_peak_topic_dot)
            dotIndicator.setColorForGone(0, ContextCompat.getColor(mContext, R.color.xyq_peak_topic_dot))
            // Dots count real items, not pages; dot 0 matches page 1 set above.
            dotIndicator.dotCount = adapter.dataCount
            dotIndicator.selectedPosition = 0
        } else {
            dotIndicator.visibility = View.GONE
        }
    }

    /**
     * Fills the top-right slot; subTitle becomes the slot title and isGoodTopic picks the layout
     * and the tracking event used on click.
     */
    private fun bindTopicHeader(info: JSONObject, subTitle: String, isGoodTopic: Boolean) {
        titleRightTop.text = subTitle
        if (isGoodTopic) {
            todayTopicIcon.visibility = View.GONE
            bindGoodTopic(info, rightTopContainer, rightTopLayout, goodTopicTrackAction)
        } else {
            todayTopicIcon.visibility = View.VISIBLE
            bindEquipPreview(info, rightTopContainer, todayTopicIcon, rightTopLayout, todayTopicTrackAction)
        }
    }

    private fun bindEquipPreview(info: JSONObject,
                                 container: LinearLayout,
                                 labelView: PersonalizedIconLabelView,
                                 topicLayoutView: View,
                                 trackAction: () -> Unit) {
        // The container is reused on every bind and inflate below appends to it, so it is cleared
        // first.
        container.removeAllViews()
        val equipInfos = info.optJSONArray("hook_equips")
        val icons = info.optJSONArray("default_icons")
        if (equipInfos != null && equipInfos.length() != 0) {
            // Inflating with the container as root attaches the layout and returns the container
            // itself, so the lookups search inside it. The first hook equipment wins; without any,
            // at least four default icons are needed and only the first four are shown, otherwise
            // the slot stays empty.
            val topic = LayoutInflater.from(mContext).inflate(R.layout.home_special_small_topic, container)
            val iconView = topic.findViewById<ImageView>(R.id.iv_icon)
            val nameView = topic.findViewById<TextView>(R.id.tv_name)
            val equipInfo = equipInfos.getJSONObject(0)
            StatusBarUtil.loadRoundImage(iconView, equipInfo.optString("icon"), 10)
            nameView.text = equipInfo.optString("equip_name")
        } else if (icons != null && icons.length() >= 4) {
            val topic = LayoutInflater.from(mContext).inflate(R.layout.layout_personalized_equip_info_3, container)
            val icon1View = topic.findViewById<ImageView>(R.id.iv_img1)
            val icon2View = topic.findViewById<ImageView>(R.id.iv_img2)
            val icon3View = topic.findViewById<ImageView>(R.id.iv_img3)
            val icon4View = topic.findViewById<ImageView>(R.id.iv_img4)

            loadEquipIcon(icon1View, icons.getString(0))
            loadEquipIcon(icon2View, icons.getString(1))
            loadEquipIcon(icon3View, icons.getString(2))
            loadEquipIcon(icon4View, icons.getString(3))
        }
        // The click handler is set whatever was shown, so even an empty slot logs its event and
        // opens the section's action_url after login.
        topicLayoutView.setOnClickListener {
            trackAction()
            openActionUrl(info)
        }
    }

    /**
     * Shared by the preview icons and the upgrade dialog, so both draw icons with the same
     * bordered style in the skin-aware border color.
     */
    private fun loadEquipIcon(view: ImageView, url: String) {
        StatusBarUtil.loadBorderImage(view, url, 1, ColorHelper.getColor(R.color.equip_icon_boarder))
    }

    /**
     * Shows the nickname and icon from topic_good, which may be absent. The dialog is queued only
     * when popup_window equals 1 and the popup recorder agrees; the recorder is told on dismissal,
     * so whether it appears again is up to that recorder.
     */
    @SuppressLint("")
    private fun bindGoodTopic(info: JSONObject, container: LinearLayout, topicLayoutView: View, trackAction: () -> Unit) {
        container.removeAllViews()
        val goodInfo = info.optJSONObject("topic_good")
        val topic = LayoutInflater.from(mContext).inflate(R.layout.home_special_small_topic, container)
        topic.findViewById<TextView>(R.id.tv_name).text = goodInfo?.optString("nickname")
        topic.findViewById<ImageView>(R.id.iv_icon).apply {
            StatusBarUtil.loadRoundImage(this, goodInfo?.optString("icon") ?: "", 10)
        }
        topicLayoutView.setOnClickListener {
            trackAction()
            openActionUrl(info)
        }
        val dialogEnable = info.optInt("popup_window") == 1
        Logger.info("PowerUpgrade", "dialogEnable:$dialogEnable")
        if (dialogEnable && productFactory.popupRecorder().shouldPopup(info)) {
            DialogQueue.getInstance().enqueue(PowerUpgradeDialog(mContext, info))
        }
    }

    /**
     * Reuses the equipment preview for the bottom-right slot, with its own container, click area
     * and tracking event.
     */
    private fun bindRecentFollowed(info: JSONObject) {
        bindEquipPreview(info, recentFollowedContainer, recentFollowedIcon, rightBottomLayout, recentFollowedTrackAction)
    }

    /**
     * Insertion order is page order: market topic first, then pet topic, so at most two items
     * result. Only key presence is checked. Type 1 or 4 later picks the page holder and, in
     * BigTopicViewHolder, the click target.
     */
    private fun buildTopicItems(info: JSONObject): ArrayList<DataItem> {
        val taskSeq = arrayListOf<DataItem>()
        if (info.has("market_topic_info")) {
            val marketTopicInfo = info.optJSONObject("market_topic_info")
            taskSeq.add(DataItem(1, marketTopicInfo))
        }
        if (info.has("pet_topic_info")) {
            val petTopicInfo = info.optJSONObject("pet_topic_info")
            taskSeq.add(DataItem(4, petTopicInfo))
        }
        return taskSeq
    }

    /**
     * Builds the pager items a second time only to test for emptiness; the card needs at least one
     * pager item, either header section and the recent-followed section, or it is hidden.
     */
    private fun shouldShow(info: JSONObject): Boolean {
        if (buildTopicItems(info).isEmpty()) return false
        if (info.optJSONObject("trans_topic_info") == null
                && info.optJSONObject("latest_topic_info") == null) return false
        if (info.optJSONObject("recent_followed_topic_info") == null) return false
        return true
    }

    /**
     * Each getter returns a new lambda; the event is logged only when a click handler invokes it.
     */
    private val recentFollowedTrackAction: () -> Unit
        get() {
            return { TrackerManager.getInstance().logEvent(TrackEvent.RECENT_FOLLOWED_CLICK) }
        }
    private val goodTopicTrackAction: () -> Unit
        get() {
            return { TrackerManager.getInstance().logEvent(TrackEvent.GOOD_TOPIC_CLICK.clone().withObjectId("")) }
        }
    private val todayTopicTrackAction: () -> Unit
        get() {
            return { TrackerManager.getInstance().logEvent(TrackEvent.TODAY_TOPIC_CLICK) }
        }

    /**
     * Inner so it can reach openActionUrl, loadEquipIcon and productFactory of the holder that
     * queued it.
     */
    private inner class PowerUpgradeDialog(context: Context, private val data: JSONObject) : BaseDialog(context) {
        private val topicGood = data.optJSONObject("topic_good")

        @SuppressLint("")
        private fun bindViews() {
            findViewById<TextView>(R.id.tv_name).text = topicGood?.optString("nickname")
            findViewById<TextView>(R.id.tv_desc).text = "${topicGood?.optString("school")} | ${topicGood?.optString("level_desc")}"
            findViewById<View>(R.id.iv_power_upgrade_icon).visibility = View.VISIBLE
            loadEquipIcon(findViewById<ImageView>(R.id.iv_icon), topicGood?.optString("icon") ?: "")
            findViewById<View>(R.id.layout_content).apply {
                scaleX = 1.2f
                scaleY = 1.2f
            }
            // Opens the action URL through the login check, logs the click and closes the dialog,
            // and the close in turn triggers markShown.
            findViewById<View>(R.id.btn_view).setOnClickListener {
                openActionUrl(data)
                TrackerManager.getInstance().logClick(it, TrackEvent.GOOD_TOPIC_CLICK.clone().withObjectId(""))
                dismiss()
            }
            findViewById<View>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
        }

        /**
         * setContentView must come before bindViews, because every lookup there searches the
         * dialog content. The dismiss listener records the popup as shown whichever button or
         * other action closes it.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.dialog_power_upgrade_guide)
            bindViews()
            setOnDismissListener {
                productFactory.popupRecorder().markShown(data)
            }
        }
    }

    /**
     * Pairs the page type with its JSON section; instantiateItem picks the page layout by type.
     */
    private data class DataItem(val type: Int, val data: JSONObject)

    /**
     * Adds a copy page at each end when there are several items, so swiping past either end lands
     * on a copy and the listener then jumps to the matching real page.
     */
    private class EnhanceAdapter(private val items: List<DataItem>) : PagerAdapter() {
        val dataCount: Int
            get() {
                return items.size
            }

        // With more than one item, one extra page is added at each end so the pager can loop
        override fun getCount(): Int {
            val count = dataCount
            return if (count > 1) {
                count + 2
            } else {
                count
            }
        }

        /**
         * Maps a pager position to the real page showing the same item: 0 becomes count-2, count-1
         * becomes 1, and others are unchanged. For 3 items (5 pages), 0 maps to 3 and 4 maps to 1;
         * subtracting one then gives the item index.
         */
        fun toRealPosition(position: Int): Int {
            var realPosition = position
            if (realPosition == 0) {
                realPosition = count - 2
            } else if (realPosition == count - 1) {
                realPosition = 1
            }
            return realPosition
        }

        /**
         * instantiateItem returns the page view itself as the key, so comparing identity is
         * enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * With one item there are no copy pages and position is the index; with items A and B,
         * position 0 gives index 1 (B) and position 3 gives index 0 (A). Pages are inflated
         * without a parent, added at full size, and the returned view is the key that destroyItem
         * removes.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var index = position
            if (count != 1) {
                index = toRealPosition(position) - 1
            }
            val type = items[index].type
            val topicViewHolder = when (type) {
                2 -> {
                    val root = LayoutInflater.from(container.context).inflate(R.layout.item_xyq_enhence_peak_topic, null)
                    PeakTopicViewHolder(root, items[index].data)
                }
                3 -> {
                    val root = LayoutInflater.from(container.context).inflate(R.layout.item_xyq_enhence_draw, null)
                    DrawViewHolder(root, items[index].data)
                }
                else -> {
                    val root = LayoutInflater.from(container.context).inflate(R.layout.item_home_big_topic, null)
                    BigTopicViewHolder(root, items[index].data, items[index].type)
                }
            }
            topicViewHolder.bind()
            container.addView(topicViewHolder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return topicViewHolder.itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        /**
         * Base for pages: keeps the root view and its context, and rounds the root's corners by
         * 10dp when it is one of the two round layout types.
         */
        private abstract class EnhanceViewHolder(itemView: View) {
            val itemView = itemView
            val context = itemView.context

            init {
                if (itemView is RoundLinearLayout) {
                    itemView.setRoundMode(2)
                    itemView.setCornerRadius(
                            DensityUtil.dpToPx(context, 10f)
                    )
                } else if (itemView is RoundRectLayout) {
                    itemView.setRoundMode(2)
                    itemView.setCornerRadius(
                            DensityUtil.dpToPx(context, 10f)
                    )
                }
            }

            abstract fun bind()
        }

        /**
         * Binds a market or pet topic page. Tag image and tag text come from the section's top
         * level and are applied whichever branch filled the body.
         */
        private class BigTopicViewHolder(itemView: View, marketTopicInfo: JSONObject, private val viewType: Int) : EnhanceViewHolder(itemView) {
            private val defaultTopicInfo = marketTopicInfo.optJSONObject("default_topic_info")
            private val topicInfo = marketTopicInfo.optJSONObject("topic_info")
            private val hookEquips = marketTopicInfo.optJSONArray("hook_equips")
            private val defaultEquipIcon = marketTopicInfo.optString("default_equip_icon")
            private var tagBgImage = marketTopicInfo.optString("tag_bg_img")
            private var tagText = marketTopicInfo.optString("tag_text")
            private val titleView = itemView.findViewById<TextView>(R.id.tv_topic_title)
            private val descView = itemView.findViewById<TextView>(R.id.tv_topic_desc)
            private val tagIcon = itemView.findViewById<ImageView>(R.id.tv_topic_tag)
            private val tagTextView = itemView.findViewById<TextView>(R.id.tv_topic_tag_text)
            private val topicIcon = itemView.findViewById<ImageView>(R.id.iv_home_big_topic_icon)

            /**
             * With topic_info present, the first hook equipment supplies icon and description;
             * without equipment, a non-empty default_equip_icon supplies the icon and the topic
             * title; otherwise the layout defaults stay. Without topic_info, default_topic_info
             * fills title, icon and description, and a click opens its topic_id.
             */
            override fun bind() {
                topicInfo?.let { info ->
                    var icon: String? = null
                    var title: String? = null
                    val subTitle: String? = null
                    if (hookEquips != null && hookEquips.length() > 0) {
                        hookEquips.getJSONObject(0).let { equip ->
                            icon = equip.optString("icon")
                            title = equip.optString("equip_name")
                        }

                    } else if (!TextUtils.isEmpty(defaultEquipIcon)) {
                        icon = defaultEquipIcon
                        title = info.optString("title")
                    }
                    if (subTitle?.isNotEmpty() == true) {
                        titleView.text = subTitle
                    }
                    if (title?.isNotEmpty() == true) {
                        descView.text = title
                    }
                    if (icon?.isNotEmpty() == true) {
                        loadIcon(icon!!)
                    }
                    // Type 4, built from pet_topic_info, opens the pet topic dialog; every other
                    // type opens the regular topic dialog. Both log the click and pass the whole
                    // topic_info as a JSON string.
                    if (viewType == 4) {
                        itemView.setOnClickListener {
                            TrackerManager.getInstance().logClick(it, TrackEvent.BIG_TOPIC_CLICK.clone().withObjectId(""))
                            TopicDialogHelper.showPetTopic(context, info.optString("title"), info.toString(),null,null)
                        }
                    }else{
                        itemView.setOnClickListener {
                            TrackerManager.getInstance().logClick(it, TrackEvent.BIG_TOPIC_CLICK.clone().withObjectId(""))
                            TopicDialogHelper.showTopic(context, info.optString("title"), info.toString(),null)
                        }
                    }
                } ?: let {
                    defaultTopicInfo?.also { defaultTopicInfo ->
                        val title = defaultTopicInfo.optString("title")
                        val icon = defaultTopicInfo.optString("icon_url")
                        val subTitle = defaultTopicInfo.optString("desc")
                        if (title?.isNotEmpty() == true) {
                            titleView.text = title
                        }
                        if (icon?.isNotEmpty() == true) {
                            loadIcon(icon)
                        }
                        if (subTitle?.isNotEmpty() == true) {
                            descView.text = subTitle
                        }
                        itemView.setOnClickListener {
                            XyqAutoTopicActivity.startIntent(context, defaultTopicInfo.optString("topic_id"),null)
                        }
                    }
                }
                // Each tag view is shown only when its own value is non-empty, independently of
                // the other.
                if (!tagBgImage.isNullOrEmpty()) {
                    tagIcon.visibility = View.VISIBLE
                    ImageLoader.getInstance().load(tagIcon, tagBgImage)
                } else {
                    tagIcon.visibility = View.GONE
                }
                if (!tagText.isNullOrEmpty()) {
                    tagTextView.visibility = View.VISIBLE
                    tagTextView.text = tagText
                } else {
                    tagTextView.visibility = View.GONE
                }
            }

            private fun loadIcon(url: String) {
                StatusBarUtil.loadRoundImage(topicIcon, url, 10)
            }
        }

        /**
         * Shows the first hook equipment with a bordered icon, name, level line and highlight
         * labels; a click logs the event and opens action_url after login.
         */
        private class PeakTopicViewHolder(itemView: View, val peakTopicInfo: JSONObject) : EnhanceViewHolder(itemView) {
            private val equipIcon = itemView.findViewById<ImageView>(R.id.iv_equip_icon)
            private val nameView = itemView.findViewById<TextView>(R.id.tv_name)
            private val descView = itemView.findViewById<TextView>(R.id.tv_desc)
            private val highlightsLayout = itemView.findViewById<FlowLayout>(R.id.layout_highlights)

            override fun bind() {
                var icon: String? = null
                val equipInfos = peakTopicInfo.optJSONArray("hook_equips")
                val peakEquip = equipInfos?.optJSONObject(0)
                icon = peakEquip?.optString("icon")
                // optString does not return null, so the icon is skipped only when there is no
                // first equipment object.
                if (icon != null) {
                    StatusBarUtil.loadBorderImage(equipIcon, icon, 2, ContextCompat.getColor(context, R.color.xyq_peak_topic))
                }
                nameView.text = peakEquip?.optString("equip_name")
                descView.text = "| ${peakEquip?.optString("level_desc")}"
                // A missing highlights array becomes an empty array through toStringArray.
                StatusBarUtil.addLabels(highlightsLayout, peakEquip?.optJSONArray("highlights").toStringArray(),
                        R.drawable.bg_hightlight_for_peak_topic,
                        R.color.xyq_peak_topic, 0, 0)
                itemView.setOnClickListener {
                    TrackerManager.getInstance().logClick(it, TrackEvent.PEAK_TOPIC_CLICK)
                    LoginHelper.checkLogin(context, EnhancePeakLoginListener(this))
                }
            }

            /**
             * Holds the page holder, so action_url is read from that holder's section when login
             * completes.
             */
            private class EnhancePeakLoginListener(val holder: PeakTopicViewHolder) : LoginListener() {
                override fun onLoginSuccess() {
                    UrlOpener.open(holder.context, holder.peakTopicInfo.optString("action_url"))
                }

            }
        }

        /**
         * Shows the first hook equipment's name, level, price and image; the title lines are
         * cleared first.
         */
        private class DrawViewHolder(itemView: View, val data: JSONObject) : EnhanceViewHolder(itemView) {
            private val titleView = itemView.findViewById<TextView>(R.id.tv_title)
            private val subTitleView = itemView.findViewById<TextView>(R.id.tv_sub_title)
            private val equipNameView = itemView.findViewById<TextView>(R.id.tv_equip_name)
            private val equipGradeView = itemView.findViewById<TextView>(R.id.tv_equip_grade)
            private val priceView = itemView.findViewById<PriceTextView>(R.id.tv_equip_price)
            private val imageLayout = itemView.findViewById<PersonalizedConfigImageLayout>(R.id.iv_personalized)

            @SuppressLint("")
            override fun bind() {
                titleView.text = ""
                subTitleView.text = ""
                val equipInfos = data.optJSONArray("hook_equips")
                // With no equipment the fields keep their layout values and no click handler is
                // installed.
                if (equipInfos != null && equipInfos.length() > 0) {
                    val equip = equipInfos.getJSONObject(0)
                    equipNameView.text = equip.optString("equip_name")
                    equipGradeView.text = "| ${equip.optString("level_desc")}"
                    priceView.priceFen = equip.optLong("price", 0)
                    StatusBarUtil.loadImage(imageLayout.singleImage, equip.optString("icon"))
                    itemView.setOnClickListener {
                        LoginHelper.checkLogin(context, EnhanceDrawLoginListener(this))
                    }
                }
            }

            /**
             * The login event is logged only after a successful login, just before the URL opens.
             */
            private class EnhanceDrawLoginListener(val holder: DrawViewHolder) : LoginListener() {
                override fun onLoginSuccess() {
                    TrackerManager.getInstance().logEvent(TrackEvent.DRAW_TOPIC_LOGIN)
                    UrlOpener.open(holder.context, holder.data.optString("action_url"))
                }
            }
        }
    }

    companion object {
        /**
         * Turns a possibly null JSON array into a string array: null gives an empty array,
         * otherwise each element is read with getString in index order.
         */
        private fun JSONArray?.toStringArray(): Array<String> {
            return if (this == null) emptyArray()
            else Array(length()) { i -> getString(i) }
        }
    }
}
