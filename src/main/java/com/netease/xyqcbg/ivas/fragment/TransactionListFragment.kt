/*
 * Runs a two-tab trade lookup screen: a ViewPager pairs a history list fragment with an on-sale
 * list fragment, and a drawer on the end side holds an AdvancedFilterView. Fragment arguments set
 * the starting search type and title. Confirming the filter stores the returned Bundle and server
 * choice, passes a new search type to both child fragments, closes the drawer and reloads both
 * lists with the same values. initArgs must run before initView, because the filter config and the
 * child fragments read mAdvanceSearchType when they are built.
 */
package com.netease.xyqcbg.ivas.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.netease.cbg.R
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbgbase.adapter.ListFragmentAdapter
import com.netease.cbgbase.swipe.SwipeBackActivity
import com.netease.cbgbase.utils.ResourceUtil as ResUtil
import com.netease.xyqcbg.model.ServerTypeInfo
import com.netease.xyqcbg.widget.AdvancedFilterView

class TransactionListFragment : CbgBaseFragment() {
    /**
     * Stays null until the first filter confirm, and loadData passes it unchanged to both lists.
     */
    private var mAdvanceSearchParams: Bundle? = null
    /**
     * Empty when the arguments hold no SEARCH_TYPE. It is the key used for titleMap and the filter
     * config.
     */
    private var mAdvanceSearchType: String = ""

    private lateinit var mViewPager: ViewPager
    private lateinit var mTabLayout: TabLayout
    private lateinit var mFilterView: AdvancedFilterView
    private lateinit var mDrawer: DrawerLayout
    private lateinit var historyEquipListFragment: HistoryEquipListFragment
    private lateinit var onSaleEquipListFragment: OnSaleEquipListFragment
    private var mSelectServerTypeInfo: ServerTypeInfo? = null

    /**
     * Used only after a filter change; the first title comes from the TITLE_TYPE argument instead.
     */
    private val titleMap = mapOf(
        "overall_qianyishoujue_search" to "千亿兽诀",
        "overall_pet_equip_search" to "召唤兽装备",
        "overall_lingshi_search" to "灵饰",
        "overall_equip_search" to "装备",
        "overall_pet_search" to "召唤兽"
    )

    companion object {
        const val SEARCH_TYPE = "search_type"
        const val TITLE_TYPE = "title_type"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_transaction_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar must exist before initArgs sets the title and before getPageId reads it.
        setupToolbar()
        setDisplayHomeAsUpEnabled(true)
        initArgs()
        initView()
    }

    override fun getPageId(): String {
        // Follows the current toolbar title, so a title of "召唤兽成交查询" gives "成交查询_召唤兽成交查询页".
        return "成交查询_" + mToolbar.title + "页"
    }

    private fun initArgs() {
        // get returns Any?, so a missing TITLE_TYPE shows up as the text "null" through toString.
        val mSearchType = requireArguments().get(TITLE_TYPE)
        mAdvanceSearchType = requireArguments().getString(SEARCH_TYPE, "")
        setTitle(mSearchType.toString() + "成交查询")
    }

    /**
     * @param mAdvanceSearchParams 高级搜索参数
     */
    private fun changeAdvanceSearchParams(mAdvanceSearchParams: Bundle) {
        this.mAdvanceSearchParams = mAdvanceSearchParams
        // The Bundle is always stored, but the type and title change only when it carries
        // SEARCH_TYPE.
        if (mAdvanceSearchParams.containsKey(SEARCH_TYPE)) {
            mAdvanceSearchType = mAdvanceSearchParams.getString(SEARCH_TYPE, "")
            // Needs initView to have run, since both child fragments are lateinit.
            onSaleEquipListFragment.searchType = mAdvanceSearchType
            historyEquipListFragment.searchType = mAdvanceSearchType
            setTitle(titleMap[mAdvanceSearchType] + "成交查询")
        }
    }

