/*
 * Builds a tabbed feed of recommended equipment: a TabLayout with custom tab views bound to a
 * ViewPager, with one RecommendPage list per tab. loadTabs makes the TabInfo list (an all_kind tab
 * first, then the product's recommend kinds), creates a page per tab, each with its own request,
 * ListLoader, LoadMoreHelper and adapter, and refreshes only the all_kind page. Page changes move
 * currentPage and load that page lazily. The first data on the all_kind page triggers a one-time
 * tab width adjustment and the caller's callback. refresh pushes a changed server id to every
 * page, and onPageIndexChanged drives paging and the feedback guide. Most methods first pass their
 * call to ThunderUtil through a companion thunder field.
 */
package com.netease.cbg.viewholder.viewbinder

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.ProductConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.ResourceUtil
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.xyqcbg.activities.HomeActivity
import com.netease.xyqcbg.adapter.MainHomeEquipAdapter
import com.netease.xyqcbg.net.ErrorInfo2 as ApiErrorInfo
import com.netease.xyqcbg.net.EquipRequest
import com.netease.cbg.util.CbgHttpUtil
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.util.ViewHelper as StatusBarUtil
import com.netease.cbg.util.CbgUtil
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.util.RichContentUtil as EquipJumpHelper
import org.json.JSONException
import org.json.JSONObject
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.common.EquipNavHelper as EquipRouter
import com.netease.xyqcbg.setting.GuideSetting
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import env.AppEnv
import com.netease.cbgbase.utils.DensityUtil as SizeUtil
import com.netease.cbgbase.util.ScreenUtils
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.exception.ExceptionReporter as ErrorReporter
import java.util.ArrayList
import com.netease.xyqcbg.user.OnLoginSuccessListener as LoginListener

/**
 * Holds the tab strip and pager given to it and owns all pages created by loadTabs; each page
 * keeps a reference back to this helper for the product factory and the all_kind load notice.
 */
