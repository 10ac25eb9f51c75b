/*
 * Builds the home tab: a scrolling page of configurable header cards above a paged, sortable list
 * of equipment items, shown either as a two-column staggered grid or as a single-column list.
 * onViewCreated runs initView, which wires the pull-to-refresh layout, the scroller, the top
 * search bar and the list helper, and then posts refreshHeaderViews. That method builds the header
 * holders from global config, creates the inner HomeDataLoader and calls reloadList to fetch the
 * first page. The loader's callbacks fill the list through the adapter and post load states on the
 * event bus, while scroll callbacks ask for more pages near the end of the list. Sort, style and
 * game-config events and login or recommend-switch broadcasts change the request and reload, and
 * most fragment methods first offer the call to ThunderUtil, which may take it over and skip the
 * body.
 */
package com.netease.cbg.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.adapter.CbgMultiTypeAdapter
import com.netease.cbg.common.AccountManager as LoginManager
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.fragments.BaseHomeFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.helper.GameSelectHelper
import com.netease.cbg.helper.HomeToolbarAndSearchViewHolder
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.SortOrder
import com.netease.cbg.network.CbgHttpRequest as RequestConfig
import com.netease.cbg.opentracing.TracingHelper
import com.netease.cbg.util.ActivityHelper as StatusBarUtil
import com.netease.cbg.viewholder.MainTabHelper
import com.netease.cbg.viewholder.ProductContainerViewHolder
import com.netease.cbg.viewholder.common.ProductFactoryAbsViewHolder
import com.netease.cbg.viewholder.newhome.HomeEmptyPlaceViewHolder
import com.netease.cbg.viewholder.newhome.HomeEquipSortViewHolder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.cbg.widget.HomeRefreshLayout
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.advertise.AdvertiseLoader
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.widget.refresh.core.RefreshLayout
import com.netease.cbgbase.widget.rv.LinearLayoutManagerWithScrollTop
import com.netease.cbg.common.DefaultAdvertiseLauncher as AdvertiseLauncher
import com.netease.cbg.common.BroadcastActions
import com.netease.cbg.common.QueryUrlHelper as CgiActions
import com.netease.cbg.tracker.TrackerManager as ClickTracer
import com.netease.cbg.skin.ColorHelper as DarkModeHelper
import com.netease.cbgbase.utils.DialogUtil as DialogHelper
import com.netease.cbgbase.utils.DensityUtil as DimenUtil
import com.netease.cbg.viewholder.viewbinder.autotopic.EquipListItemViewBinder as EquipCardViewBinder
import com.netease.cbg.exception.CrashLogger as ExceptionHandler
import com.netease.cbg.util.ExposureUtil as ExposureHelper
import com.netease.cbg.helper.FlowListHelper
import com.netease.cbg.viewholder.viewbinder.HomeEquipItemViewBinder
import com.netease.cbg.helper.HomeEquipStyleHelper
import com.netease.cbg.helper.HomeTabTopHelper
import com.netease.cbg.viewholder.newhome.HomeViewHolderFactory
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import com.netease.cbg.adapter.LayoutViewItem
import env.AppEnv as LocalSettings
import com.netease.cbgbase.util.HandlerUtil as MainHandler
import com.netease.cbgbase.utils.NetworkUtils2 as NetworkUtil
import com.netease.cbg.helper.PagingDataLoader
import com.netease.cbgbase.widget.refresh.PullToRefreshListener
import com.netease.cbg.setting.AppConfigSetting
import com.netease.xyqcbg.net.ErrorInfo2 as RequestError
import com.netease.cbg.tracker.action.TrackEvent as TraceKeys
import com.netease.cbg.common.WalletInfo as UserData
import com.netease.xyqcbg.activities.HomeActivity
import com.netease.xyqcbg.common.EquipNavHelper as XyqEquipLauncher
import com.netease.xyqcbg.statis.action.ScanAction

import org.json.JSONException
import org.json.JSONObject

import me.drakeet.multitype.Items

/**
 * The fragment is its own tab-click listener, adapter item-click listener and advertise-update
 * listener; onTabClick, onItemClick and onItemLongClick, and onAdvertiseUpdate are those
 * callbacks.
 */