    private fun initView() {
        mViewPager = findViewById(R.id.viewpager) as ViewPager
        mTabLayout = findViewById(R.id.tab_layout) as TabLayout
        mFilterView = findViewById(R.id.filterview) as AdvancedFilterView
        mDrawer = findViewById(R.id.drawer_layout) as DrawerLayout
        // A lambda, so the product config is read each time the filter asks for it.
        mFilterView.setFilterConfigGetter {
            nonNullProductFactory.productConfig
        }
        mFilterView.init(nonNullProductFactory, "use_type_trade_history")
        mFilterView.setFilterConfig(mAdvanceSearchType)
        mFilterView.setOnConfirmClickListener { bundle, selectServer ->
            changeAdvanceSearchParams(bundle)
            mSelectServerTypeInfo = selectServer
            closeDrawer()
            loadData()
        }
        findViewById<View>(R.id.txt_filter)!!.setOnClickListener {
            openDrawer()
        }
        // Locked closed so an edge swipe cannot open it; only txt_filter opens the drawer.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mDrawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                // STATE_SETTLING while the drawer is still open means it is starting to close, so
                // focus is cleared early.
                if (newState == DrawerLayout.STATE_SETTLING && mDrawer.isDrawerOpen(Gravity.END)) {
                    mFilterView.focusEmpty()
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                // Unlocked only while open, so the user can swipe it shut.
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                mFilterView.showOtherListDialog()
                if (activity is SwipeBackActivity) {
                    (activity as SwipeBackActivity).setSwipeBackEnable(false)
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                // Locked again so it stays closed until txt_filter is tapped.
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                mFilterView.removeTopDrawer()
                if (activity is SwipeBackActivity) {
                    (activity as SwipeBackActivity).setSwipeBackEnable(true)
                }
            }
        })
        mFilterView.setOnBackClickListener {
            closeDrawer()
        }
        val listFragmentAdapter = ListFragmentAdapter(childFragmentManager)
        // mSelectServerTypeInfo is still null here, because only the confirm listener sets it.
        historyEquipListFragment =
            HistoryEquipListFragment.newInstance(mAdvanceSearchType, mSelectServerTypeInfo)
        onSaleEquipListFragment = OnSaleEquipListFragment.newInstance(mAdvanceSearchType, mSelectServerTypeInfo)
        listFragmentAdapter.addFragment(historyEquipListFragment)
        listFragmentAdapter.addFragment(onSaleEquipListFragment)
        mViewPager.adapter = listFragmentAdapter
        // With two pages, a limit of 2 keeps both list fragments alive when the tab changes.
        mViewPager.offscreenPageLimit = 2
        mTabLayout.setupWithViewPager(mViewPager)
        // The tabs exist only after setupWithViewPager, and their order follows addFragment: 0 is
        // history, 1 is on sale.
        var tab = mTabLayout.getTabAt(0)
        if (tab != null) {
            tab.customView = getCustomTabView(ResUtil.getString(R.string.transaction_history))
        }

        tab = mTabLayout.getTabAt(1)
        if (tab != null) {
            tab.customView = getCustomTabView(ResUtil.getString(R.string.equip_for_sale))
        }
    }

    private fun getCustomTabView(title: String?): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.xyq_layout_tab_item, mTabLayout, false)
        view.findViewById<TextView>(R.id.tv_tab_item)!!.text = title
        return view
    }


    private fun openDrawer() {
        // Collapses the filter view's own inner drawer first, so the side drawer opens with it
        // closed.
        if (mFilterView.isDrawerOpen) {
            mFilterView.closeDrawer(false)
        }
        mDrawer.openDrawer(GravityCompat.END)
    }

    private fun closeDrawer() {
        mDrawer.closeDrawer(Gravity.END)
    }

    private fun loadData() {
        // Both tabs get the same params and server, so they always show the same filter.
        historyEquipListFragment.loadData(mAdvanceSearchParams, mSelectServerTypeInfo)
        onSaleEquipListFragment.loadData(mAdvanceSearchParams, mSelectServerTypeInfo)
    }
}
