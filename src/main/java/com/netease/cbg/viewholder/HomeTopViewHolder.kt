/*
 * Builds and keeps up to date the header block at the top of the home list: a special top image
 * with a mid banner and bottom image, a brand tip bar, a grid of game entrances, an auto-playing
 * banner, a flipper of publish or latest-trade items, two recommended topics and a
 * recommended-game banner. The constructor looks up every view and fills each section straight
 * away. refresh() refills the advertise-driven sections, and onBind() restarts the flipper and the
 * topics. Most sections read their advertises through getAdvertiseLoader2(). Two flags,
 * recommendLoaded and latestTradeLoaded, stop the topic and latest-trade requests from running
 * again once they have succeeded. Publish taps end in showPublish, which chooses between a pop
 * window after login, an inner action, or a guide page.
 */
package com.netease.cbg.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.adapter.MultiTypeAdvertiseAdapter
import com.netease.cbg.common.ActionDispatcher
import com.netease.cbg.common.AdvertiseManager as AdvertiseLoader
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GameListConfig2 as GameListConfig
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.dialog.PublishTabPopWindow
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.GameInfo
import com.netease.cbg.models.HotReco
import com.netease.cbg.util.CbgUtil
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbg.common.DefaultAdvertiseLauncher as AdvertiseLauncher
import com.netease.cbg.tracker.action.TrackEvent as ClickActions
import com.netease.cbgbase.util.CollectionUtils as CollectionUtil
import com.netease.cbgbase.utils.DensityUtil
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.cbg.util.ExposureUtil
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.adapter.HomeEntranceAdapter
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import com.netease.xyqcbg.callback.LoginCallback
import com.netease.cbg.util.CbgHttpUtil as ParamsHelper
import com.netease.cbg.helper.MultiTypeAdvertiseHelper as RecommendGameBannerLoader
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.cbg.setting.AppConfigSetting as SettingsManager
import com.netease.cbg.tracker.TrackerManager as TraceHelper
import com.netease.cbg.util.WebViewUtil as WebViewLauncher
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.net.JsonResponseCallback as JsonResponseHandler
import com.netease.xyqcbg.widget.AdvertiseBanner
import com.netease.xyqcbg.widget.AutoIndicatorView
import com.netease.xyqcbg.widget.HomeEntranceHorizontalSv
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

/**
 * findViewById, mContext and mOwner are not declared here and come from AbsViewHolder; every
 * lookup and listener below relies on them.
 */
class HomeTopViewHolder(view: View) : AbsViewHolder(view) {
    private val rootView: View
    private val placeHolderView: View
    private val brandTipLayout: View
    private val specialBannerTopView: View
    private val specialBannerTopImage: ImageView
    private val specialBannerMid: AdvertiseBanner
    private val specialBannerBottomImage: ImageView
    private val gameListGrid: GridView
    private val homeBanner: AdvertiseBanner
    private val publishEquipLayout: View
    private val publishText: TextView
    private val publishHotFlag: View
    private val latestTradeFlipper: ViewFlipper
    private val publishArrow: View
    private val topicContainer: LinearLayout
    private val guessLikeLayout: View
    private val guessYouLikeText: TextView
    private val autoIndicatorView: AutoIndicatorView
    private val homeEntranceScrollView: HomeEntranceHorizontalSv
    private val homeEntranceLayout: LinearLayout
    private val recommendBannerLayout: LinearLayout
    private val recommendBannerGrid: GridView
    /**
     * Set to true only by the topic request's success path; while it is true, loadAutoTopics
     * refreshes the label but sends no request.
     */
    private var recommendLoaded = false
    /**
     * True only after the latest_trade request has filled the flipper; the advertise path resets
     * it to false, so that a later call without advertises requests again.
     */
    private var latestTradeLoaded = false
    /**
     * Created once and reused; each updateRecommendBanner call hands this same instance to a new
     * loader.
     */
    private var recommendAdapter: MultiTypeAdvertiseAdapter? = null
    /**
     * Replaced by a new adapter on every loadHomeEntrances call; updateGameList sizes the grid
     * from its data count.
     */
    private var gameListAdapter: HomeEntranceAdapter? = null

