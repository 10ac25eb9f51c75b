/*
 * Shows hot-search boards as swipeable tabs, with one page per board. show() opens it inside
 * ContainerActivity and puts a tab index in the arguments. onViewCreated sets up the toolbar,
 * binds the TabLayout and ViewPager, then asks HotBoardLoader for the board list; the reply
 * reaches populateTabs through BoardListCallback. populateTabs builds one
 * SearchHotBoardSubListFragment per board that has data, and each page renders its board through
 * SearchHotBoardListViewHolder. Every method first checks its class's thunderInfo with
 * ThunderUtil.canDrop, then either runs its own body or returns what ThunderUtil.drop or dropVoid
 * gives.
 */
package com.netease.cbg.module.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.netease.cbg.R
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.ListFragmentAdapter
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.module.search.HotBoardTabHelper as StatusBarUtil
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject


class SearchHotBoardFragment : CbgBaseFragment() {

    /**
     * Both views are assigned in onViewCreated and read by populateTabs, so populateTabs must not
     * run before onViewCreated has set them.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var viewpager: ViewPager

    /**
     * The own body runs when thunderInfo is null or canDrop returns false for these arguments and
     * id 8190. It inflates the layout without attaching it (attachToRoot false), because the
     * fragment manager attaches the returned view. Otherwise the result of ThunderUtil.drop is
     * cast to View?.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val thunder = thunderInfo
        return if ((thunder) == null || !ThunderUtil.canDrop(
                arrayOf(inflater, container, savedInstanceState),
                arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                this,
                thunder,
                false,
                8190
            )
        ) {
            // canTrace receives the same id as canDrop on every path that runs a method's own
            // body.
            ThunderUtil.canTrace(8190)
            inflater.inflate(R.layout.fragment_search_hot_board, container, false)
        } else {
            ThunderUtil.drop(
                arrayOf(inflater, container, savedInstanceState),
                arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                this,
                thunderInfo,
                false,
                8190
            ) as View?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val thunder = thunderInfo
        if ((thunder) == null || !ThunderUtil.canDrop(
                arrayOf(view, savedInstanceState),
                arrayOf(View::class.java, Bundle::class.java),
                this,
                thunder,
                false,
                8191
            )
        ) {
            ThunderUtil.canTrace(8191)
            super.onViewCreated(view, savedInstanceState)
            setupToolbar()
            setTitle("推荐热榜")
            setDisplayHomeAsUpEnabled(true)
            // This findViewById has no explicit receiver and is the base fragment's lookup, while
            // the with(view) block below searches this fragment's own view.
            val toolbarBottomLine: View = findViewById(R.id.toolbar_bottom_line)
            toolbarBottomLine.visibility = View.GONE
            with(view) {
                tabLayout = findViewById(R.id.tab_layout)!!
                viewpager = findViewById(R.id.viewpager)!!
            }
            // This call must follow the two assignments above, because the callback ends in
            // populateTabs, which reads tabLayout and viewpager.
            loadHotBoards()
        } else {
            ThunderUtil.dropVoid(
                arrayOf(view, savedInstanceState),
                arrayOf(View::class.java, Bundle::class.java),
                this,
                thunderInfo,
                false,
                8191
            )
        }
    }

    /**
     * requireContext() throws if the fragment is not attached. The values 50 and true go to
     * HotBoardLoader unchanged, and the JSON reply is handed to a BoardListCallback holding this
     * fragment.
     */
    private fun loadHotBoards() {
        val thunder = thunderInfo
        if ((thunder) == null || !ThunderUtil.canDrop(emptyArray(), null, this, thunder, false, 8193)) {
            ThunderUtil.canTrace(8193)
            HotBoardLoader.loadHotBoardList(requireContext(), nonNullProductFactory, 50, true, BoardListCallback(this))
        } else {
            ThunderUtil.dropVoid(emptyArray(), null, this, thunderInfo, false, 8193)
        }
    }