class XyqMainHomeRecommendViewHelper(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager,
    private var productFactory: ProductFactory
) {
    /**
     * Stored by loadTabs and invoked on every call of onAllKindDataLoaded, not only the first.
     */
    private var dataLoadedCallback: (() -> Unit)? = null
    /**
     * Server id the pages were last pointed at; refresh(force) compares the current settings value
     * with it to decide whether anything needs reloading.
     */
    private var serverId: Int = productFactory.getProductSettings().getServerId()
    /**
     * Recorded before the attach check in updateContentHeight, so a height first seen while
     * detached is skipped later when the same value arrives again.
     */
    private var lastHeight: Int = 0
    /**
     * Starts true, so calling setTransparentBackground(true) before any false call leaves the
     * background untouched.
     */
    private var transparentBackground = true
    /**
     * Guard for adjustTabsOnce; nothing resets it, so a second loadTabs on the same helper does
     * not adjust tab widths again.
     */
    private var layoutPosted = false
    /**
     * Set to the first page by loadTabs and replaced in onPageSelected; most page-facing calls do
     * nothing while it is null.
     */
    private var currentPage: RecommendPage? = null
    /**
     * Kept in tab order, so pager position i maps to pages[i] and tabInfos[i].
     */
    private val pages = ArrayList<RecommendPage>()
    private val context = tabLayout.context
    /**
     * Fallback pager height: screen height minus status bar, navigation bar and 50dp; the cast
     * requires the tab layout's context to be an Activity.
     */
    private val contentHeight =
        StatusBarUtil.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtil.getNavigationBarHeight(context as Activity) - DensityUtil.dip2px(context, 50f)
    /**
     * Always has one more entry than the product's kind list because of the leading all_kind tab;
     * isTabInfoMatch depends on that offset.
     */
    private var tabInfos = ArrayList<TabInfo>()


    companion object {
        // When set and ThunderUtil.canDrop accepts a call, the method returns ThunderUtil's result
        // instead of running its own body.
        var thunder: Thunder? = null
        // Shared by every instance, so once any helper shows the feedback guide, none shows it
        // again while the class stays loaded.
        private var guideShown = false

        // 静态方法  //
        fun create(
            tabLayout: TabLayout,
            viewPager: ViewPager,
            productFactory: ProductFactory
        ): XyqMainHomeRecommendViewHelper {
           // If thunder is set and canDrop agrees, the helper comes from ThunderUtil.drop;
           // otherwise the call is traced and a new helper is built.
           val thunder=thunder;if(thunder!=null&& ThunderUtil.canDrop(arrayOf(tabLayout,viewPager,productFactory),arrayOf(TabLayout::class.java, ViewPager::class.java, ProductFactory::class.java),this,thunder,false,3529)){
               return ThunderUtil.drop(arrayOf(tabLayout,viewPager,productFactory),arrayOf(TabLayout::class.java, ViewPager::class.java, ProductFactory::class.java) ,this,thunder,false,3529) as XyqMainHomeRecommendViewHelper
           };ThunderUtil.canTrace(3529);
            return XyqMainHomeRecommendViewHelper(tabLayout,viewPager,productFactory)
        }

        private fun hideFeedbackGuide(thiz: XyqMainHomeRecommendViewHelper) {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(thiz),arrayOf(XyqMainHomeRecommendViewHelper::class.java),null,thunder,true,3528)){
               ThunderUtil.dropVoid(arrayOf(thiz),arrayOf(XyqMainHomeRecommendViewHelper::class.java),null,thunder,true,3528); return
           };ThunderUtil.canTrace(3528);
            // Runs 8 seconds after the guide was shown; returning when detached keeps the hide
            // from touching views of a screen that has left the window.
            if (!thiz.tabLayout.isAttachedToWindow) {
                return
            }
            // Finds the all_kind page by kind id instead of using currentPage, because the user
            // may have changed tabs during the delay; only item 0 carries the guide flag.
            thiz.pages.firstOrNull { it.getTabInfo().getKindId() == "all_kind" }?.getAdapter()?.let { adapter ->
                if (adapter.itemCount > 0) {
                    adapter.getItem(0)?.is_show_feedback_guide = false
                    adapter.notifyItemChanged(0)
                }
            }
        }

        private fun adjustTabWidths(thiz: XyqMainHomeRecommendViewHelper) {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(thiz),arrayOf(XyqMainHomeRecommendViewHelper::class.java),null,thunder,true,3527)){
               ThunderUtil.dropVoid(arrayOf(thiz),arrayOf(XyqMainHomeRecommendViewHelper::class.java),null,thunder,true,3527); return
           };ThunderUtil.canTrace(3527);
            try {
                // Climbs from the first tab's custom view two parents up to the container holding
                // every tab view; a null anywhere makes this cast throw and land in the catch.
                val viewGroup = thiz.tabLayout.getTabAt(0)?.customView?.parent?.parent as ViewGroup
                var tabTotalWidth = 0
                var tabMaxWidth = 0
                repeat(thiz.tabInfos.size) {
                    CrashLogger.debug(
                        "GameFragmentRecommendViewHolder",
                        "$it tab width = ${viewGroup.getChildAt(it).width}"
                    )
                    // Widths are measured values, so they are meaningful only after layout, which
                    // is why this runs from a posted runnable.
                    tabTotalWidth += viewGroup.getChildAt(it).width
                    if (tabMaxWidth < viewGroup.getChildAt(it).width) {
                        tabMaxWidth = viewGroup.getChildAt(it).width
                    }
                }
                CrashLogger.debug(
                    "GameFragmentRecommendViewHolder",
                    "tab total width = $tabTotalWidth, tablayout width = ${ScreenUtils.getScreenWidth(thiz.context) - DensityUtil.dip2px(
                        thiz.context,
                        20f
                    )}"
                )
                //增加最大tab 的计算
                var tabWidth = ScreenUtils.getScreenWidth(thiz.context) - ResourceUtil.getDimen(R.dimen.padding_L) * 2
                // Widths change only when all tabs together fit the usable width with one more
                // padding to spare; otherwise the mode is left as it is.
                if (tabTotalWidth < tabWidth - ResourceUtil.getDimen(R.dimen.padding_L)) {
                    // If even the widest tab fits an equal share, fixed mode splits the width
                    // evenly among tabs.
                    if (tabMaxWidth <= tabWidth / thiz.tabInfos.size) {
                        //MODE_FIXED 平分填充
                        thiz.tabLayout.tabMode = TabLayout.MODE_FIXED
                    } else {
                        //剩余部分平分填充
                        val avgWidth = tabWidth / thiz.tabInfos.size
                        // Example with usable width 1020 and tabs 150, 200, 400, 150: total 900,
                        // average 255; tabs 0, 1 and 3 go in this list, and the 400 tab is
                        // subtracted, leaving 620.
                        val shouldFillList = mutableListOf<Int>()
                        for (index in 0 until thiz.tabInfos.size) {
                            if (avgWidth > viewGroup.getChildAt(index).width)
                                shouldFillList.add(index)
                            else
                                tabWidth -= viewGroup.getChildAt(index).width
                        }
                        // Continuing the example, 620 / 3 = 206, so each narrow tab gets at least
                        // 206 px and the row fills the width.
                        val secondAvgWidth = tabWidth / shouldFillList.size
                        shouldFillList.forEach { index ->
                            viewGroup.getChildAt(index).minimumWidth = secondAvgWidth
                        }
                    }

                }
            } catch (e: Exception) {
                // Any failure here, such as a missing tab view or parent, falls back to scrollable
                // tabs.
                thiz.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
        }

    }

    init {
        // This listener only reports tab clicks to the tracker; switching pages comes from
        // setupWithViewPager in loadTabs.
        tabLayout.addOnTabSelectedListener(TabSelectedListener());
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
               val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(position),arrayOf(Int::class.java),this,thunder,false,3556)){
                   ThunderUtil.dropVoid(arrayOf(position),arrayOf(Int::class.java),this,thunder,false,3556); return
               };ThunderUtil.canTrace(3556);
                // The page being left is scrolled back to the top before currentPage moves to the
                // new position.
                currentPage?.getRecyclerView()?.scrollToPosition(0)
                currentPage = pages[position]
                // Loads only while the page's hasMore flag is false, so a page that has already
                // loaded is not fetched again on reselection.
                currentPage?.loadIfNeeded()
                // hasMore turns true only after a successful load, so exposure is checked only for
                // pages that already hold data.
                if (currentPage?.getHasMore() == true) {
                    currentPage?.getRecyclerView()?.let { ExposureManager.getInstance().checkExposure(it.context, it) }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        });
    }

    /**
     * One tab's list: it inflates its own root, builds a request from the tab's kind id, and wires
     * a ListLoader, LoadMoreHelper and adapter that show a loading, empty or list state.
     */
    class RecommendPage(
        private val helper: XyqMainHomeRecommendViewHelper,
        private val tabInfo: TabInfo,
        parent: ViewGroup
    ) {
        companion object {
            var thunder: Thunder? = null
        }

        /**
         * Inflated without attaching; RecommendPagerAdapter adds it to the pager when the position
         * is instantiated.
         */
        private val rootView: View =
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_xyq_main_home_recommend_list_page,
                parent,
                false
            )
        private val recyclerView: RecyclerView
        private val showMoreView: View
        private var loadMoreHelper: LoadMoreHelper<Equip>
        private var adapter: MainHomeEquipAdapter
        private val stateText: TextView
        private val stateContainer: FrameLayout
        private val listLoader: ListLoader<Equip>
        private val params: Bundle
        private val request: EquipRequest

        private var hasMore = false
        /**
         * Per page, so at most one item per page is ever marked for the cross-buy guide during the
         * page's life.
         */
        private var crossBuyGuideShown = false

        init {
            // The !! lookups here and below fail at construction if the layout lacks these ids.
            recyclerView = rootView.findViewById<RecyclerView>(R.id.nested_child_recycler_view)!!.apply {
                layoutManager = LinearLayoutManager(parent.context)
            }
            showMoreView = LayoutInflater.from(rootView.context).inflate(
                R.layout.show_more_item, recyclerView, false
            )
            stateText = rootView.findViewById<TextView>(R.id.list_state_view)!!
            stateContainer = rootView.findViewById<FrameLayout>(R.id.container_state_view)!!
            HomeActivity.registerRecyclerView(recyclerView)
            listLoader = object : ListLoader<Equip>(parent.context) {
                override fun parseList(jsonObject: JSONObject?): List<Equip>? {
                    // A JSONException is logged and null is returned instead of propagating.
                    return try {
                        EquipRouter.parseEquipListWithFlag(jsonObject, true)
                    } catch (e: JSONException) {
                        CrashLogger.error(e)
                        null
                    }
                }

                override fun onLoadSuccess(result: List<Equip>, jsonObject: JSONObject) {
                    // Marks the page loaded, which stops loadIfNeeded from loading the first page
                    // again until updateServerId or refresh clears the flag.
                    setHasMore(true);

                    updateEmptyState(result)
                    ExposureManager.getInstance().checkExposure(getRecyclerView().context, getRecyclerView())
                }

                override fun appendData(loadData: List<Equip>?) {
                    super.appendData(loadData)
                    // Drops items already in the adapter from the new batch before appending, so
                    // overlapping pages do not show duplicates; the cast requires a mutable list.
                    CbgUtil.removeAllItems(loadData as MutableList<Equip>, getAdapter().getDatas())
                    getAdapter().addAll(loadData)
                    getAdapter().notifyDataSetChanged()
                }

                override fun isLoadingMore(): Boolean {
                    // Any page index above 0 counts as loading more, as opposed to the first page.
                    return getPage() > 0
                }

               override fun onLoadError(errorInfo: ApiErrorInfo): Boolean {
                    // The empty state is updated first; then only exception and JSON errors reach
                    // the base handler, and every other type returns true without it.
                    updateEmptyState(null)
                    return if (errorInfo.type == ApiErrorInfo.TYPE_EXCEPTION || errorInfo.type == ApiErrorInfo.TYPE_JSON) {
                        super.onLoadError(errorInfo)
                    } else true
                }

                override fun processResult(
                    result: MutableList<Equip>?,
                    jsonObject: JSONObject?
                ): Boolean {
                    return super.processResult(result, jsonObject)
                }

                override fun onDataParsed(listSize: Int, dataList: List<Equip>, jsonObject: JSONObject?) {
                   // Flags the first item that has positive cross-server and fair-show poundage
                   // while the guide setting is still unset; later qualifying items stay
                   // unflagged.
                   for (equip in dataList){
                       if(equip.crossServerPoundage>0&&
                           equip.fairShowPoundage>0&&
                           !GuideSetting.getInstance()
                               .hasCrossBuyGuide.getValue()
                           &&!crossBuyGuideShown){
                           crossBuyGuideShown=true
                           equip.isShowCrossBuyPoundageGuide=true
                       }
                   }
                }

                override fun setData(result: List<Equip>) {
                    // A first-page result replaces the adapter's data, whereas appendData adds to
                    // it.
                    super.setData(result)
                    getAdapter().setDatas(result)
                    getAdapter().notifyDataSetChanged()
                }

            }

            params = Bundle()
            // The all_kind tab sends no kindid and asks for the headline instead.
            if (tabInfo.getKindId() != "all_kind") {
                params.putString("kindid", tabInfo.getKindId())
            } else {
                params.putString("show_headline", "1")
            }

            params.putString("count", "15")
            params.putString("view_loc", "reco_home")
            params.putString("rec_desc", "1")
            // Sent as an int here; updateServerId and refresh later overwrite it in
            // request.extraArgs as a string.
            params.putInt("serverid", helper.getProductFactory().getProductSettings().getServerId())
            params.putString("list_item_v", "v1")
            params.putString("show_cc_live", "1")
            // Sends recommd as 1 or 0 depending on the app's recommend config value.
            val isShowRecomment = AppEnv.getInstance().getRecommendConfig().value()
            if (isShowRecomment) {
                params.putString("recommd", "1")
            } else {
                params.putString("recommd", "0")
            }

            request = EquipRequest(helper.getProductFactory(), "recommend.py?act=recommd_home", CbgHttpUtil.bundleToBodyMap(params))

            loadMoreHelper = LoadMoreHelper(parent.context)

            adapter = MainHomeEquipAdapter()
            adapter.setProductFactory(helper.getProductFactory())
            adapter.getConfig().homeStyle = true
            adapter.setTabInfo(tabInfo)
            adapter.setScanAction(ScanAction.createHomeRecommend())
            // Items that are not real equipment go straight to the rich content handler with no
            // login; real items open their detail page only after login succeeds.
            adapter.setOnItemClickListener { listView, itemView, position, id ->
               val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(adapter,parent,listView,itemView,position,id),arrayOf(MainHomeEquipAdapter::class.java,ViewGroup::class.java,RecyclerView::class.java,View::class.java,Int::class.java,Long::class.java),null,thunder,true,3538)){
                   ThunderUtil.dropVoid(arrayOf(adapter,parent,listView,itemView,position,id),arrayOf(MainHomeEquipAdapter::class.java,ViewGroup::class.java,RecyclerView::class.java,View::class.java,Int::class.java,Long::class.java),null,thunder,true,3538); return@setOnItemClickListener
               };ThunderUtil.canTrace(3538);
                try {
                    val equip = adapter.getItem(position)
                    if (!equip.isRealEquip()) {
                        EquipJumpHelper.onRichContentClick(parent.context, equip, "reco_home")
                        return@setOnItemClickListener
                    }
                    LoginManager.loginWithListener(parent.context, object : LoginListener() {
                        override fun onLoginSuccess() {
                            // Traffic source info is handed over before the detail page opens.
                            UserPageTracingInfo.Companion.passTrafficInfoToCertainPage(
                                parent.context,
                                "f_reco_home",
                                "c_reco_home"
                            )
                            EquipRouter.openEquipDetail(
                                parent.context,
                                equip,
                                ScanAction.HOME_RECOMMEND_ITEM.clone().setPosition(position)
                            )
                        }
                    })
                } catch (e: Exception) {
                    // Any exception in the click path is reported and not rethrown.
                    ErrorReporter.report(e)
                }
            }

            // The layout's top compound drawable must be an AnimationDrawable, or this cast
            // throws; the loading animation runs until updateEmptyState swaps in the empty icon.
            val animationDrawable = stateText.compoundDrawables[1] as AnimationDrawable
            animationDrawable.start()

            // The helper is attached and the adapter set before startLoad hands the loader to the
            // helper.
            loadMoreHelper.attachTo(recyclerView);
            listLoader.listAdapter = adapter;
            startLoad()
        }

        fun loadIfNeeded() {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3532)){
               ThunderUtil.dropVoid(arrayOf(),null,this,thunder,false,3532); return
           };ThunderUtil.canTrace(3532);
            if (!hasMore) {
                listLoader.loadFirstPage()
            }
        }

        fun updateServerId() {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3534)){
               ThunderUtil.dropVoid(arrayOf(),null,this,thunder,false,3534); return
           };ThunderUtil.canTrace(3534);
            // Only points the request at the new server and marks the page stale; the reload waits
            // until loadIfNeeded runs on selection.
            request.extraArgs["serverid"] = helper.getProductFactory().getProductSettings().getServerId().toString()
            hasMore = false
        }

        fun onScrollStateChanged(i: Int) {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(i),arrayOf(Int::class.java),this,thunder,false,3533)){
               ThunderUtil.dropVoid(arrayOf(i),arrayOf(Int::class.java),this,thunder,false,3533); return
           };ThunderUtil.canTrace(3533);
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // Despite the names, the first value is the last visible index and the second the
                // item count. With 30 items and item 25 last visible, 25 >= 30 - 5, so the next
                // page loads.
                val firstVisiblePosition = layoutManager.findLastVisibleItemPosition()
                val lastVisiblePosition = recyclerView.adapter?.itemCount ?: 0
                val childCount = recyclerView.childCount
                if (i == 0) {
                    if (firstVisiblePosition >= lastVisiblePosition - 5 && childCount > 0) {
                        listLoader.loadNextPage()
                    }
                }
            }
            // Runs for every state value, not only 0.
            adapter.onListScroll()
        }

        fun refresh() {
            val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3535)){
                ThunderUtil.dropVoid(arrayOf(),null,this,thunder,false,3535); return
            };ThunderUtil.canTrace(3535);
            // Unlike updateServerId, this reloads right away through loadMoreHelper.refresh.
            request.extraArgs["serverid"] = helper.getProductFactory().getProductSettings().getServerId().toString()
            hasMore = false
            loadMoreHelper.refresh()
        }

        private fun updateEmptyState(result: List<Equip>?) {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(result),arrayOf(List::class.java),this,thunder,false,3537)){
               ThunderUtil.dropVoid(arrayOf(result),arrayOf(List::class.java),this,thunder,false,3537); return
           };ThunderUtil.canTrace(3537);
            // Empty only when this result is empty and the helper already holds no data, so an
            // empty later page or an error after data leaves the list visible.
            stateContainer.visibility = if (CollectionUtils.isEmpty(result) && loadMoreHelper.getDataCount() <= 0) View.VISIBLE else View.GONE
            if (CollectionUtils.isEmpty(result) && loadMoreHelper.getDataCount() <= 0) {
                recyclerView.visibility = View.GONE;
                if (stateText.animation != null) {
                    stateText.animation.cancel()
                }
                // Replaces the loading look with the empty message, a 16dp size and the empty
                // placeholder icon.
                stateText.text = "暂无推荐"
                stateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                stateText.setCompoundDrawablesWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(
                        rootView.context, R.drawable.icon_placeholder_empty
                    ), null, null
                )
            } else {
                // Runs on every non-empty outcome of the all_kind page, including errors that
                // leave existing data; the helper keeps the width adjustment to one run.
                if (tabInfo.getKindId() == "all_kind") {
                    helper.onAllKindDataLoaded()
                }
                recyclerView.visibility = View.VISIBLE
            }
        }

        private fun startLoad() {
            // The request is cacheable and handed to the loader, and the loader to the helper; the
            // order matches the field wiring in init.
            request.setCacheable(true)
            listLoader.setRequest(request)
            loadMoreHelper.setListLoader(listLoader)
        }

        fun getHasMore(): Boolean {
            return hasMore
        }

        fun getAdapter(): MainHomeEquipAdapter {
            return adapter
        }

        fun getRootView(): View {
            return rootView
        }

        fun getRecyclerView(): RecyclerView {
            return recyclerView
        }

        fun getTabInfo(): TabInfo {
            return tabInfo
        }

        fun setHasMore(hasMore: Boolean) {
            this.hasMore = hasMore
        }
    }

    /**
     * Serves views owned by the pages instead of creating them, so each page keeps its list state
     * across pager recycling.
     */
    class RecommendPagerAdapter(private val pages: ArrayList<RecommendPage>) : PagerAdapter() {
        companion object {
            var thunder: Thunder? = null
        }

        override fun isViewFromObject(view: View, myObject: Any): Boolean {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(view,myObject),arrayOf(View::class.java,Any::class.java),this,thunder,false,3548)){
               return ThunderUtil.drop(arrayOf(view,myObject),arrayOf(View::class.java,Any::class.java) ,this,thunder,false,3548) as Boolean
           };ThunderUtil.canTrace(3548);
            // The key returned by instantiateItem is the root view itself, so the view compares
            // equal to its own key.
            return view == myObject
        }

        override fun getCount(): Int {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3549)){
               return ThunderUtil.drop(arrayOf(),null,this,thunder,false,3549) as Int
           };ThunderUtil.canTrace(3549);
            return pages.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(container,position),arrayOf(ViewGroup::class.java,Int::class.java),this,thunder,false,3550)){
               return ThunderUtil.drop(arrayOf(container,position),arrayOf(ViewGroup::class.java,Int::class.java) ,this,thunder,false,3550)
           };ThunderUtil.canTrace(3550);
            val view = pages[position].getRootView()
            // Adds the view only if the container does not already hold it, so re-instantiating a
            // kept page does not add it twice.
            if (view.parent != container) {
                container.addView(view)
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(container,position,`object`),arrayOf(ViewGroup::class.java,Int::class.java,Any::class.java),this,thunder,false,3551)){
               ThunderUtil.dropVoid(arrayOf(container,position,`object`),arrayOf(ViewGroup::class.java,Int::class.java,Any::class.java),this,thunder,false,3551); return
           };ThunderUtil.canTrace(3551);
            // Only detaches the view; the RecommendPage keeps it for the next instantiateItem.
            container.removeView(`object` as View)
        }
    }

    /**
     * One tab: kindId picks the request filter ("all_kind" means no filter) and name is the tab
     * label.
     */
    class TabInfo(private val kindId: String, private val name: String) {

        companion object {
            var thunder: Thunder? = null
        }

        fun getKindId(): String {
            return kindId
        }

        fun getName(): String {
            return name
        }

        override fun hashCode(): Int {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3554)){
               return ThunderUtil.drop(arrayOf(),null,this,thunder,false,3554) as Int
           };ThunderUtil.canTrace(3554);
            // Combines both fields, consistent with equals.
            return kindId.hashCode() * 31 + name.hashCode()
        }

        override fun equals(other: Any?): Boolean {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(other),arrayOf(Any::class.java),this,thunder,false,3552)){
               return ThunderUtil.drop(arrayOf(other),arrayOf(Any::class.java) ,this,thunder,false,3552) as Boolean
           };ThunderUtil.canTrace(3552);
            // Equal when kind id and name both match; isTabInfoMatch's contains check depends on
            // this.
            return if (other is TabInfo) {
                (other as TabInfo).kindId == kindId && (other as TabInfo).name == name
            } else {
                // For any object that is not a TabInfo this is Any's identity check, which is
                // false for a different object.
                super.equals(other)
            }
        }

        override fun toString(): String {
            return "TabInfo(kindid=$kindId, name=$name)"
        }

    }

    internal class TabSelectedListener : TabLayout.OnTabSelectedListener {
        companion object {
            var thunder: Thunder? = null
        }

        override fun onTabSelected(customView: TabLayout.Tab?) {
           val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(customView),arrayOf(TabLayout.Tab::class.java),this,thunder,false,3555)){
               ThunderUtil.dropVoid(arrayOf(customView),arrayOf(TabLayout.Tab::class.java),this,thunder,false,3555); return
           };ThunderUtil.canTrace(3555);
           customView?.customView?.let { customTab ->
               val track_event = TrackEvent.RECOMMEND_TAB.clone()
               // Reports the click with the tab's label; the custom view must contain tab_text or
               // the !! throws.
               TrackerManager.getInstance().traceViewClick(customTab, track_event,customTab.findViewById<TextView>(R.id.tab_text)!!.text.toString())
           }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

    }

    /** The product's recommend tabs (its config's recommend_tab: kind id and name). */
    private fun recommendKinds(config: ProductConfig): List<TabInfo> {
        // Maps each configured recommend tab to a TabInfo with its kind id and name.
        return config.recommendTabs.map { TabInfo(it.kindid, it.name) }
    }

    private fun buildTabInfos(): ArrayList<TabInfo> {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3516)){
           return ThunderUtil.drop(arrayOf(),null,this,thunder,false,3516) as ArrayList<TabInfo>
       };ThunderUtil.canTrace(3516);
        val localTabInfoList = ArrayList<TabInfo>()

        // The first tab's label depends on whether the recommend config is on.
        val allKindTabName=if(AppEnv.getInstance().getRecommendConfig().isTrue()) "全部推荐" else "最新上架"
        localTabInfoList.add(TabInfo("all_kind", allKindTabName))
        // Reads ProductFactory.getCurrent(), not the constructor's factory, and falls back to the
        // base config when the current config lists no kinds.
        if(!recommendKinds(ProductFactory.getCurrent().getConfig()).isEmpty()){
            localTabInfoList.addAll(recommendKinds(ProductFactory.getCurrent().getConfig()))
        }else{localTabInfoList.addAll(recommendKinds(ProductFactory.getCurrent().getBaseConfig()))
        }

        return localTabInfoList
    }

    //全部推荐页数据加载完成时调整 tab 宽度并回调
    private fun onAllKindDataLoaded() {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3524)){
           ThunderUtil.dropVoid(arrayOf(),null,this,thunder,false,3524); return
       };ThunderUtil.canTrace(3524);
        // Width adjustment happens once per helper, but the callback fires on every call.
        adjustTabsOnce()
        dataLoadedCallback?.invoke()
    }

    private fun updateFeedbackGuide(isShowFeedbackGuide: Boolean): Boolean {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(isShowFeedbackGuide),arrayOf(Boolean::class.java),this,thunder,false,3517)){
           return ThunderUtil.drop(arrayOf(isShowFeedbackGuide),arrayOf(Boolean::class.java) ,this,thunder,false,3517) as Boolean
       };ThunderUtil.canTrace(3517);
        // Returns false when there is no current page or it is not the all_kind page.
        currentPage?.apply {
            if (getTabInfo().getKindId() != "all_kind")
                return false
        } ?: return false
        if (currentPage?.getAdapter()?.itemCount == 0) {
            return false
        }
        // True only when the first item exists and received the flag; its row is redrawn.
        return currentPage?.getAdapter()?.getItem(0)?.apply {
            is_show_feedback_guide = isShowFeedbackGuide
            currentPage?.getAdapter()?.notifyItemChanged(0)
        } != null
    }

    private fun postAdjustTabWidths() {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3518)){
           ThunderUtil.dropVoid(arrayOf(),null,this,thunder,false,3518); return
       };ThunderUtil.canTrace(3518);
        // Posted so adjustTabWidths reads tab widths after the tabs are laid out.
        tabLayout.post(Runnable {
            adjustTabWidths(this@XyqMainHomeRecommendViewHelper);
        })
    }

    private fun adjustTabsOnce() {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3519)){
           ThunderUtil.dropVoid(arrayOf(),null,this,thunder,false,3519); return
       };ThunderUtil.canTrace(3519);
        if (layoutPosted) {
            return
        }
        layoutPosted = true;
        postAdjustTabWidths()
    }

    fun onPageIndexChanged(i: Int) {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(i),arrayOf(Int::class.java),this,thunder,false,3521)){
           ThunderUtil.dropVoid(arrayOf(i),arrayOf(Int::class.java),this,thunder,false,3521); return
       };ThunderUtil.canTrace(3521);
        currentPage?.onScrollStateChanged(i)
        // The guide needs state 0, a stored show count of 2 or less and no earlier show in this
        // class.
        if (i == 0 && productFactory.getProductSettings().feedbackGuideTimes.value() <= 2 && !guideShown) {
            var layoutManager = currentPage?.getRecyclerView()?.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager = layoutManager as LinearLayoutManager
                // At least one item must be fully visible before the guide is shown.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
                    // If the current page is not all_kind or is empty, nothing is counted or
                    // scheduled.
                    if (!updateFeedbackGuide(true)){return}
                    // The count goes up only on a real show; values 0, 1 and 2 pass the check,
                    // allowing three shows over the counter's life.
                    productFactory.getProductSettings().feedbackGuideTimes.setValue(productFactory.getProductSettings().feedbackGuideTimes.value() + 1)
                    guideShown = true
                    // The guide is hidden again 8 seconds later through the companion helper.
                    HandlerUtil.getMainHandler().postDelayed({
                        hideFeedbackGuide(this@XyqMainHomeRecommendViewHelper)
                    }, 8000L)
                }
            }
        }
    }

    fun isTabInfoMatch(): Boolean {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(),null,this,thunder,false,3526)){
           return ThunderUtil.drop(arrayOf(),null,this,thunder,false,3526) as Boolean
       };ThunderUtil.canTrace(3526);
        // Uses the same config and base config fallback as buildTabInfos.
        var localTabList = recommendKinds(ProductFactory.getCurrent().getConfig())
        if (localTabList.size == 0){localTabList=recommendKinds(ProductFactory.getCurrent().getBaseConfig())}
        if (localTabList.isEmpty()) {
            return false
        }
        // tabInfos holds all_kind in addition; with 3 configured kinds, tabInfos must have 4
        // entries.
        if (localTabList.size != tabInfos.size - 1) {
            return false
        }
        var result = true
        tabInfos.filter {
            it.getKindId() != "all_kind"
        }.forEach { if (result) result = localTabList.contains(it) }
        CrashLogger.debug("GameFragmentRecommendViewHolder", "checkTabInfoMatch: $result")
        return result
    }

    fun loadTabs(dataLoaded: () -> Unit) {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(dataLoaded),arrayOf(Function0::class.java),this,thunder,false,3523)){
           ThunderUtil.dropVoid(arrayOf(dataLoaded),arrayOf(Function0::class.java),this,thunder,false,3523); return
       };ThunderUtil.canTrace(3523);
        // Resets all pages and rebuilds tabs from the config, so earlier pages and their data are
        // dropped.
        pages.clear()
        currentPage = null
        tabInfos = buildTabInfos()
        tabInfos.forEach {
            val recommendPage = RecommendPage(this, it, viewPager)
            if (currentPage == null) {
                currentPage = recommendPage
            }
            pages.add(recommendPage)
        }
        viewPager.adapter = RecommendPagerAdapter(pages)
        // setupWithViewPager creates default tabs from the pager; removeAllTabs then clears them
        // so the custom tab views below replace them, in the same order as pages.
        tabLayout.setupWithViewPager(viewPager)

        tabLayout.removeAllTabs();
        tabInfos.forEach {
            val tab = tabLayout.newTab()
            val tabView =
                LayoutInflater.from(context).inflate(R.layout.recommend_tab_layout, tabLayout, false)
            tabView.findViewById<TextView>(R.id.tab_text)!!.text = it.getName()
            tab.customView = tabView
            tab.tag =  it.getName()
            tabLayout.addTab(tab);
        }
        // Stored before the refresh below so the first all_kind load can invoke it.
        dataLoadedCallback = dataLoaded;

        // Only the all_kind page is loaded now; the other pages load when selected.
        for (page in pages) {
            if (page.getTabInfo().getKindId() == "all_kind") {
                page.refresh();
                break;
            }
        }
    }

    fun refresh(force: Boolean) {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(force),arrayOf(Boolean::class.java),this,thunder,false,3525)){
           ThunderUtil.dropVoid(arrayOf(force),arrayOf(Boolean::class.java),this,thunder,false,3525); return
       };ThunderUtil.canTrace(3525);
        // Without force, nothing happens unless the server id changed since the last load.
        if (!force && serverId == productFactory.getProductSettings().getServerId()) {
            return
        }
        // Stored even when not positive, so a later unforced call with the same id returns at the
        // first check.
        serverId = productFactory.getProductSettings().getServerId();
        if (serverId <= 0) {
            return
        }
        // Every page gets the new server id and is marked stale; currentPage falls back to the
        // first page when unset.
        pages.forEach {
            if (currentPage == null) {
                currentPage = it
            }
            it.updateServerId()
        }
        // Only the visible page reloads now; the others reload when selected.
        currentPage?.refresh()
    }

    fun updateContentHeight(newHeight: Int) {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(newHeight),arrayOf(Int::class.java),this,thunder,false,3522)){
           ThunderUtil.dropVoid(arrayOf(newHeight),arrayOf(Int::class.java),this,thunder,false,3522); return
       };ThunderUtil.canTrace(3522);
        val height = newHeight
        if (lastHeight != height) {
            lastHeight = height; if (!tabLayout.isAttachedToWindow)
                return
            val defaultHeight =
                if (height > 500) height else contentHeight
            val lp = viewPager.layoutParams
            lp.height = defaultHeight - SizeUtil.dp2px(40f)
            viewPager.layoutParams = lp
        }
    }

    fun setTransparentBackground(transparentBackground: Boolean) {
       val thunder=thunder;if(thunder!=null&&ThunderUtil.canDrop(arrayOf(transparentBackground),arrayOf(Boolean::class.java),this,thunder,false,3520)){
           ThunderUtil.dropVoid(arrayOf(transparentBackground),arrayOf(Boolean::class.java),this,thunder,false,3520); return
       };ThunderUtil.canTrace(3520);
        if (this.transparentBackground != transparentBackground) {
            this.transparentBackground = transparentBackground
            // The tab layout's direct parent is the view whose background is changed.
            val parent = tabLayout.parent as View
            if (transparentBackground) {
                parent.background = null
            } else {
                // Applies the content area color when not transparent, and clears the background
                // when transparent.
                parent.setBackgroundResource(R.color.contentAreaColor)
            }
        }
    }

    fun getProductFactory(): ProductFactory {
        return productFactory
    }

}
