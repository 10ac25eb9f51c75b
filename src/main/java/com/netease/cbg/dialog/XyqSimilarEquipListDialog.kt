/*
 * Shows a bottom sheet with two tabs of similar equipment, sold and on sale, backed by a ViewPager
 * of SimilarEquipListFragment pages, plus a link that opens a configured URL. onViewCreated copies
 * the two Parcelable lists from the arguments into similarSoldList and similarList. It builds the
 * pager adapter with the sold list first, binds the TabLayout to the pager, and replaces each tab
 * with a custom label view. The adapter's setPrimaryItem keeps nested scrolling on only for the
 * visible page's RecyclerView. Tab selections and link clicks are reported to TrackerManager, and
 * every method first lets ThunderUtil take the call when its Thunder field is set.
 */
package com.netease.cbg.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.netease.cbg.R
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.FragmentXyqSimilarEquipListBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.ListFragmentAdapter
import com.netease.xyqcbg.fragments.SimilarEquipListFragment
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.util.WebViewUtil as UrlOpener
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.TrackerManager

class XyqSimilarEquipListDialog : BaseBottomSheetDialogFragment() {

    /**
     * Set in createContentView and read by createTabView and onViewCreated, so both need the
     * content view to exist first.
     */
    private lateinit var binding: FragmentXyqSimilarEquipListBinding

    /**
     * readArguments appends to both lists rather than replacing their contents.
     */
    private val similarList = ArrayList<Equip>()
    private val similarSoldList = ArrayList<Equip>()