    /**
     * The callback object keeps a reference to the fragment and has its own thunderInfo. It passes
     * itself, not the fragment, to ThunderUtil.
     */
    private class BoardListCallback internal constructor(private val fragment: SearchHotBoardFragment) :
        Function1<JSONObject, Unit> {
        override fun invoke(result: JSONObject) {
            val thunder = thunderInfo
            if (thunder == null || !ThunderUtil.canDrop(
                    arrayOf(result),
                    arrayOf(JSONObject::class.java),
                    this,
                    thunder,
                    false,
                    8194
                )
            ) {
                ThunderUtil.canTrace(8194)
                // optJSONArray gives null both when board_list is missing and when it is not an
                // array; in either case no tabs are built and the pager stays empty.
                val jsonArray = result.optJSONArray("board_list")
                if (jsonArray != null) {
                    fragment.populateTabs(jsonArray)
                }
            } else {
                ThunderUtil.dropVoid(arrayOf(result), arrayOf(JSONObject::class.java), this, thunderInfo, false, 8194)
            }
        }

        companion object {
            @JvmField
            var thunderInfo: Thunder? = null
        }
    }

    /**
     * Titles and data arrays are appended together, so index i in both lists refers to the same
     * board. Entries that are not objects, or that lack a data array, are skipped whole. Example:
     * three entries where the second has no data produce two pages, titled from entries 0 and 2.
     */
    private fun populateTabs(boardList: JSONArray) {
        val thunder = thunderInfo
        if ((thunder) == null || !ThunderUtil.canDrop(
                arrayOf<Any>(boardList),
                arrayOf(JSONArray::class.java),
                this,
                thunder,
                false,
                8192
            )
        ) {
            ThunderUtil.canTrace(8192)
            val itemTitleList = ArrayList<String>()
            val boardDataList = ArrayList<JSONArray>()
            val len = boardList.length()
            var i = 0
            while (i < len) {
                val obj = boardList.optJSONObject(i)
                if (obj != null) {
                    val boardData = obj.optJSONArray("data")
                    if (boardData != null) {
                        // optString returns an empty string when title is absent, so the title
                        // list still stays in step with the data list.
                        itemTitleList.add(obj.optString("title"))
                        boardDataList.add(boardData)
                    }
                }
                i++
            }
            val adapter = ListFragmentAdapter(childFragmentManager)
            for (boardData in boardDataList) {
                // Pages follow the order of boardDataList, so page i, tab i and itemTitleList[i]
                // all describe the same board.
                adapter.addFragment(SearchHotBoardSubListFragment.newInstance(boardData))
            }
            viewpager.adapter = adapter
            // setupWithViewPager creates one tab per adapter page, so tabCount equals
            // itemTitleList.size and the index used in the loop below stays in range.
            tabLayout.setupWithViewPager(viewpager)
            // 0: scrollable tabs, 1: fixed tabs
            if (tabLayout.tabCount > 3) {
                // This branch is reached with four or more boards; for example, four boards give
                // tabCount 4, which is above 3. One to three boards take the fixed-tab branch.
                tabLayout.tabMode = 0
            } else {
                tabLayout.tabMode = 1
            }
            for (i in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    val title = itemTitleList[i]
                    // The third argument is true only for scrolling tabs. It reads the mode chosen
                    // just above, so the mode has to be set before this loop.
                    tab.customView = StatusBarUtil.createTabView(
                        tabLayout,
                        title,
                        tabLayout.tabMode == 0
                    )
                }
            }
            // Called once, after every tab already carries its custom view.
            StatusBarUtil.setupTabStyle(tabLayout)
            // KEY_TAB_INDEX is written by show(). requireArguments() throws if the fragment has no
            // arguments, and a bundle without the key opens the first tab.
            val showTabIndex = requireArguments().getInt("KEY_TAB_INDEX", 0)
            viewpager.currentItem = showTabIndex
        } else {
            ThunderUtil.dropVoid(arrayOf<Any>(boardList), arrayOf(JSONArray::class.java), this, thunderInfo, false, 8192)
        }
    }

    /**
     * One pager page showing a single board's rank list. newInstance stores the board as a JSON
     * string in the arguments, and onViewCreated parses it back.
     */
    class SearchHotBoardSubListFragment : CbgBaseFragment() {

        /**
         * Created in onCreateView and used in onViewCreated, which the fragment lifecycle calls
         * afterwards, so the lateinit is set by the time it is read.
         */
        private lateinit var viewHolder: SearchHotBoardListViewHolder

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val thunder = thunderInfo
            return if ((thunder) == null || !ThunderUtil.canDrop(
                    arrayOf(inflater, container, savedInstanceState),
                    arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                    this,
                    thunder,
                    false,
                    8195
                )
            ) {
                ThunderUtil.canTrace(8195)
                val view = inflater.inflate(R.layout.layout_search_hot_board_list, container, false)
                // maxShowCount keeps its default of -1, so the page lists every item; rows tapped
                // here search with this ScanAction.
                viewHolder = SearchHotBoardListViewHolder(view, scanAction = ScanAction.KEY_SACN_FULL_HOT_SEARCH_KEY)
                view
            } else {
                ThunderUtil.drop(
                    arrayOf(inflater, container, savedInstanceState),
                    arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                    this,
                    thunderInfo,
                    false,
                    8195
                ) as View?
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val thunder = thunderInfo
            if ((thunder) == null || !ThunderUtil.canDrop(
                    arrayOf(view, savedInstanceState),
                    arrayOf(View::class.java, Bundle::class.java),
                    this,
                    thunder,
                    false,
                    8196
                )
            ) {
                ThunderUtil.canTrace(8196)
                super.onViewCreated(view, savedInstanceState)
                // requireArguments() throws without arguments. Text written by newInstance comes
                // from JSONArray.toString(), so it parses back into an equal array.
                val dataJsonArrayString = requireArguments().getString("jsonArray")
                val jsonArray = JSONArray(dataJsonArrayString)
                viewHolder.bindRankList(jsonArray)
            } else {
                ThunderUtil.dropVoid(
                    arrayOf(view, savedInstanceState),
                    arrayOf(View::class.java, Bundle::class.java),
                    this,
                    thunderInfo,
                    false,
                    8196
                )
            }
        }

        companion object {
            @JvmField
            var thunderInfo: Thunder? = null
            /**
             * Stores data.toString() under jsonArray, so the page can be rebuilt from its Bundle
             * alone.
             */
            fun newInstance(data: JSONArray): SearchHotBoardSubListFragment {
                val thunder = thunderInfo
                return if ((thunder) == null || !ThunderUtil.canDrop(
                        arrayOf<Any>(data),
                        arrayOf(JSONArray::class.java),
                        this,
                        thunder,
                        false,
                        8197
                    )
                ) {
                    ThunderUtil.canTrace(8197)
                    SearchHotBoardSubListFragment().apply {
                        arguments = Bundle().apply { putString("jsonArray", data.toString()) }
                    }
                } else {
                    ThunderUtil.drop(
                        arrayOf<Any>(data),
                        arrayOf(JSONArray::class.java),
                        this,
                        thunderInfo,
                        false,
                        8197
                    ) as SearchHotBoardSubListFragment
                }
            }
        }
    }

    companion object {
        /**
         * While this is null, every method of the outer fragment skips canDrop and runs its own
         * body.
         */
        @JvmField
        var thunderInfo: Thunder? = null
        /**
         * Puts tabIndex under KEY_TAB_INDEX, which populateTabs reads to choose the first visible
         * page. On the JVM, Int::class.javaPrimitiveType is the primitive int class, so the ?:
         * fallback is not taken there.
         */
        fun show(context: Context, tabIndex: Int) {
            val thunder = thunderInfo
            if ((thunder) == null || !ThunderUtil.canDrop(
                    arrayOf<Any>(context, tabIndex),
                    arrayOf(
                        Context::class.java,
                        Int::class.javaPrimitiveType ?: Int::class.java
                    ),
                    this,
                    thunder,
                    false,
                    8198
                )
            ) {
                ThunderUtil.canTrace(8198)
                val bundle = Bundle()
                bundle.putInt("KEY_TAB_INDEX", tabIndex)
                ContainerActivity.showFragment(context, SearchHotBoardFragment::class.java, bundle)
            } else {
                ThunderUtil.dropVoid(
                    arrayOf<Any>(context, tabIndex),
                    arrayOf(
                        Context::class.java,
                        Int::class.javaPrimitiveType ?: Int::class.java
                    ),
                    this,
                    thunderInfo,
                    false,
                    8198
                )
            }
        }
    }
}