    init {
        rootView = view
        placeHolderView = findViewById(R.id.layout_place_holder)
        brandTipLayout = findViewById(R.id.layout_brand_tip)
        specialBannerTopView = findViewById(R.id.view_special_banner_top)
        specialBannerTopImage = findViewById(R.id.iv_special_banner_top) as ImageView
        specialBannerMid = findViewById(R.id.view_special_banner_mid) as AdvertiseBanner
        specialBannerBottomImage = findViewById(R.id.iv_special_banner_bottom) as ImageView
        gameListGrid = findViewById(R.id.gv_game_list) as GridView
        homeBanner = findViewById(R.id.home_banner) as AdvertiseBanner
        publishEquipLayout = findViewById(R.id.layout_publish_equip)
        publishText = findViewById(R.id.tv_publish) as TextView
        publishHotFlag = findViewById(R.id.tv_publish_hot_flag)
        latestTradeFlipper = findViewById(R.id.vf_latest_trade) as ViewFlipper
        publishArrow = findViewById(R.id.iv_publish_arrow)
        topicContainer = findViewById(R.id.layout_topic_container) as LinearLayout
        guessLikeLayout = findViewById(R.id.layout_guess_like)
        guessYouLikeText = findViewById(R.id.tv_guess_you_like) as TextView
        autoIndicatorView = findViewById(R.id.auto_indicator_view) as AutoIndicatorView
        homeEntranceScrollView = findViewById(R.id.home_entrance_sv) as HomeEntranceHorizontalSv
        homeEntranceLayout = findViewById(R.id.layout_home_entrance) as LinearLayout
        recommendBannerLayout = findViewById(R.id.layout_recommend_game_banner) as LinearLayout
        recommendBannerGrid = findViewById(R.id.gv_recommend_game_banner) as GridView

        // gameListAdapter is still null at this point, so the notify at the end of
        // updateSpecialBanner does nothing on the first pass; loadHomeEntrances creates the
        // adapter afterwards.
        updateSpecialBanner()
        initBrandTip()
        loadHomeEntrances()
        initScrollListener()
        updateBanner()
        // initTradeFlipper also calls loadLatestTrades, so the flipper is filled during
        // construction.
        initTradeFlipper()
        initRecommendAdapter()
    }

    val guessLikeView: View
        /**
         * 返回猜你喜欢组件
         */
        get() = guessLikeLayout

    /**
     * An advertise-filled flipper sets latestTradeLoaded to false, so in that case this stays
     * false even when the topics have loaded.
     */
    fun isContentLoaded(): Boolean {
        return recommendLoaded && latestTradeLoaded
    }

    fun setRecommendLoaded(recommendLoaded: Boolean) {
        this.recommendLoaded = recommendLoaded
    }

    fun setLatestTradeLoaded(latestTradeLoaded: Boolean) {
        this.latestTradeLoaded = latestTradeLoaded
    }

    /**
     * Topics are not reloaded here; loadLatestTrades requests again only when advertises are empty
     * and no earlier request has succeeded.
     */
    fun refresh() {
        updateSpecialBanner()
        updateBanner()
        loadHomeEntrances()
        loadLatestTrades()
        updateRecommendBanner()
    }

    /**
     * Animations and the flip interval are applied again on each bind; the topic request runs only
     * until it has succeeded once.
     */
    fun onBind() {
        initTradeFlipper()
        loadAutoTopics()
    }