    private fun createTabView(label: String): View {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(label), classes, this, thunder, false, 1050)) {
                return ThunderUtil.drop(arrayOf<Any?>(label), classes, this, thunder, false, 1050) as View
            }
        }
        ThunderUtil.canTrace(1050)
        // Inflates the tab item against tabLayout without attaching it, since setCustomView places
        // it in the tab; the !! throws if the layout lacks tv_tab_item.
        return LayoutInflater.from(context)
            .inflate(R.layout.layout_price_assistant_tab_item, binding.tabLayout, false)
            .apply {
                findViewById<TextView>(R.id.tv_tab_item)!!.text = label
            }
    }

    private fun readArguments() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 1049)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1049)
            return
        }
        ThunderUtil.canTrace(1049)
        // With no arguments bundle both lists stay empty and each page receives an empty list; the
        // two keys must match those put by whoever builds the arguments.
        arguments?.apply {
            similarList.addAll(getParcelableArrayList<Equip>("similar_list") as ArrayList<Equip>)
            similarSoldList.addAll(
                getParcelableArrayList<Equip>("similar_sold_list") as ArrayList<Equip>
            )
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 1047)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container), classes, this, thunder, false,
                    1047) as View
            }
        }
        ThunderUtil.canTrace(1047)
        binding = FragmentXyqSimilarEquipListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false,
                    1048)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false,
                    1048)
                return
            }
        }
        ThunderUtil.canTrace(1048)
        super.onViewCreated(view, savedInstanceState)
        readArguments()

        val fragmentAdapter = object : ListFragmentAdapter(childFragmentManager) {

            // The ViewPager calls this as the current page changes; the base behaviour runs first,
            // then nested scrolling is adjusted for the new primary page.
            override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
                if (fragmentAdapterThunder != null) {
                    val classes = arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType,
                        Any::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(container, position, `object`), classes, this,
                            fragmentAdapterThunder, false, 1052)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(container, position, `object`), classes, this,
                            fragmentAdapterThunder, false, 1052)
                        return
                    }
                }
                ThunderUtil.canTrace(1052)
                super.setPrimaryItem(container, position, `object`)
                try {
                    // The page cast and the child casts throw if the types differ; CrashLogger
                    // records any exception so the page change itself does not crash.
                    val fragment = `object` as SimilarEquipListFragment
                    // Skipped while the primary fragment has no view yet.
                    if (fragment.view != null) {
                        // Turns nested scrolling off for the list in each of the first count
                        // children of the pager container, then back on for the primary page only.
                        // With two pages, selecting page 1 leaves page 0's list disabled and page
                        // 1's enabled.
                        for (i in 0 until count) {
                            findRecyclerView(container.getChildAt(i) as ViewGroup)?.isNestedScrollingEnabled =
                                false
                        }
                        findRecyclerView(fragment.view as ViewGroup)?.isNestedScrollingEnabled =
                            true
                        // Asks the container to lay out again after the scrolling flags change.
                        container.requestLayout()
                    }
                } catch (e: Exception) {
                    CrashLogger.log(e)
                }
            }

            // Searches direct children only and returns the first RecyclerView; a list nested
            // deeper yields null, which the callers skip through ?.
            private fun findRecyclerView(root: ViewGroup): RecyclerView? {
                if (fragmentAdapterThunder != null) {
                    val classes = arrayOf<Class<*>?>(ViewGroup::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(root), classes, this, fragmentAdapterThunder, false,
                            1053)) {
                        return ThunderUtil.drop(arrayOf<Any?>(root), classes, this, fragmentAdapterThunder,
                            false, 1053) as RecyclerView?
                    }
                }
                ThunderUtil.canTrace(1053)
                for (i in 0 until root.childCount) {
                    if (root.getChildAt(i) is RecyclerView) {
                        return root.getChildAt(i) as RecyclerView
                    }
                }
                return null
            }

        }
        //添加各个Fragment
        fragmentAdapter.addFragment(SimilarEquipListFragment.newInstance(similarSoldList))
        // This page, at index 1, holds similarList, and the sold list added above is index 0; the
        // tab labels and the position check in onTabSelected rely on this order.
        fragmentAdapter.addFragment(SimilarEquipListFragment.newInstance(similarList))
        binding.viewPager.adapter = fragmentAdapter
        // setupWithViewPager recreates the tabs from the adapter, so the custom tab views are set
        // after this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        //创建自定义Tab标签布局
        binding.tabLayout.getTabAt(0)
            ?.setCustomView(createTabView("\u76f8\u4f3c\u3010\u5df2\u552e\u3011\u7269\u54c1"))
        // getTabAt returns null if there are fewer pages, and ?. then skips the label.
        binding.tabLayout.getTabAt(1)
            ?.setCustomView(createTabView("\u76f8\u4f3c\u3010\u5728\u552e\u3011\u7269\u54c1"))
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tabSelectedThunder != null) {
                    val classes = arrayOf<Class<*>?>(TabLayout.Tab::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(tab), classes, this, tabSelectedThunder, false,
                            1054)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(tab), classes, this, tabSelectedThunder, false,
                            1054)
                        return
                    }
                }
                ThunderUtil.canTrace(1054)
                // Position 0 reports the sold-tab event and any other position reports the on-sale
                // event, passing the tab's custom view to TrackerManager.
                if (tab.position == 0) {
                    TrackerManager.getInstance().trace(tab.customView, TrackEvent.SIMILAR_SOLD_TAB_CLICK)
                } else {
                    TrackerManager.getInstance().trace(tab.customView, TrackEvent.SIMILAR_ON_SALE_TAB_CLICK)
                }
            }

            // Unselecting and reselecting a tab are not tracked.
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        binding.tvLink.setOnClickListener {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(XyqSimilarEquipListDialog::class.java, View::class.java)
                // Inside the lambda, this is the dialog, so it is passed among the arguments with
                // a null target, unlike the method-level checks.
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, it), classes, null, thunder, true, 1051)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, it), classes, null, thunder, true, 1051)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(1051)
            TrackerManager.getInstance().trace(it, TrackEvent.SIMILAR_LINK_CLICK)
            // Does nothing when there is no current product factory; otherwise it opens the link
            // URL from that product's similarEquipConfig.
            val productFactory = ProductFactory.getCurrent()
            productFactory?.apply {
                UrlOpener.openUrl(requireContext(), getConfig().similarEquipConfig.getLinkConfig().getUrl())
            }
        }
    }

    companion object {

        /**
         * Used by the dialog's own methods and the link click; the two fields below serve the
         * anonymous adapter's methods and the tab listener.
         */
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var fragmentAdapterThunder: Thunder? = null

        @JvmField
        var tabSelectedThunder: Thunder? = null
    }

}