class HomeFragmentNew : BaseHomeFragment(), MainTabHelper.OnTabClickListener,
    BaseItemViewBinder.OnItemClickListener, AdvertiseLoader.OnAdvertiseUpdateListener {

    /**
     * _homeRecyclerView and the other lateinit views below are assigned in initView; any method
     * that reads them, including onResume and the guarded body of onAdvertiseUpdate, relies on
     * onViewCreated having run first.
     */
    private lateinit var _homeRecyclerView: RecyclerView
    private lateinit var _headerViewContainer: LinearLayout

    private lateinit var _homeTopSearchViewHolder: HomeToolbarAndSearchViewHolder

    /**
     * Header card holders in the order they are stacked in _headerViewContainer;
     * refreshHeaderViews clears and refills the list each time, and entries may be null, which the
     * attach loop skips.
     */
    private val headerViewHolders = ArrayList<AbsViewHolder?>()

    /**
     * Distance passed to the top bar's onScrollChanged. It is set when the top bar reports its
     * sizes, as header height minus toolbar height plus 14dp, so a 200px header, a 56px toolbar
     * and 14dp = 42px give 186px.
     */
    private var scrollOffset = 0

    private lateinit var _scroller: ConsecutiveScrollerLayout
    private lateinit var _homeRefreshLayout: HomeRefreshLayout

    /**
     * Created hidden in refreshHeaderViews and made visible when the first page arrives. Its
     * height and on-screen position feed computeRecyclerHeight and getRemainingHeight, and it is
     * the view checked for stickiness.
     */
    private var sortViewHolder: HomeEquipSortViewHolder? = null

    private var floatAdView: View? = null

    /**
     * Recreated by each refreshHeaderViews call for the current product factory and handed to
     * listLoader; null until then, so the ?. calls on it do nothing before the first header build.
     */
    private var dataLoader: HomeDataLoader? = null

    /**
     * Last order chosen from the sort bar; null until the first sort event. Its orderString goes
     * into new requests, and its field and direction go into the detail-page scan action.
     */
    private var sortOrder: SortOrder? = null
    /**
     * Attached to the recycler with its own pull refresh turned off; it receives dataLoader and
     * the loading-more footer view.
     */
    private var listLoader: FlowListHelper<Equip>? = null

    private lateinit var _rootView: ViewGroup

    /**
     * Updated on every vertical scroll; a value of 1 or more means the first list row has scrolled
     * past the top, which is what notifyTabVisibility receives.
     */
    private var firstVisiblePosition = 0

    /**
     * Taken from the host only when it is a HomeActivity; it stays null for other hosts, which
     * turns off the tab updates in onVerticalScroll, notifyTabVisibility and onTabClick.
     */
    private var tabHelper: MainTabHelper? = null
    private var tabTracker: HomeTabTopHelper? = null
    private var msgRedDot: ImageView? = null

    /**
     * Tab passed to the previous onTabClick; it is compared with the new tab to detect a second
     * tap on the home tab.
     */
    private var currentTab: String? = null

    /**
     * Only ever set to true, by setupHeaderComponents when the config lists a home_recommend_list
     * component; handleEmpty then leaves an empty first page to the base loader instead of posting
     * EMPTY_DATA.
     */
    private var hasRecommendList = false

    private var refreshing = false

    /**
     * Passed to the adapter at construction and to the grid decoration, which uses its size to
     * bound the equipment rows; reloadList and onFirstPageLoaded clear it directly.
     */
    private var items = Items()
    /**
     * Created when the fragment object is constructed, before any view exists; refreshHeaderViews
     * and setupHeaderComponents add the footer, binders and click listener later.
     */
    private var _adapter: CbgMultiTypeAdapter = CbgMultiTypeAdapter.create(this).withItems(items)

    /**
     * Rebuilds the header area and restarts the list. It first decides whether the top bar's
     * second-floor advertise can be shown. It then discards the footers and header holders,
     * recreates them from config and re-attaches their views, recreates the hidden sort bar, and
     * finally builds a fresh HomeDataLoader and reloads. It runs from the task queued by
     * postAdvertiseCheck, after initView has assigned every lateinit view.
     */
    private fun refreshHeaderViews() {
        // When the companion's thunder is set and ThunderUtil.canDrop accepts the call,
        // ThunderUtil.dropVoid handles it and the body is skipped. Otherwise canTrace is called
        // with the same id and the body runs. The same guard opens most methods below.
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(HomeFragmentNew::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this), types, null, thunder, true, 18185)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this), types, null, thunder, true, 18185)
                return
            }
        }
        ThunderUtil.canTrace(18185)
        // Uses the product factory's advertise loader when there is a factory and the global
        // product info otherwise; only the first second-floor advertise is considered.
        val advertiseList = (nullableProductFactory?.productAdvertiseLoader
            ?: GlobalConfig.getInstance().productInfo).getAdvertises("home_top_second_floor")
        // Pull refresh is turned off when there is no such advertise or the top bar cannot show
        // it. If the advertise can be shown but its first-show flag is off, the refresh layout is
        // left as it is.
        if (advertiseList.isNotEmpty() && _homeTopSearchViewHolder.canShowSecondFloor(advertiseList[0])) {
            if (LocalSettings.getInstance().firstShowSecondFloor.isEnabled()) {
                val advertise: Advertise = advertiseList[0]
                val startTime = System.currentTimeMillis()
                // The advertise's normal_icon image is loaded first, so the second floor appears
                // only once its icon has arrived.
                ImageLoader.getInstance().loadBitmap(advertise.extraConfig.getString("normal_icon"),
                    object : ImageLoader.BitmapCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            // startTime is taken before loadBitmap, so the 500ms limit covers the
                            // whole load: a bitmap arriving after 620ms leaves the header
                            // unchanged and the first-show flag unmarked.
                            if (System.currentTimeMillis() - startTime > 500L) {
                                //超过500ms，bitmap 解码就不更新首页 header
                                return
                            }
                            refreshing = true
                            _homeTopSearchViewHolder.showSecondFloor(_homeRefreshLayout)
                            LocalSettings.getInstance().firstShowSecondFloor.markShown()
                        }

                        // A failed icon load disables pull refresh, the same result as having no
                        // advertise.
                        override fun onFailed(error: Any?) {
                            _homeRefreshLayout.setPullRefreshEnabled(false)
                        }
                    })
            }
        } else {
            _homeRefreshLayout.setPullRefreshEnabled(false)
        }

        // Footers and holders are dropped first because setupHeaderComponents adds the loading
        // footer and the config holders again; without this, a second call would stack a second
        // footer and duplicate the header cards.
        _adapter.clearFooters()
        headerViewHolders.clear()
        // The placeholder is always the first header and receives the top bar's header height as
        // its fourth argument; the cast expects the factory to return a HomeEmptyPlaceViewHolder
        // for this name.
        val emptyPlaceHolder = HomeViewHolderFactory.create(
            "empty_place_holder",
            null,
            _headerViewContainer,
            _homeTopSearchViewHolder.getHeaderHeight()
        ) as HomeEmptyPlaceViewHolder
        emptyPlaceHolder.attachLifecycleOwner(this)
        headerViewHolders.add(emptyPlaceHolder)
        setupHeaderComponents(_adapter)
        // Old header views are removed before the new holders' views are added, so the container
        // holds only the current list.
        _headerViewContainer.removeAllViews()
        for (holder in headerViewHolders) {
            if (holder == null) {
                continue
            }
            // Holders are bound in two separate checks: a ProductContainerViewHolder gets
            // bindProduct and a ProductFactoryAbsViewHolder gets bindFactory, both with the
            // possibly null factory, so a holder that is both receives both calls.
            if (holder is ProductContainerViewHolder) {
                holder.bindProduct(nullableProductFactory)
            }
            val itemView = holder.mView
            // A view that already has a parent is skipped, since ViewGroup.addView throws
            // IllegalStateException for a child that is still attached elsewhere.
            if (itemView != null && itemView.parent == null) {
                _headerViewContainer.addView(holder.mView)
            }
            holder.setLifecycleOwner(this)
            if (holder is ProductFactoryAbsViewHolder) {
                holder.bindFactory(nullableProductFactory)
            }
        }
        // The sort bar lives in the page layout, not in the header container; it starts GONE, and
        // onFirstPageLoaded shows it.
        sortViewHolder = HomeEquipSortViewHolder.create(findViewById(R.id.layout_home_sort_ui)).apply {
            mView.visibility = View.GONE
            setEquipStyle(HomeEquipStyleHelper.getStyle())
            setLifecycleOwner(this@HomeFragmentNew)
        }
        _adapter.setOnItemClickListener(this)
        // Without a context the method stops here: the headers are rebuilt, but no loader is
        // created and any earlier dataLoader stays in place.
        val context = context ?: return

        val loader = HomeDataLoader(context, nullableProductFactory)
        dataLoader = loader
        loader.adapter = _adapter
        // The new loader replaces any earlier one in listLoader before reloadList triggers its
        // first request.
        this.listLoader?.setDataLoader(loader)
        _adapter.notifyDataSetChanged()
        reloadList()
    }

    /**
     * Chooses the list's layout manager from the current equipment style. Grid style gets a
     * two-column vertical StaggeredGridLayoutManager with StaggeredDividerItemDecoration; any
     * other style gets LinearLayoutManagerWithScrollTop. Called on every reload and whenever the
     * style event fires.
     */
    private fun setupLayoutManager() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18165)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18165)
            return
        }
        ThunderUtil.canTrace(18165)
        // Only the decoration at index 0 is removed, matching the single decoration this method
        // adds, so switching from grid to grid replaces the decoration rather than adding a second
        // one.
        if (this@HomeFragmentNew._homeRecyclerView.itemDecorationCount > 0) {
            this@HomeFragmentNew._homeRecyclerView.removeItemDecorationAt(0)
        }
        if (HomeEquipStyleHelper.isGridStyle()) {
            this@HomeFragmentNew._homeRecyclerView.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            this@HomeFragmentNew._homeRecyclerView.addItemDecoration(
                StaggeredDividerItemDecoration(this@HomeFragmentNew._adapter, this@HomeFragmentNew.items)
            )
        } else {
            this@HomeFragmentNew._homeRecyclerView.layoutManager =
                LinearLayoutManagerWithScrollTop(
                    this@HomeFragmentNew.context
                )
        }
        // The adapter is told that the layout changed, so its rows follow the new manager.
        this@HomeFragmentNew._adapter.notifyLayoutChanged()
    }

    /**
     * Returns the height of the content area below the sort bar: the HomeActivity content height
     * minus the bottom of the sort bar's visible rectangle. For a 2000px content height and a sort
     * bar ending at 620px it returns 1380. Outside a HomeActivity it returns the recycler's own
     * height.
     */
    fun getRemainingHeight(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18168)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 18168) as Int
        }
        ThunderUtil.canTrace(18168)
        val rect = Rect()
        // If there is no sort bar view, rect keeps its zero bottom and the full content height is
        // returned.
        this@HomeFragmentNew.sortViewHolder?.mView?.getGlobalVisibleRect(rect)
        val homeActivity = this@HomeFragmentNew.activity
        if (homeActivity !is HomeActivity) {
            return this@HomeFragmentNew._homeRecyclerView.height
        }
        return homeActivity.getContentHeight() - rect.bottom
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), types, this, thunder, false, 18154)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState), types, this, thunder, false, 18154) as View
            }
        }
        ThunderUtil.canTrace(18154)
        return inflater.inflate(R.layout.layout_fragment_home_new, container, false)
    }

    /**
     * Opens the home_fragment tracing scene before super runs; HomeDataLoader.onLoadFinished
     * closes it with finishScene, so the scene covers setup through the end of a load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 18155)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 18155)
                return
            }
        }
        ThunderUtil.canTrace(18155)
        TracingHelper.startSceneSpan("home_fragment")
        super.onViewCreated(view, savedInstanceState)
        // _rootView must be set before initView, which looks up the refresh layout through it.
        this@HomeFragmentNew._rootView = view as ViewGroup
        TracingHelper.findHomeFragmentSpan("home_fragment", "page_init")
        initView()
    }

    /**
     * Looks up every view and connects the pull listener, the tab helper, the scroller callbacks,
     * the top search bar and the list helper, then shows the float advertise and queues
     * refreshHeaderViews. The top bar holder must exist before postAdvertiseCheck, which posts
     * through its view.
     */
    private fun initView() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18167)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18167)
            return
        }
        ThunderUtil.canTrace(18167)
        this@HomeFragmentNew._homeRefreshLayout =
            this@HomeFragmentNew._rootView.findViewById<HomeRefreshLayout>(R.id.layout_refresh)!!
        this@HomeFragmentNew._homeRefreshLayout.setProxyPullToRefreshListener(object : PullToRefreshListener {
            override fun onPulling(layout: RefreshLayout?, f: Float) {
                // The pull fraction f is turned into pixels using the refresh layout's default
                // height: f = 0.4 with a 250px default height gives 100px.
                _homeTopSearchViewHolder.setPullDistance((f * HomeRefreshLayout.getDefaultHeight()).toInt())
            }

            override fun onLoadMore(layout: RefreshLayout?) {
            }

            // On release, the release distance and the pull distance get the same pixel value, and
            // the refreshing flag is cleared.
            override fun onPullRelease(layout: RefreshLayout?, f: Float) {
                refreshing = false
                _homeTopSearchViewHolder.setReleaseDistance((HomeRefreshLayout.getDefaultHeight() * f).toInt())
                _homeTopSearchViewHolder.setPullDistance((f * HomeRefreshLayout.getDefaultHeight()).toInt())
            }

            override fun onRefresh(layout: RefreshLayout?) {
            }
        })

        // The tracker is created for every host, but it is bound to the tab helper only when the
        // host is a HomeActivity. That is also the only case that registers this fragment for tab
        // clicks, and onDestroy removes the registration.
        val activity = requireActivity()
        this@HomeFragmentNew.tabTracker = HomeTabTopHelper(activity, "tab_home")
        if (context is HomeActivity) {
            tabHelper = (context as HomeActivity).getMainTabHelper()
            tabHelper?.addTabClickListener(this@HomeFragmentNew)
            tabTracker?.bindTabHelper(tabHelper)
        }
        this@HomeFragmentNew.msgRedDot = findViewById(R.id.iv_msg_red_dot) as ImageView?
        this@HomeFragmentNew.floatAdView = findViewById(R.id.iv_float_ad)
        this@HomeFragmentNew._homeRecyclerView =
            findViewById(R.id.home_flow_recycler_view) as RecyclerView
        this@HomeFragmentNew._headerViewContainer =
            findViewById(R.id.container_header_view) as LinearLayout
        val recyclerView = this@HomeFragmentNew._homeRecyclerView
        // Zero durations and no change animations make list updates such as replaceData and
        // appendData take effect without animating.
        recyclerView.itemAnimator?.setAddDuration(0L)
        recyclerView.itemAnimator?.setChangeDuration(0L)
        recyclerView.itemAnimator?.setMoveDuration(0L)
        recyclerView.itemAnimator?.setRemoveDuration(0L)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        this@HomeFragmentNew._scroller =
            findViewById(R.id.scroller_home_fragment) as ConsecutiveScrollerLayout
        // Scroll changes drive the top bar, paging and tab state through onVerticalScroll; sticky
        // changes drive the sort bar's sticky state through onStickyListChanged.
        _scroller.setOnVerticalScrollChangeListener { view, scrollY, oldScrollY, scrollState ->
            onVerticalScroll(view, scrollY, oldScrollY, scrollState)
        }
        _scroller.setOnPermanentStickyChangeListener { list ->
            onStickyListChanged(list)
        }
        val topBarContainer = findViewById<View>(R.id.layout_home_top)!!
        // The lambda runs when the top bar reports its sizes, and it recomputes every value that
        // depends on them.
        this@HomeFragmentNew._homeTopSearchViewHolder =
            HomeToolbarAndSearchViewHolder(this@HomeFragmentNew, topBarContainer) {
                // Sticky views pin under the toolbar rather than at the very top, because the
                // offset equals the toolbar height.
                this@HomeFragmentNew._scroller.setStickyOffset(this@HomeFragmentNew._homeTopSearchViewHolder.getToolbarHeight())
                this@HomeFragmentNew.scrollOffset =
                    this@HomeFragmentNew._homeTopSearchViewHolder.getHeaderHeight() - this@HomeFragmentNew._homeTopSearchViewHolder.getToolbarHeight() + DimenUtil.dpToPx(14)
                // The recycler is given a fixed height from computeRecyclerHeight instead of
                // wrapping its content.
                this@HomeFragmentNew._homeRecyclerView.layoutParams.let {
                    it.height = this@HomeFragmentNew.computeRecyclerHeight()
                    this@HomeFragmentNew._homeRecyclerView.layoutParams = it
                }
            }
        // The helper's own pull refresh is turned off; pulling is handled by the HomeRefreshLayout
        // listener set above.
        this@HomeFragmentNew.listLoader = FlowListHelper<Equip>(context).apply {
            setRefreshEnabled(false)
            TracingHelper.findHomeFragmentSpan("page_init", "init_recyclerview")
            attachRecyclerView(this@HomeFragmentNew._homeRecyclerView)
            setOnLoadListener(object : FlowListHelper.OnLoadListener {})
        }
        TracingHelper.findHomeFragmentSpan("page_init", "update_float_button_ad")
        updateFloatAd()
        TracingHelper.findHomeFragmentSpan("page_init", "init_recyclerview_config")
        // Header building is deferred to a posted task rather than done inline here.
        postAdvertiseCheck()
    }

    /**
     * Marks the sort bar sticky only when its view is in the scroller's current list of pinned
     * views; an empty list clears the flag.
     */
    private fun onStickyListChanged(list: List<View>) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(HomeFragmentNew::class.java, List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, list), types, null, thunder, true, 18184)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, list), types, null, thunder, true, 18184)
                return
            }
        }
        ThunderUtil.canTrace(18184)
        var isSticking = false
        for (view in list) {
            if (view == this@HomeFragmentNew.sortViewHolder?.mView) {
                isSticking = true
            }
        }
        this@HomeFragmentNew.sortViewHolder?.setSticky(isSticking)
    }

    /**
     * Handles every scroll of the outer scroller. It forwards the offset to the top bar, asks the
     * loader for the next page when the end of the list is near, and updates the tab state from
     * the first visible row.
     */
    private fun onVerticalScroll(view: View?, scrollY: Int, oldScrollY: Int, scrollState: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(
                HomeFragmentNew::class.java,
                View::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, view, scrollY, oldScrollY, scrollState), types, null, thunder, true, 18183)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, view, scrollY, oldScrollY, scrollState), types, null, thunder, true, 18183)
                return
            }
        }
        ThunderUtil.canTrace(18183)
        this@HomeFragmentNew._homeTopSearchViewHolder.onScrollChanged(scrollY, oldScrollY, this@HomeFragmentNew.scrollOffset)
        val layoutManager = this@HomeFragmentNew._homeRecyclerView.layoutManager
        val itemCount = this@HomeFragmentNew._homeRecyclerView.adapter?.itemCount ?: 0
        val childCount = this@HomeFragmentNew._homeRecyclerView.childCount
        if (layoutManager is LinearLayoutManager) {
            val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // The linear layout loads more only when the scroll state is 0 and the last visible
            // position is within 5 of the item count: with 30 items, position 25 or later triggers
            // a load. childCount > 0 keeps an empty list from requesting.
            if (scrollState == 0 && findLastVisibleItemPosition >= itemCount - 5 && childCount > 0) {
                this@HomeFragmentNew.dataLoader?.loadNextPage()
            }
        } else if (layoutManager is StaggeredGridLayoutManager && layoutManager.findLastVisibleItemPositions(
                null
            )[0] >= itemCount - 5 && childCount > 0
        ) {
            // The grid branch checks only the last visible position of the first span and does not
            // check the scroll state, so it can request a page while the list is still scrolling.
            this@HomeFragmentNew.dataLoader?.loadNextPage()
        }
        // The first visible position is recomputed after every scroll, even when there is no tab
        // helper.
        this@HomeFragmentNew.firstVisiblePosition = getFirstVisiblePosition(this@HomeFragmentNew._homeRecyclerView.layoutManager)
        if (this@HomeFragmentNew.tabHelper != null) {
            notifyTabVisibility(firstVisiblePosition >= 1)
        }
    }

    /**
     * Returns the adapter position of the first visible row. For the linear manager this is its
     * first visible item; for the grid it is the first completely visible item in span 0; a null
     * manager or any other kind gives 0.
     */
    private fun getFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager?): Int {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(RecyclerView.LayoutManager::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(layoutManager), types, null, thunder, true, 18182)) {
                return ThunderUtil.drop(arrayOf<Any?>(layoutManager), types, null, thunder, true, 18182) as Int
            }
        }
        ThunderUtil.canTrace(18182)
        when (layoutManager) {
            is LinearLayoutManager -> {
                return layoutManager.findFirstVisibleItemPosition()
            }

            is StaggeredGridLayoutManager -> {
                return layoutManager.findFirstCompletelyVisibleItemPositions(null)?.get(0) ?: 0
            }

            else -> return 0
        }
    }

    /**
     * Restarts the list: empties items, re-picks the layout manager, rebuilds the request for the
     * current product and reloads from the first page.
     */
    private fun reloadList() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18163)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18163)
            return
        }
        ThunderUtil.canTrace(18163)
        // Old rows are removed from items before the new request is made.
        this@HomeFragmentNew.items.clear()
        setupLayoutManager()
        this@HomeFragmentNew.dataLoader?.updateRequest(ProductFactory.getCurrent())
        this@HomeFragmentNew.dataLoader?.reload()
    }

    /**
     * Each subscription is tied to this fragment as its lifecycle owner through
     * BikeHelper.observe.
     */
    override fun onRegisterEvent() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18173)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18173)
            return
        }
        ThunderUtil.canTrace(18173)
        BikeHelper.observe("home_sort_item_clicked", this@HomeFragmentNew) { order: SortOrder ->
            onSortOrderChanged(order)
        }
        BikeHelper.observe("home_equip_style_changed", this@HomeFragmentNew) { style: Int? ->
            onEquipStyleChanged(style)
        }
        BikeHelper.observe("new_game_config", this@HomeFragmentNew) { enabled: Boolean ->
            onNewGameConfigChanged(enabled)
        }
    }

    /**
     * Handler for the confirm dialog shown for an xyq item while another game is current. It opens
     * the game picker, calls selectProduct with xyq and, once a game is chosen, continues with
     * onGameSelected. Nothing happens when the context is not a FragmentActivity.
     */
    private fun onEquipSwitchClick(view: View, position: Int, data: Any, dialog: DialogInterface?, which: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(
                HomeFragmentNew::class.java,
                View::class.java,
                Int::class.javaPrimitiveType,
                Any::class.java,
                DialogInterface::class.java,
                Int::class.javaPrimitiveType
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, view, position, data, dialog, which), types, null, thunder, true, 18192)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, view, position, data, dialog, which), types, null, thunder, true, 18192)
                return
            }
        }
        ThunderUtil.canTrace(18192)
        if (this@HomeFragmentNew.context is FragmentActivity) {
            with(GameSelectHelper(this@HomeFragmentNew.context as FragmentActivity)) {
                setSelectCallback { onGameSelected(view, position, data) }
                selectProduct("xyq")
            }
        }
    }

    /**
     * Continues the xyq switch 50ms later on the main handler; an exception while posting is
     * logged, and the click goes no further.
     */
    private fun onGameSelected(view: View, position: Int, data: Any) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(
                HomeFragmentNew::class.java,
                View::class.java,
                Int::class.javaPrimitiveType,
                Any::class.java
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, view, position, data), types, null, thunder, true, 18191)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, view, position, data), types, null, thunder, true, 18191)
                return
            }
        }
        ThunderUtil.canTrace(18191)
        try {
            MainHandler.getMainHandler().postDelayed({
                checkLoginThenClick(view, position, data)
            }, 50L)
        } catch (e: Exception) {
            ExceptionHandler.logException(e)
        }
    }

    /**
     * The host must be a CbgBaseActivity, because the cast throws otherwise; the click continues
     * only through checkAndLogin's callback.
     */
    private fun checkLoginThenClick(view: View, position: Int, data: Any) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(
                HomeFragmentNew::class.java,
                View::class.java,
                Int::class.javaPrimitiveType,
                Any::class.java
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, view, position, data), types, null, thunder, true, 18190)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, view, position, data), types, null, thunder, true, 18190)
                return
            }
        }
        ThunderUtil.canTrace(18190)
        (requireActivity() as CbgBaseActivity).checkAndLogin {
            onEquipItemClick(view, position, data)
        }
    }

    /**
     * Last step of the switch chain. It calls onItemClick again, which opens the detail page if
     * the current product's identifier is now xyq and shows the confirm dialog again otherwise.
     */
    private fun onEquipItemClick(view: View, position: Int, data: Any) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(
                HomeFragmentNew::class.java,
                View::class.java,
                Int::class.javaPrimitiveType,
                Any::class.java
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, view, position, data), types, null, thunder, true, 18189)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, view, position, data), types, null, thunder, true, 18189)
                return
            }
        }
        ThunderUtil.canTrace(18189)
        onItemClick(view, position, data)
    }

    override fun onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18156)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18156)
            return
        }
        ThunderUtil.canTrace(18156)
        super.onDestroy()
        // Undoes the tab-click registration made in initView; with no tab helper, nothing was
        // registered.
        tabHelper?.removeTabClickListener(this@HomeFragmentNew)
    }

    override fun onResume() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18164)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18164)
            return
        }
        ThunderUtil.canTrace(18164)
        super.onResume()
        // When the refresh layout has no unconsumed offset left, the top bar's pull and release
        // distances are reset to 0.
        if (_homeRefreshLayout.forceUnconsumed == 0) {
            _homeTopSearchViewHolder.setPullDistance(0)
            _homeTopSearchViewHolder.setReleaseDistance(0)
        }
    }

    override fun onUserDataUpdate(userData: UserData) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(UserData::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(userData), types, this, thunder, false, 18157)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(userData), types, this, thunder, false, 18157)
                return
            }
        }
        ThunderUtil.canTrace(18157)
        super.onUserDataUpdate(userData)
        // After the base handling, the message red dot is recomputed from the page strategy's
        // unread count.
        updateMsgRedDot()
    }

    /**
     * Applies a new sort order from the sort bar. An order whose orderString equals the current
     * one is ignored, while the first order always applies because the stored one is null. The
     * adapter is cleared, the order is added to the existing request, and listLoader refreshes.
     */
    private fun onSortOrderChanged(order: SortOrder) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(HomeFragmentNew::class.java, SortOrder::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, order), types, null, thunder, true, 18186)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, order), types, null, thunder, true, 18186)
                return
            }
        }
        ThunderUtil.canTrace(18186)
        if (this@HomeFragmentNew.sortOrder?.orderString != order.orderString) {
            this@HomeFragmentNew.sortOrder = order
            this@HomeFragmentNew._adapter.clearData()
            this@HomeFragmentNew.dataLoader?.getRequest()?.let { request ->
                val params = HashMap<String, String>()
                val currentProductFactory = ProductFactory.getCurrent()
                // The key depends on the product: order_by for xyq and orderby for the others, the
                // same names updateRequest and buildRequest use for their order parameter. With no
                // current product, no key is added.
                if (currentProductFactory != null) {
                    if (currentProductFactory.isXyqProduct()) {
                        params["order_by"] = order.orderString
                    } else {
                        params["orderby"] = order.orderString
                    }
                }
                // The order goes through addHeaders on the current request object, so it takes
                // effect without rebuilding the request.
                request.addHeaders(params)
            }
            this@HomeFragmentNew.listLoader?.refresh()
        }
    }

    /**
     * Both steps read the current style from HomeEquipStyleHelper, so the layout manager and the
     * background follow whatever style it reports.
     */
    private fun onEquipStyleChanged(style: Int?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(HomeFragmentNew::class.java, Int::class.javaObjectType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, style), types, null, thunder, true, 18187)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, style), types, null, thunder, true, 18187)
                return
            }
        }
        ThunderUtil.canTrace(18187)
        setupLayoutManager()
        updateRecyclerBackground()
    }

    private fun onNewGameConfigChanged(enabled: Boolean) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(HomeFragmentNew::class.java, Boolean::class.javaObjectType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, enabled), types, null, thunder, true, 18188)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, enabled), types, null, thunder, true, 18188)
                return
            }
        }
        ThunderUtil.canTrace(18188)
        this@HomeFragmentNew._homeTopSearchViewHolder.onNewGameConfig(enabled)
    }

    /**
     * Turns the configured home component list into header holders and, for the recommend list,
     * into list setup. home_recommend_list adds the loading footer and the two Equip binders;
     * home_topic adds a special topic holder and a normal topic holder; any other name is passed
     * to HomeViewHolderFactory with its sociate_key. Holders are appended to headerViewHolders in
     * config order.
     */
    private fun setupHeaderComponents(adapter: CbgMultiTypeAdapter) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(CbgMultiTypeAdapter::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(adapter), types, this, thunder, false, 18162)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(adapter), types, this, thunder, false, 18162)
                return
            }
        }
        ThunderUtil.canTrace(18162)
        // A component with no component_name gets an empty string from optString and therefore
        // goes to the factory branch.
        for (component in GlobalConfig.getInstance().homeViewComponentList.value()) {
            val componentName = component.optString("component_name")
            if (componentName == "home_recommend_list") {
                hasRecommendList = true
                val loadingItem = LayoutViewItem("home_loading_view_holder")
                // When the footer binds, its loading-more frame and the ids of its loading and
                // finished layouts are handed to listLoader.
                loadingItem.setViewCallback(object : LayoutViewItem.ViewCallback {
                    override fun onViewBind(view: ViewGroup) {
                        super.onViewBind(view)
                        listLoader?.setLoadingMoreView(
                            view.findViewById<FrameLayout>(R.id.layout_loading_more_view),
                            R.id.layout_data_loading_more,
                            R.id.layout_data_loading_finish
                        )
                    }

                    override fun onViewRecycled(view: ViewGroup?) {
                        super.onViewRecycled(view)
                    }
                })
                adapter.addFooter(loadingItem)
                val equipBinder: BaseItemViewBinder<Equip> = HomeEquipItemViewBinder()
                equipBinder.setViewLoc(ScanAction.KEY_SCAN_HOME_RECO.viewLoc)
                val binders = ArrayList<Any>()
                binders.add(equipBinder)
                binders.add(EquipCardViewBinder("home_equip_list_item"))
                // getEquipViewType returns 0 in grid style and 1 otherwise, matching the positions
                // of HomeEquipItemViewBinder and EquipCardViewBinder in binders; the choice is
                // made for each item.
                adapter.registerBinders(Equip::class.java, binders) { position, equip ->
                    getEquipViewType(position, equip)
                }
            } else if (componentName == "home_topic") {
                headerViewHolders.add(HomeViewHolderFactory.create("home_special_topic", nullableProductFactory, _headerViewContainer))
                headerViewHolders.add(HomeViewHolderFactory.create("home_normal_topic", nullableProductFactory, _headerViewContainer))
            } else {
                headerViewHolders.add(HomeViewHolderFactory.create(
                    component.optString("component_name"),
                    nullableProductFactory,
                    _headerViewContainer,
                    component.optString("sociate_key")
                ))
            }
        }
    }

    /**
     * Handles taps on list rows and acts only on Equip data. An xyq item while another product is
     * current goes through the confirm dialog and the switch chain. Otherwise the detail page
     * opens with a scan action carrying the sort and the tag key, the game is recorded as used,
     * and the click is traced with its position as a string.
     */
    override fun onItemClick(view: View, position: Int, data: Any) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, position, data), types, this, thunder, false, 18176)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, position, data), types, this, thunder, false, 18176)
                return
            }
        }
        ThunderUtil.canTrace(18176)
        if (data is Equip) {
            val equip = data
            if (equip.product == "xyq" && ProductFactory.getCurrentProduct()?.getIdentifier() != "xyq") {
                DialogHelper.showConfirm(this@HomeFragmentNew.context, "切换至梦幻端游方可继续查看") { dialog, which -> onEquipSwitchClick(view, position, data, dialog, which) }
            } else {
                val action = ScanAction.KEY_SCAN_HOME_RECO.clone()
                // The sort field and direction are added only after an order has been chosen.
                sortOrder?.let {
                    action.putParam("sort_key", it.field)
                    action.putParam("sort_order", it.direction)
                }
                if (!TextUtils.isEmpty(equip.tag_key)) {
                    action.setTagKey(equip.tag_key)
                }
                if (TextUtils.equals("xyq", equip.product)) {
                    val extraModel = Bundle()
                    extraModel.putString("key_tag", equip.tag)
                    extraModel.putInt("key_storage_type", equip.storage_type)
                    // xyq detail pages open by eid when the item has one, and by server id plus
                    // game_ordersn otherwise; the tag and storage type travel in the extra Bundle.
                    if (TextUtils.isEmpty(equip.eid)) {
                        XyqEquipLauncher.openEquipDetailByOrder(
                            this@HomeFragmentNew.context,
                            equip.serverid,
                            equip.game_ordersn,
                            action,
                            extraModel
                        )
                    } else {
                        XyqEquipLauncher.openEquipDetailByEid(
                            this@HomeFragmentNew.context,
                            equip.serverid,
                            equip.eid,
                            action,
                            extraModel
                        )
                    }
                } else {
                    // All other products open EquipInfoActivity with the whole Equip.
                    EquipInfoActivity.showEquip(activity, equip, action)
                }
                if (!TextUtils.isEmpty(equip.product)) {
                    AppConfigSetting.getInstance().addUsedGame(equip.product)
                }
                ClickTracer.getInstance().traceClick(view, TraceKeys.HOME_EQUIP_CLICK, position.toString())
            }
        }
    }

    /**
     * Refreshes everything that shows advertises. isViewCreated guards the lateinit views, so
     * updates that arrive before the view exists are dropped instead of failing.
     */
    override fun onAdvertiseUpdate() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18169)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18169)
            return
        }
        ThunderUtil.canTrace(18169)
        if (isViewCreated) {
            BikeHelper.post("home_advertise_update")
            updateFloatAd()
            _homeTopSearchViewHolder.refreshAdvertise()
        }
    }

    /**
     * The status bar gets dark icons, as a light status bar, unless dark mode is on.
     */
    override fun updateStatusBar(activity: Activity?, selected: Boolean) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Activity::class.java, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity, selected), types, this, thunder, false, 18161)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity, selected), types, this, thunder, false, 18161)
                return
            }
        }
        ThunderUtil.canTrace(18161)
        StatusBarUtil.setLightStatusBar(activity, !DarkModeHelper.isDarkMode(getActivityBase()))
    }

    /**
     * A login broadcast reloads only when the user is logged in to this fragment's own product,
     * while the recommend switch always rebuilds the request and reloads. Both actions are
     * subscribed in onRegisterActions.
     */
    override fun onReceiveBroadcast(action: String, intent: Intent) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(String::class.java, Intent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(action, intent), types, this, thunder, false, 18160)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(action, intent), types, this, thunder, false, 18160)
                return
            }
        }
        ThunderUtil.canTrace(18160)
        super.onReceiveBroadcast(action, intent)
        if (action == BroadcastActions.ACTION_LOGIN) {
            BikeHelper.post("home_login_state_changed")
            val productFactory = this@HomeFragmentNew.mProductFactory
            if (productFactory != null && LoginManager.getInstance().isLoggedInTo(productFactory.getIdentifier())) {
                this@HomeFragmentNew.dataLoader?.updateRequest(ProductFactory.getCurrent())
                this@HomeFragmentNew.dataLoader?.reload()
            }
        } else if (action == "local.personalized_recommend_switch") {
            this@HomeFragmentNew.dataLoader?.updateRequest(ProductFactory.getCurrent())
            this@HomeFragmentNew.dataLoader?.reload()
        }
    }

    private fun setLoadState(state: LoadingState) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(LoadingState::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(state), types, this, thunder, false, 18172)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(state), types, this, thunder, false, 18172)
                return
            }
        }
        ThunderUtil.canTrace(18172)
        LogHelper.debug(TAG, "setLoadStateView-->$state")
        BikeHelper.post("home_loading_view_state_changed", state)
    }

    /**
     * Adds the two actions handled in onReceiveBroadcast to the base class's list.
     */
    override fun onRegisterActions(actions: MutableList<String>) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(actions), types, this, thunder, false, 18159)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(actions), types, this, thunder, false, 18159)
                return
            }
        }
        ThunderUtil.canTrace(18159)
        super.onRegisterActions(actions)
        actions.add(BroadcastActions.ACTION_LOGIN)
        actions.add("local.personalized_recommend_switch")
    }

    /**
     * Runs 50ms after setUserVisibleHint and passes the new visibility to the tracker.
     */
    private fun onDelayedVisibility(visible: Boolean) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(HomeFragmentNew::class.java, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, visible), types, null, thunder, true, 18193)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, visible), types, null, thunder, true, 18193)
                return
            }
        }
        ThunderUtil.canTrace(18193)
        this@HomeFragmentNew.tabTracker?.onVisibleChanged(visible)
    }

    /**
     * Reports both the fragment's user-visible hint and whether the list has scrolled past its
     * first row; it is skipped when there is no tab helper.
     */
    private fun notifyTabVisibility(visibility: Boolean) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(visibility), types, this, thunder, false, 18170)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(visibility), types, this, thunder, false, 18170)
                return
            }
        }
        ThunderUtil.canTrace(18170)
        if (this@HomeFragmentNew.tabHelper != null) {
            this@HomeFragmentNew.tabTracker?.updateTabState(userVisibleHint, visibility)
        }
    }

    /**
     * Shows or hides the floating advertise button. The advertise comes from the product's loader
     * when a product is set and from global product info otherwise. With no advertise the view is
     * hidden and nothing else happens; otherwise the icon is loaded, a click launches the
     * advertise, and exposure tracking is registered.
     */
    private fun updateFloatAd() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18166)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18166)
            return
        }
        ThunderUtil.canTrace(18166)
        if (this@HomeFragmentNew.floatAdView == null)
            return
        val productFactory = this@HomeFragmentNew.mProductFactory
        val advertise: Advertise? = if (productFactory == null) {
            GlobalConfig.getInstance().productInfo?.homeFloatButton
        } else {
            productFactory.productAdvertiseLoader?.homeFloatButton
        }
        this@HomeFragmentNew.floatAdView?.visibility = if (advertise == null) View.GONE else View.VISIBLE
        if (advertise == null) return
        ImageLoader.getInstance().display(this@HomeFragmentNew.floatAdView as ImageView, advertise.icon)
        this@HomeFragmentNew.floatAdView?.setOnClickListener { onFloatAdClick(advertise, it) }
        // The view is wrapped with an exposure action, and its parent is checked for exposure
        // after a delay.
        ExposureHelper.createAdExposureAction(advertise).let {
            ExposureHelper.wrapExposureView(this@HomeFragmentNew.floatAdView!!, it)
        }
        this@HomeFragmentNew.floatAdView?.let { view ->
            ExposureHelper.delayCheckExposure(view.parent as View)
        }
        // A new exposure action is created and traced on every call, including each advertise
        // update.
        ClickTracer.getInstance().trace(ExposureHelper.createAdExposureAction(advertise))
    }

    private fun onFloatAdClick(advertise: Advertise, view: View) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(HomeFragmentNew::class.java, Advertise::class.java, View::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, advertise, view), types, null, thunder, true, 18181)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, advertise, view), types, null, thunder, true, 18181)
                return
            }
        }
        ThunderUtil.canTrace(18181)
        AdvertiseLauncher().launch(this@HomeFragmentNew.context, advertise)
    }

    /**
     * The count is 0 when there is no product factory or no page strategy, which hides the dot;
     * any positive count shows it.
     */
    private fun updateMsgRedDot() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18158)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18158)
            return
        }
        ThunderUtil.canTrace(18158)
        this@HomeFragmentNew.msgRedDot?.let { redDot ->
            var unreadMsgCount = 0

            this@HomeFragmentNew.mProductFactory?.getPageStrategy()?.let {
                unreadMsgCount = it.getUnreadCount()
            }
            redDot.visibility = if (unreadMsgCount > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * In the new style the recycler gets a fixed height and an opaque background: gray for the
     * grid and the content color for the list. In the old style it is transparent, and its height
     * is left as it is.
     */
    private fun updateRecyclerBackground() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18175)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18175)
            return
        }
        ThunderUtil.canTrace(18175)
        if (HomeEquipStyleHelper.isNewStyle()) {
            val layoutParams = this@HomeFragmentNew._homeRecyclerView.layoutParams
            layoutParams.height = computeRecyclerHeight()
            this@HomeFragmentNew._homeRecyclerView.layoutParams = layoutParams
            if (HomeEquipStyleHelper.isGridStyle()) {
                this@HomeFragmentNew._homeRecyclerView.setBackgroundResource(R.color.contentGrayColor)
            } else {
                this@HomeFragmentNew._homeRecyclerView.setBackgroundResource(R.color.contentAreaColor)
            }
        } else {
            this@HomeFragmentNew._homeRecyclerView.setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * Height left for the list under the toolbar and the sort bar: content height minus toolbar
     * height minus sort bar height. With 2000px of content, a 150px toolbar and a 120px sort bar
     * it is 1730px. The sort bar counts as 0 when it is missing or not yet laid out, and any host
     * that is not a HomeActivity gets 0.
     */
    private fun computeRecyclerHeight(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18174)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 18174) as Int
        }
        ThunderUtil.canTrace(18174)
        val sortTabHeight = this@HomeFragmentNew.sortViewHolder?.mView?.height ?: 0
        val homeActivity = this@HomeFragmentNew.activity
        if (homeActivity !is HomeActivity) return 0

        return homeActivity.getContentHeight() - _homeTopSearchViewHolder.getToolbarHeight() - sortTabHeight
    }

    /**
     * View.post runs refreshHeaderViews later on the main thread, after initView has returned and
     * once the top bar's view is attached.
     */
    private fun postAdvertiseCheck() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 18171)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 18171)
            return
        }
        ThunderUtil.canTrace(18171)
        this@HomeFragmentNew._homeTopSearchViewHolder.mView.post { refreshHeaderViews() }
    }

    /**
     * The visibility is forwarded 50ms later through the fragment's view; if the view is null,
     * nothing is posted.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(isVisibleToUser), types, this, thunder, false, 18178)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(isVisibleToUser), types, this, thunder, false, 18178)
                return
            }
        }
        ThunderUtil.canTrace(18178)
        super.setUserVisibleHint(isVisibleToUser)
        if (this@HomeFragmentNew.tabTracker != null) {
            this@HomeFragmentNew.mView?.postDelayed({
                onDelayedVisibility(isVisibleToUser)
            }, 50L)
        }
    }

    /**
     * Scrolls the page back to the top when the home tab is tapped while home was already the last
     * tapped tab and the tracker reports its scroll-top state. currentTab is updated only when
     * both the tab helper and the tracker exist.
     */
    override fun onTabClick(tab: String, position: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(tab, position), types, this, thunder, false, 18179)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(tab, position), types, this, thunder, false, 18179)
                return
            }
        }
        ThunderUtil.canTrace(18179)
        if (this@HomeFragmentNew.tabHelper != null) {
            this@HomeFragmentNew.tabTracker?.let {
                if (tab === "tab_home" && currentTab === "tab_home" && it.isScrollTopShown()) {
                    this@HomeFragmentNew._scroller.scrollTo(0, 0)
                }
                currentTab = tab
            }
        }
    }

    /**
     * Paging loader for the home list. updateRequest picks the endpoint and parameters for a
     * product or for the global fallback, and parseData reads each page in the matching format.
     * The overrides map load results onto the adapter, the sort bar and the loading states.
     */
    inner class HomeDataLoader(context: Context, private val productFactory: ProductFactory?) :
        PagingDataLoader<Equip>(context) {

        /**
         * True while the request points at the global fallback endpoint; reset at the start of
         * each updateRequest.
         */
        private var fallbackMode = false

        /**
         * Builds a request for a non-xyq product, or returns null when there is no product or its
         * home list is disabled, which makes updateRequest fall back. Pages hold 14 items, sent as
         * count in recommend mode and as num_per_page for the query URL.
         */
        private fun buildRequest(): RequestConfig? {
            val productFactory = productFactory ?: return null
            if (productFactory.config.isHomeListDisabled()) {
                return null
            }
            val params = HashMap<String, String>()
            // An unset sort sends an empty orderby.
            params["orderby"] = this@HomeFragmentNew.sortOrder?.orderString ?: ""
            val url: String
            if (isRecommendMode()) {
                params["count"] = "14"
                url = productFactory.config.getRecommdHttpUrl("recommend.py?act=recommd_home")
            } else {
                params["num_per_page"] = "14"
                url = productFactory.http.getHttpUrl(CgiActions.getNewQueryUrl(productFactory.config))
            }
            params["view_loc"] = "reco_newhome"
            // The V4 and V5 homes add the exclusion and fair-show values from product config, and
            // they add serverid only when the selected server's id is above 0.
            if (productFactory.config.mBoolean_IsNewMainHomeV4.value() || productFactory.config.mBoolean_IsNewMainHomeV5.value()) {
                params["exclude_kindid"] = productFactory.productConfig.homeEquipListExcludeKindid.value()
                params["pass_fair_show"] = productFactory.productConfig.homeEquipListPassFairShow.value()
                if (productFactory.getServerSelection().getSelectedServerId() > 0) {
                    params["serverid"] = productFactory.getServerSelection().getSelectedServerId().toString()
                }
            }
            val request = RequestConfig(url, params, null)
            request.setProduct(productFactory.getIdentifier())
            return request
        }

        /**
         * Recommend mode needs the global recommend switch plus either the product's
         * recommend-list flag or its recommend-home flag; with no product it is off.
         */
        private fun isRecommendMode(): Boolean {
            if (GlobalConfig.getInstance().recommendEnabled.isEnabled()) {
                val productFactory = productFactory
                if (productFactory != null) {
                    return productFactory.config.isRecommendList.value()
                            || productFactory.config.isRecommendHome.value()
                }
            }
            return false
        }

        /**
         * Parses one page, and a null result gives an empty list. Product responses go through
         * Equip.parseListFromRequest and, from page 2 on, lose any item equal to one of the last
         * 15 already loaded. Fallback responses read the equips array. Parse errors are logged and
         * yield an empty list.
         */
        override fun parseData(result: JSONObject?): List<Equip> {
            if (result == null) {
                return ArrayList()
            }
            var list = ArrayList<Equip>()
            // fallbackMode is set by updateRequest when it falls back to the global endpoint; responses
            // then go through the "equips" branch until updateRequest builds a product request.
            if (productFactory != null && !fallbackMode) {
                try {
                    val equipList: List<Equip> = Equip.parseListFromRequest(result)
                    // A new list is filled, so removeAll below edits only this copy.
                    val allEquip = ArrayList<Equip>(equipList.size).also {
                        for (equip in equipList) {
                            it.add(equip)
                        }
                    }
                    // drop items already shown among the last 15 loaded ones
                    val oldEquip = dataList
                    val tmpEquip = ArrayList<Equip>()
                    // The window is the tail of dataList: with 40 loaded items, indices 39 down to
                    // 25 are compared; with only 10 loaded, all 10 are.
                    if (oldEquip != null && currentPage > 1) {
                        for (i in oldEquip.size - 1 downTo 0) {
                            if (i < oldEquip.size - 15) break

                            for (allE in allEquip) {
                                if (Equip.isEquipEqual(allE, oldEquip[i])) {
                                    tmpEquip.add(allE)
                                }
                            }
                        }
                        // Matches are collected first and removed after the loops, so the list is
                        // not changed while it is being iterated.
                        allEquip.removeAll(tmpEquip)
                    }
                    return allEquip
                } catch (e: JSONException) {
                    ExceptionHandler.logException(e)
                }
            } else {
                try {
                    // The cast expects JsonUtil.parseList to return an ArrayList; a failure here
                    // is caught and logged like a parse error.
                    list = JsonUtil.parseList(result.optString("equips"), Array<Equip>::class.java) as ArrayList<Equip>
                } catch (e: Exception) {
                    ExceptionHandler.logException(e)
                }
            }
            return list
        }

        /**
         * Sets the loader's request for the given product. A null product, or a non-xyq product
         * whose buildRequest returns null, uses the global recommend endpoint and sets
         * fallbackMode, so parseData reads the equips array. xyq products use the product
         * recommend URL with the server id and the sort order. A trace span is attached, and the
         * request is installed with setRequest.
         */
        fun updateRequest(productFactory: ProductFactory?) {
            fallbackMode = false
            val request = if (productFactory == null) {
                fallbackMode = true
                val params = HashMap<String, String>()
                params["num_per_page"] = "14"
                params["view_loc"] = "reco_newhome"
                RequestConfig(GlobalConfig.getInstance().requestHelper.getHttpUrl("recommend/recommd_home"), params, null)
            } else {
                val request = if (productFactory.isXyqProduct()) {
                    val params = HashMap<String, String>()
                    params["count"] = "14"
                    params["view_loc"] = "reco_home"
                    params["rec_desc"] = "1"
                    this@HomeFragmentNew.sortOrder?.orderString?.let {
                        params["order_by"] = it
                    }
                    // The xyq request always carries the server id from getServerId, while
                    // buildRequest adds serverid only when it is above 0.
                    params["serverid"] = productFactory.getServerSelection().getServerId().toString()
                    params["list_item_v"] = "v1"

                    productFactory.http.createRequest(
                        productFactory.config
                            .getRecommdHttpUrl("recommend.py?act=recommd_home"), params,
                        null
                    )
                } else {
                    buildRequest()
                }
                request ?: run {
                    fallbackMode = true
                    val params = HashMap<String, String>()
                    params["num_per_page"] = "14"
                    params["view_loc"] = "reco_newhome"
                    RequestConfig(GlobalConfig.getInstance().requestHelper.getHttpUrl("recommend/recommd_home"), params, null)
                }
            }
            // When the local recommend setting is off, selling_time DESC is added as an order_by
            // header to whichever request was chosen.
            if (!LocalSettings.getInstance().getRecommendConfig().value()) {
                request.addHeaders(hashMapOf("order_by" to "selling_time DESC"))
            }
            request.setTraceSpan(TracingHelper.findHomeFragmentSpan("home_fragment", "request"))
            setRequest(request)
        }

        /**
         * After the first page, a user with no account stops paging unless the product allows
         * browsing without login; in all other cases the base rule decides.
         */
        override fun isLastPage(list: List<Equip>?, result: JSONObject?): Boolean {
            if (loadedPageCount >= 1) {
                val loadMoreWithoutLogin = productFactory?.config?.allowBrowseWithoutLogin?.isEnabled() == true
                if (!loadMoreWithoutLogin && !LoginManager.getInstance().hasAccount()) {
                    return true
                }
            }
            return super.isLastPage(list, result)
        }

        /**
         * An empty first load is reported as EMPTY_DATA, and true is returned, only when no
         * recommend list component is configured; otherwise the base loader's handleEmpty decides.
         */
        override fun handleEmpty(): Boolean {
            if (loadedPageCount == 0 && !this@HomeFragmentNew.hasRecommendList) {
                this@HomeFragmentNew.setLoadState(LoadingState.EMPTY_DATA)
                return true
            }
            return super.handleEmpty()
        }

        /**
         * The trace span from updateRequest is cleared on every load start and is set again only
         * by updateRequest; page 1 also posts the loading state.
         */
        override fun onLoadStart(page: Int) {
            super.onLoadStart(page)
            getRequest().setTraceSpan(null)
            if (page == 1) {
                this@HomeFragmentNew.setLoadState(LoadingState.LOADING_DATA)
            }
        }

        /**
         * Renders the first page. It shows the sort bar and picks EMPTY_DATA or
         * EMPTY_DATA_WITHOUT_LOGIN for an empty page. Otherwise it binds the sort data from the
         * response and posts GONE. It then replaces or clears the list and schedules an exposure
         * check.
         */
        override fun onFirstPageLoaded(list: List<Equip>?, result: JSONObject?) {
            super.onFirstPageLoaded(list, result)
            TracingHelper.findHomeFragmentSpan("home_fragment", "render_ui_by_data")
            this@HomeFragmentNew.sortViewHolder?.mView?.visibility = View.VISIBLE
            if (list == null || list.isEmpty()) {
                this@HomeFragmentNew.sortViewHolder?.setSortData(JSONObject())
                if (LoginManager.getInstance().hasAccount()) {
                    this@HomeFragmentNew.setLoadState(LoadingState.EMPTY_DATA)
                } else {
                    this@HomeFragmentNew.setLoadState(LoadingState.EMPTY_DATA_WITHOUT_LOGIN)
                }
            } else {
                // A null result returns here, after the sort bar is shown but before the
                // background, the list contents and the exposure check are updated.
                this@HomeFragmentNew.sortViewHolder?.bindSortData(arrayOf<Any>(result ?: return))
                this@HomeFragmentNew.setLoadState(LoadingState.GONE)
            }
            this@HomeFragmentNew.updateRecyclerBackground()
            if (list != null && list.isNotEmpty()) {
                this@HomeFragmentNew._adapter.replaceData(Items(list))
            } else {
                this@HomeFragmentNew.items.clear()
                this@HomeFragmentNew._adapter.notifyDataSetChanged()
            }
            markDataLoaded(true)
            ExposureHelper.delayCheckExposure(this@HomeFragmentNew.listLoader?.getRecyclerView())
        }

        /**
         * Page 1 is rendered by onFirstPageLoaded; later pages are appended only when they are not
         * empty.
         */
        override fun onPageLoaded(page: Int, list: List<Equip>?, result: JSONObject?) {
            super.onPageLoaded(page, list, result)
            if (page != 1 && list != null && !list.isEmpty()) {
                this@HomeFragmentNew._adapter.appendData(Items(list))
            }
        }

        override fun onLoadFinished() {
            super.onLoadFinished()
            TracingHelper.finishScene("home_fragment")
        }

        /**
         * Any loaded data allows another page; with none, the base rule decides.
         */
        override fun canLoadMore(): Boolean {
            return if (getDataCount() > 0) {
                true
            } else super.canLoadMore()
        }

        /**
         * An error on page 1 posts NETWORK_ERROR when the network is down and otherwise an empty
         * state chosen by login status; later pages change no state. Returns true unless the
         * fragment has lost its context.
         */
        override fun onLoadError(error: RequestError?, page: Int): Boolean {
            val context = this@HomeFragmentNew.context ?: return false
            if (page == 1) {
                this@HomeFragmentNew.updateRecyclerBackground()
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    this@HomeFragmentNew.setLoadState(LoadingState.NETWORK_ERROR)
                } else if (LoginManager.getInstance().hasAccount()) {
                    this@HomeFragmentNew.setLoadState(LoadingState.EMPTY_DATA)
                } else {
                    this@HomeFragmentNew.setLoadState(LoadingState.EMPTY_DATA_WITHOUT_LOGIN)
                }
            }
            return true
        }
    }

    /**
     * 0 selects the grid binder and 1 the list binder; the choice depends only on the current
     * style.
     */
    private fun getEquipViewType(position: Int, equip: Equip): Int {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(position, equip), types, null, thunder, true, 18180)) {
                return ThunderUtil.drop(arrayOf<Any?>(position, equip), types, null, thunder, true, 18180) as Int
            }
        }
        ThunderUtil.canTrace(18180)
        return if (HomeEquipStyleHelper.isGridStyle()) 0 else 1
    }

    /**
     * Long presses are not consumed.
     */
    override fun onItemLongClick(view: View, position: Int, data: Any): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, position, data), types, this, thunder, false, 18177)) {
                return ThunderUtil.drop(arrayOf<Any?>(view, position, data), types, this, thunder, false, 18177) as Boolean
            }
        }
        ThunderUtil.canTrace(18177)
        return false
    }

    /**
     * The state of the list's first load; setLoadState posts it as "home_loading_view_state_changed"
     * to the loading row (NewHomeDataLoadingViewHolder), which shows the matching panel.
     */
    enum class LoadingState {
        /**
         * GONE is posted after a non-empty first page; the other states come from onLoadStart,
         * handleEmpty, onFirstPageLoaded and onLoadError.
         */
        LOADING_DATA, EMPTY_DATA, EMPTY_DATA_WITHOUT_LOGIN, NETWORK_ERROR, GONE
    }

    companion object {
        private const val TAG = "HomeFragmentNew"

        /**
         * Checked at the top of the fragment's guarded methods; while it is null, every body runs
         * normally.
         */
        @JvmField
        var thunder: Thunder? = null

        /**
         * In grid style, replaces the view's layout params with full-span
         * StaggeredGridLayoutManager params, so a header row spans both columns. The width becomes
         * MATCH_PARENT (-1), and the height is kept, or is WRAP_CONTENT (-2) when the view has no
         * params. Other styles leave the view untouched.
         */
        fun adjustHeaderViewSpan(view: View) {
            if (HomeEquipStyleHelper.isGridStyle()) {
                var height = -2
                if (view.layoutParams != null) {
                    height = view.layoutParams.height
                }
                LogHelper.debug("testshow", "changeHeaderViewSpan height = $height")
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(-1, height)
                layoutParams.isFullSpan = true
                view.layoutParams = layoutParams
            }
        }

        @JvmStatic
        fun markDataLoaded(loaded: Boolean) {
        }
    }

    /**
     * Pads equipment cells in the two-column grid. The left column gets 12dp left and 6dp right
     * padding, and the right column 6dp left and 12dp right, both with 12dp bottom, so the gap
     * between the columns is 12dp, the same as the outer edges. It sets view padding and leaves
     * outRect at zero.
     */
    class StaggeredDividerItemDecoration(
        private val adapter: CbgMultiTypeAdapter,
        private val itemList: Items
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (thunder != null) {
                val types = arrayOf<Class<*>?>(
                    Rect::class.java,
                    View::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(outRect, view, parent, state), types, this, thunder, false, 18215)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(outRect, view, parent, state), types, this, thunder, false, 18215)
                    return
                }
            }
            ThunderUtil.canTrace(18215)
            // The cast holds because setupLayoutManager adds this decoration only together with a
            // StaggeredGridLayoutManager.
            val spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            val pos = parent.getChildAdapterPosition(view)
            // Only rows after the adapter's headers and within the size of items are padded: with
            // 2 headers and 20 items, positions 2 through 21 are padded, and headers and footers
            // are not.
            if (pos >= adapter.getHeaderCount() && pos < adapter.getHeaderCount() + itemList.size) {
                LogHelper.debug(
                    "StaggeredDividerItemDecoration",
                    "pos = $pos, spanIndexVal = $spanIndex"
                )
                if (spanIndex % 2 == 0) {
                    view.setPadding(
                        DimenUtil.dpToPx(12),
                        0,
                        DimenUtil.dpToPx(6),
                        DimenUtil.dpToPx(12)
                    )
                } else {
                    view.setPadding(
                        DimenUtil.dpToPx(6),
                        0,
                        DimenUtil.dpToPx(12),
                        DimenUtil.dpToPx(12)
                    )
                }
            }
        }

        companion object {
            /**
             * The decoration's own guard field, checked the same way as the fragment's.
             */
            @JvmField
            var thunder: Thunder? = null
        }
    }
}