    /**
     * 更新入口模块
     */
    private fun loadHomeEntrances() {
        // Any failure here is logged, leaving the previous adapter and grid state in place.
        try {
            // Entrances come from the current product's loader, or from the global product info
            // when no product is current.
            val entranceList = getAdvertiseLoader2().homeEntrancesV3
            val dedupedGames = dedupeAdvertises(entranceList)
            // When the advertise entrances are empty after deduplication, the grid falls back to
            // the locally sorted games followed by a generic "all" entry.
            val gameList: List<Advertise> =
                if (CollectionUtil.isEmpty(dedupedGames)) convertGamesToAdvertises(getGameInfos()) else dedupedGames

            // A new adapter is built on each call instead of updating the old one, and it is
            // stored in gameListAdapter before the grid uses it.
            HomeEntranceAdapter(rootView.context).apply {
                setOwner(this@HomeTopViewHolder.mOwner)
                gameListAdapter = this
                gameListGrid.adapter = this
                // setDatas must come before updateGameList, because updateGameList reads the
                // adapter's data count to choose the column count and width.
                setDatas(gameList)
                updateGameList()
                notifyDataSetChanged()
            }
            // The exposure check is delayed so that it runs after the grid has laid out its new
            // items.
            ExposureUtil.delayCheckExposure(gameListGrid)
        } catch (e: Exception) {
            Log.e("HomeTopViewHolder", "loadHomeEntrances failed", e)
        }
    }

    private fun initScrollListener() {
        // Each horizontal scroll re-checks exposure, so entrance items that scroll into view are
        // reported.
        homeEntranceScrollView.scrollViewListener = object : HomeEntranceHorizontalSv.ScrollViewListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                ExposureManager.getInstance().checkScrollExposure(mContext, homeEntranceScrollView)
            }

            override fun onTouchEvent(ev: MotionEvent?): Boolean {
                return false
            }
        }
    }

    /**
     * 初始化品牌提示栏
     */
    private fun initBrandTip() {
        // brandTipEnabled is read once, when the companion is initialised. When it is off, the bar
        // loses its padding and background and its top part is hidden.
        if (!brandTipEnabled) {
            brandTipLayout.setPadding(0, 0, 0, 0)
            brandTipLayout.setBackgroundResource(R.color.transparent)
            (findViewById(R.id.layout_brand_tip_top) as View).visibility = View.GONE
        } else {
            // The stored flag is switched off while the bar is shown with its full look; the
            // companion value already read stays the same for this process.
            SettingsManager.getInstance().showBrandTip.setValue(false)
        }
        // The guidance page gets the message-menu flag only when a product is current; each tap is
        // traced with the brand tip action.
        brandTipLayout.setOnClickListener { view ->
            val url = GlobalConfig.getInstance().requestHelper.getH5Url("www/guidance.html")
            val params = Bundle()
            if (ProductFactory.getCurrent() != null) {
                params.putBoolean("key_param_show_message_menu", true)
            }
            WebViewLauncher.openUrl(mContext, url, null, params)
            TraceHelper.getInstance().traceClick(view, ClickActions.HOME_BRAND_TIP)
        }
    }

    /**
     * 初始化 banner
     */
    private fun updateBanner() {
        val advertiseBanners = getAdvertiseLoader2().homeBanners
        // With no banners the view is hidden; otherwise the banners are set before startPlay so
        // that playback uses the new list.
        if (!CollectionUtil.isEmpty(advertiseBanners)) {
            homeBanner.setClickAction(ClickActions.HOME_BANNER)
            homeBanner.setAdjustNewFont(true)
            homeBanner.visibility = View.VISIBLE
            homeBanner.setBanners(advertiseBanners, 3)
            homeBanner.setSupportExposure(true)
            homeBanner.startPlay()
        } else {
            homeBanner.visibility = View.GONE
        }
    }

    /**
     * 初始化特殊 banner
     */
    private fun updateSpecialBanner() {
        val advertiseLoader = getAdvertiseLoader2()
        val specialBanner = advertiseLoader.homeTopImg
        // The top image needs a non-empty icon. In that case the placeholder and brand tip are
        // hidden; otherwise the placeholder is INVISIBLE, so it keeps its space, and the brand tip
        // is shown.
        if (specialBanner != null && !TextUtils.isEmpty(specialBanner.icon)) {
            placeHolderView.visibility = View.GONE
            brandTipLayout.visibility = View.GONE
            specialBannerTopView.visibility = View.VISIBLE
            ImageHelper.getInstance().display(specialBannerTopImage, specialBanner.icon)
            val exposureInfo = ExposureUtil.createAdExposureAction(specialBanner)
            ExposureManager.getInstance().setExposureTag(specialBannerTopImage, exposureInfo)
            // Exposure is checked on the image's parent right after the tag is set, so the ad can
            // be counted without waiting for a scroll.
            ExposureManager.getInstance().checkExposure(mContext, specialBannerTopImage.parent as View)
        } else {
            placeHolderView.visibility = View.INVISIBLE
            brandTipLayout.visibility = View.VISIBLE
            specialBannerTopView.visibility = View.GONE
        }
        // The click listener is attached whenever a banner object exists, even one without an
        // icon, whose view stays hidden.
        specialBanner?.let { banner ->
            specialBannerTopView.setOnClickListener { view -> onSpecialBannerClick(banner, view) }
        }
        val secondBanners = getAdvertiseLoader2().homeTopImgSpecial
        // The mid banner is shown only when the top image also has an icon, and only the first
        // special banner is used, so subList(0, 1) never runs on an empty list.
        if (!CollectionUtil.isEmpty(secondBanners) && !TextUtils.isEmpty(specialBanner?.icon)) {
            specialBannerMid.visibility = View.VISIBLE
            specialBannerMid.setSupportExposure(true)
            specialBannerMid.setBanners(ArrayList(secondBanners.subList(0, 1)), 1)
            specialBannerMid.startPlay()
        } else {
            specialBannerMid.visibility = View.GONE
        }
        val entranceUrl = getAdvertiseLoader2().entranceBackground?.icon
        var layoutParams = homeEntranceLayout.layoutParams
        // The cast assumes the entrance layout sits in a FrameLayout; any other parent throws
        // ClassCastException here.
        layoutParams = layoutParams as FrameLayout.LayoutParams
        // The 10dp gap moves below the entrances when the bottom image is shown and above them
        // otherwise; for example, with no top icon the bottom image is hidden and topMargin
        // becomes 10dp.
        if (!TextUtils.isEmpty(specialBanner?.icon) && !TextUtils.isEmpty(entranceUrl)) {
            specialBannerBottomImage.visibility = View.VISIBLE
            ImageHelper.getInstance().display(specialBannerBottomImage, entranceUrl)
            layoutParams.bottomMargin = DensityUtil.dp2px(mContext, 10f)
            layoutParams.topMargin = 0
        } else {
            specialBannerBottomImage.visibility = View.GONE
            layoutParams.bottomMargin = 0
            layoutParams.topMargin = DensityUtil.dp2px(mContext, 10f)
        }
        // Rebinds the current entrance items after the margins change; this does nothing before
        // the first adapter exists.
        gameListAdapter?.notifyDataSetChanged()
    }

    private fun onSpecialBannerClick(advertise: Advertise, view: View) {
        AdvertiseLauncher.getInstance().launch(mContext, advertise)
    }

    /**
     * 初始化最新交易滚动栏
     */
    private fun initTradeFlipper() {
        latestTradeFlipper.setInAnimation(mContext, R.anim.scroll_in)
        latestTradeFlipper.setOutAnimation(mContext, R.anim.scroll_out)
        // Each item stays on screen for 3500 ms between the scroll_in and scroll_out animations.
        latestTradeFlipper.setFlipInterval(3500)
        loadLatestTrades()
    }

    /**
     * 更新自动话题视图
     */
    private fun loadAutoTopics() {
        // The label is set before the early return, so it follows the personalized-recommend
        // switch even after the topics have loaded.
        guessYouLikeText.text =
            if (SettingsManager.getInstance().hasSwitchPersonalizedRecommend.value()) Html.fromHtml("<font color='#F79B58'>猜</font><font color='#F77F97'>你</font><font color='#F764AA'>喜</font><font color='#F64F8D'>欢</font>")
            else Html.fromHtml("<font color='#F79B58'>最</font><font color='#F77F97'>新</font><font color='#F764AA'>上</font><font color='#F64F8D'>架</font>")
        if (recommendLoaded) return
        val params = ParamsHelper.bundleToBodyMap(Bundle())
        // support_new_format is sent only when a product is current and its config enables the new
        // format.
        ProductFactory.getCurrent()?.let { productFactory ->
            if (productFactory.config.autoTopicNewFormat.getValue()) {
                params["support_new_format"] = "1"
            }
        }
        // 自动话题推荐
        GlobalConfig.getInstance().requestHelper.request("auto_topic/get_auto_topic", params, object : JsonResponseHandler(mContext, false) {
            override fun onSuccess(jsonObject: JSONObject) {
                val topicInfo = jsonObject.optJSONObject("topic_info")
                // An empty topic_info hides the topics but leaves recommendLoaded false, so the
                // next onBind asks again.
                if (JsonUtil.isEmptyObject(topicInfo)) {
                    topicContainer.visibility = View.GONE
                    return
                }
                val topicArray = topicInfo.optJSONArray("topics_rec")
                bindTopics(topicArray)
                // Marked loaded even when bindTopics hid the container for having fewer than two
                // topics, so that case is not requested again.
                setRecommendLoaded(true)
            }

            // Errors are ignored; the flag stays false and the next bind retries.
            override fun onError(errorInfo: ErrorInfo) {}
        })
    }

    /**
     * 根据入口数量调整游戏列表的宽度和列数
     */
    private fun updateGameList() {
        val screenWidth = ScreenUtil.getScreenWidth(mContext)
        // Without an adapter the count is -1, which takes the five-column branch.
        val dataCount = gameListAdapter?.datas?.size ?: -1
        val params = gameListGrid.layoutParams
        // Over ten entries form two rows that scroll sideways. For example, 13 entries give 13/2 +
        // 13%2 = 7 columns, each one fifth of the screen minus 20dp, so the grid is 7/5 of the
        // visible width.
        if (dataCount > 10) {
            val columnCount = dataCount / 2 + dataCount % 2
            val width = ((screenWidth - DensityUtil.dp2px(mContext, 20f)) / 5.0).toInt()
            params.width = width * columnCount
            gameListGrid.layoutParams = params
            gameListGrid.numColumns = columnCount
            autoIndicatorView.visibility = View.VISIBLE
            // dp2px returns an Int, so the division is integer. For example, 120px for 40dp over 7
            // columns gives 17, times 3 is a 51px line.
            autoIndicatorView.setLineWidth(DensityUtil.dp2px(mContext, 40f) / columnCount * 3.0f)
            autoIndicatorView.setLineStroke(DensityUtil.dp2px(mContext, 4f).toFloat())
            autoIndicatorView.updateView(0f, 0f)
            homeEntranceScrollView.setAutoIndicatorViewInfo(
                autoIndicatorView, screenWidth.toFloat(), columnCount
            )
        } else {
            autoIndicatorView.visibility = View.GONE
            // Ten entries or fewer fill exactly the visible width in five fixed columns, with no
            // indicator.
            params.width = screenWidth - DensityUtil.dp2px(mContext, 20f)
            gameListGrid.layoutParams = params
            gameListGrid.numColumns = 5
        }
        // requestLayout is needed because the width and column count changed after the grid was
        // first measured.
        gameListGrid.requestLayout()
        gameListGrid.invalidate()
    }

    /**
     * 更新最新上架的商品
     */
    private fun loadLatestTrades() {
        // Publish advertises take precedence over the latest_trade request; when they exist, the
        // static label and hot flag are hidden and the flipper is rebuilt from them.
        val advertises = getAdvertiseLoader2().homePublishEquipAd
        // The arrow replays the click of whichever flipper child is showing, so it follows that
        // item's own action.
        publishArrow.setOnClickListener { view -> onPublishClick(view) }
        if (!CollectionUtil.isEmpty(advertises)) {
            publishEquipLayout.visibility = View.VISIBLE
            publishText.visibility = View.GONE
            publishHotFlag.visibility = View.GONE
            // Old children are removed first, so repeated calls do not stack duplicate items.
            latestTradeFlipper.removeAllViews()
            advertises?.let { adverts ->
                for (i in adverts.indices) {
                    val view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_equip, null)
                    val advertise = adverts[i]
                    (view.findViewById<View>(R.id.tv_title) as TextView).apply {
                        text = advertise.title
                        visibility = View.VISIBLE
                        setTextColor(Color.parseColor(advertise.extraConfig.getString("title_color")))
                    }
                    (view.findViewById<View>(R.id.tv_content) as TextView).text =
                        advertise.content
                    view.setOnClickListener { v -> onEquipItemClick(advertise, v) }
                    latestTradeFlipper.addView(view)
                }
            }
            latestTradeFlipper.startFlipping()
            // Reset so that, if the advertises later disappear, the next call fetches latest_trade
            // instead of keeping the advertise items.
            latestTradeLoaded = false
        } else {
            // Skips the request once an earlier response has filled the flipper.
            if (latestTradeLoaded) return
            // 最新上架的商品
            val params = Bundle()
            GlobalConfig.getInstance().requestHelper.request("index_common", ParamsHelper.bundleToBodyMap(params),
                object : JsonResponseHandler(mContext, false) {
                    override fun onSuccess(jsonObject: JSONObject) {
                        val jsonArray = jsonObject.optJSONArray("latest_trade")
                        // An empty or missing latest_trade array hides the whole publish row.
                        if (JsonUtil.isEmptyArray(jsonArray)) {
                            publishEquipLayout.visibility = View.GONE
                            return
                        }
                        publishEquipLayout.visibility = View.VISIBLE
                        publishText.visibility = View.VISIBLE
                        publishHotFlag.visibility = View.VISIBLE
                        latestTradeFlipper.removeAllViews()
                        for (i in 0 until (jsonArray?.length() ?: 0)) {
                            val view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_equip, null)
                            val item = jsonArray?.optJSONObject(i)
                            // Empty items are still added as rows, with their content left at the
                            // layout's default.
                            if (!JsonUtil.isEmptyObject(item)) {
                                (view.findViewById<View>(R.id.tv_content) as TextView).text =
                                    String.format(
                                        "%s %s",
                                        item?.optString("product"),
                                        item?.optString("content")
                                    )
                            }
                            // Every latest-trade row opens the publish flow rather than the traded
                            // item.
                            view.setOnClickListener { v -> onPublishItemClick(v, mContext) }
                            latestTradeFlipper.addView(view)
                        }
                        latestTradeFlipper.startFlipping()
                        setLatestTradeLoaded(true)
                    }

                    override fun onError(errorInfo: ErrorInfo) {}
                })
        }
    }

    private fun onPublishClick(view: View?) {
        // currentView is the child that the flipper is showing at the time of the tap.
        latestTradeFlipper.currentView.callOnClick()
    }

    private fun onPublishItemClick(view: View, context: Context) {
        TraceHelper.getInstance().traceClick(
            view, ClickActions.HOME_PUBLISH_EQUIP,
            "发布商品"
        )
        // Tracing happens before showPublish, so the click is recorded whichever publish path is
        // taken.
        showPublish(context)
    }

    private fun onEquipItemClick(item: Advertise, view: View) {
        AdvertiseLauncher.getInstance().launch(mContext, item)
        // Traced with the advertise id, unlike the latest-trade rows, which trace a fixed label.
        TraceHelper.getInstance().traceClick(view, ClickActions.HOME_PUBLISH_EQUIP, item.id)
    }

    private fun bindTopics(jsonArray: JSONArray?) {
        // At least two topics are required; the container is hidden for none or one.
        if (JsonUtil.isEmptyArray(jsonArray) || jsonArray!!.length() < 2) {
            topicContainer.visibility = View.GONE
            return
        }
        val topicList =
            JsonUtil.parseList(jsonArray.toString(), Array<HotReco>::class.java)
        if (topicList != null) {
            // Only the first two topics are shown, left and right, each with its own pair of
            // colors.
            val topics = topicList.subList(0, 2)
            val firstTop = HomeTopicViewHolder(
                findViewById(R.id.layout_topic_item_left)
            )
            firstTop.setData(
                topics[0],
                "#FF8D50",
                "#F3B95A"
            )
            val secondTop = HomeTopicViewHolder(
                findViewById(R.id.layout_topic_item_right)
            )
            secondTop.setData(topics[1], "#40A3FB", "#72DEF9")
        }
        // The guess-like block becomes visible only here, after topics have been bound.
        guessLikeLayout.visibility = View.VISIBLE
        topicContainer.visibility = View.VISIBLE
    }

    private fun updateRecommendBanner() {
        // A new loader is built on each call, but it always receives the same recommendAdapter.
        RecommendGameBannerLoader(mContext, recommendBannerLayout, recommendAdapter).updateMultiTypeAdvertise()
    }

    private fun initRecommendAdapter() {
        // The null check keeps later calls from replacing the adapter already attached to the
        // grid.
        if (recommendAdapter == null) {
            recommendAdapter = MultiTypeAdvertiseAdapter(mContext)
            recommendBannerGrid.adapter = recommendAdapter
        }
        updateRecommendBanner()
    }

    private fun getAdvertiseLoader2(): AdvertiseLoader {
        val productFactory = ProductFactory.getCurrent()
        // With no current product, advertises come from the global config's product info.
        return if (productFactory == null) GlobalConfig.getInstance().productInfo else productFactory.productAdvertiseLoader
    }

    /**
     * 按 position 排序，相同 position 只保留第一个
     */
    private fun dedupeAdvertises(list: List<Advertise>): List<Advertise> {
        if (CollectionUtil.isEmpty(list)) return ArrayList()
        // The caller's list is sorted in place, by the position key in extraConfig.
        // Collections.sort is stable, so equal positions keep their incoming order.
        Collections.sort(list) { o1, o2 -> getPosition(o1) - getPosition(o2) }
        val addedSet: MutableSet<Int> = HashSet()
        val newList: MutableList<Advertise> = ArrayList()
        // For example, positions [3, 1, 3, 2] sort to [1, 2, 3a, 3b], and the loop keeps 1, 2 and
        // 3a.
        for (item in list) {
            val position = getPosition(item)
            if (!addedSet.contains(position)) {
                addedSet.add(position)
                newList.add(item)
            }
        }
        // The deduplicated list is handed on with a row size of 5, matching the grid's five
        // visible columns.
        return EntranceListUtils.sortHorizontalScrollList(newList, 5)
    }

    private fun getPosition(advertise: Advertise): Int {
        return advertise.extraConfig.getInt("position")
    }

    private fun convertGamesToAdvertises(gameList: List<GameInfo>?): List<Advertise> {
        val list = ArrayList<Advertise>()
        // Null or empty input gives an empty list, which the grid then shows as empty.
        if (gameList.isNullOrEmpty()) return list
        for (info in gameList) {
            val advertise = Advertise()
            advertise.type = "inner_action"
            // A game without a name becomes the generic "全部" entry, whose action opens game
            // selection without a product.
            if (!TextUtils.isEmpty(info.name)) {
                advertise.title = info.name
                advertise.icon = info.icon
                advertise.url = "inner-action://goto_select_game?product=${info.identifier}"
            } else {
                advertise.title = "全部"
                advertise.url = "inner-action://goto_select_game"
            }
            list.add(advertise)
        }
        return list
    }

    private fun getGameInfos(): List<GameInfo> {
        val gameList = ArrayList<GameInfo>()
        gameList.addAll(GameListConfig.getInstance().getSortedGames())
        // A bare GameInfo is appended after the sorted games; unless its name is set, it converts
        // into the "全部" entry that ends the grid.
        gameList.add(GameInfo())
        return gameList
    }

    /**
     * The context is cast to Activity and CbgBaseActivity, so this may only be built with such a
     * context; showPublish checks for CbgBaseActivity before doing so.
     */
    private class PublishLoginCallback internal constructor(
        private val mContext: Context,
        private val mDialogContainer: View
    ) : LoginCallback {
        override fun onLoginSuccess() {
            // The tips dismissal is posted before the pop window opens.
            BikeHelper.post("bike_dismiss_tips_key")
            val publishTabPopWindow = PublishTabPopWindow(
                mContext as Activity,
                (mContext as CbgBaseActivity).productFactory.config.mArrayPublishItemModel.value(),
                (mContext as CbgBaseActivity).productFactory,
                mDialogContainer
            )
            publishTabPopWindow.show()
        }
    }

    companion object {
        /**
         * Read once per process, when the companion is first used; later changes to the setting do
         * not affect this value.
         */
        private val brandTipEnabled = SettingsManager.getInstance().showBrandTip.value()

        fun create(parent: ViewGroup): HomeTopViewHolder {
            // Inflating against the parent gives the view proper layout params without attaching
            // it, as the list does that itself.
            return HomeTopViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_home_header_top, parent, false)
            )
        }

        /**
         * Decision order: for a CbgBaseActivity with a product and the dialog enabled, the pop
         * window comes first, then the configured inner action; anything else falls through to the
         * guide page or the publish-equips action.
         */
        fun showPublish(context: Context) {
            if (context is CbgBaseActivity) {
                if (context.productFactory != null && GlobalConfig.getInstance().publishTabDialogEnabled.value()) {
                    if (!context.productFactory.config.mArrayPublishItemModel.isEmpty()
                    ) {
                        val publishDialogView = (context as Activity).window?.decorView
                        // A ViewStub removes itself once inflated, so later calls find no stub and
                        // fall back to looking up the container by its id.
                        val dialogContainer = publishDialogView?.findViewById<ViewStub>(R.id.viewstub_dialog_publish_layout)?.inflate()
                            ?: context.window?.decorView?.findViewById<View>(R.id.publish_tab_dialog_container)
                        dialogContainer?.let {
                            // The pop window opens only after checkAndLogin runs the callback, and
                            // the return skips every other publish path.
                            context.checkAndLogin(Runnable { PublishLoginCallback(context, it).onLoginSuccess() })
                            return
                        }
                    }
                    // Reached when the publish items are empty or no dialog container was found;
                    // an empty action string falls through to the default below.
                    val publishAction = context.productFactory.config.publishInnerAction.getValue()
                    if (publishAction.isNotEmpty()) {
                        ActionDispatcher.getInstance().dispatch(context, ActionEvent(publishAction))
                        return
                    }
                }
            }
            // The first publish tap opens the publish guide page and clears the flag; every later
            // tap dispatches the publish-equips action.
            if (SettingsManager.getInstance().isFirstClickPublish.value()) {
                val url = GlobalConfig.getInstance().requestHelper.getH5Url("www/publish.html")
                val params = Bundle()
                if (ProductFactory.getCurrent() != null) {
                    params.putBoolean("key_param_show_message_menu", true)
                }
                WebViewLauncher.openUrl(context, url, "发布攻略", params)
                SettingsManager.getInstance().isFirstClickPublish.setValue(false)
            } else {
                ActionDispatcher.getInstance().dispatch(context, ActionEvent("inner-action://publish_equips"))
            }
        }
    }
}
