/*
 * Builds a screen that pages between two child list fragments, PayRecordListFragment and
 * UseRecordListFragment, under a tab strip whose tabs show custom title views. onCreateView
 * inflates the layout. onViewCreated sets up the toolbar and then calls initView, which binds the
 * views, connects the pager adapter to the TabLayout and swaps in the custom tab views. Each
 * method first checks the shared static thunder: when it is set and ThunderUtil.canDrop accepts
 * the call, ThunderUtil receives the arguments, their types and a number specific to that method,
 * and the method's own body is skipped.
 */
package com.netease.xyqcbg.ivas.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.netease.cbg.R
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.ListFragmentAdapter

class RecordContainerFragment : CbgBaseFragment() {
    private lateinit var mViewPager: ViewPager
    private lateinit var mTabLayout: TabLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val classes = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
        // The argument and class arrays list the parameters in the same order, and each method
        // passes its own distinct number, from 20460 to 20463, to both canDrop and drop.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), classes, this, thunder, false, 20460)) {
            return ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState), classes, this, thunder, false, 20460) as View
        }

        // The layout is inflated with no parent, so layout params on its root element are not
        // resolved against a container.
        return LayoutInflater.from(context).inflate(R.layout.fragment_record_container, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val classes = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 20461)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 20461)
        } else {
            super.onViewCreated(view, savedInstanceState)
            setupToolbar()
            setTitle("记录查询")
            setDisplayHomeAsUpEnabled(true)
            initView()
        }
    }

    private fun getCustomTabView(title: String): View {
        val classes = arrayOf<Class<*>>(String::class.java)
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(title), classes, this, thunder, false, 20463)) {
            return ThunderUtil.drop(arrayOf<Any?>(title), classes, this, thunder, false, 20463) as View
        } else {
            val inflater = LayoutInflater.from(context)
            // The tab view is inflated against mTabLayout with attachToRoot false, so the tab
            // layout's params apply but the view is not added; the caller attaches it as the tab's
            // customView. mTabLayout must already be assigned, so this can only run after initView
            // sets it.
            val tabLayoutItemView = inflater.inflate(R.layout.xyq_layout_tab_item, mTabLayout, false)
            val textView = tabLayoutItemView.findViewById<View>(R.id.tv_tab_item) as TextView
            textView.text = title
            return tabLayoutItemView
        }
    }

    private fun initView() {
        // initView takes no parameters, so it passes an empty argument array and null classes.
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 20462)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 20462)
        } else {
            val viewPagerView: View = findViewById(R.id.viewpager)
            mViewPager = viewPagerView as ViewPager
            val tabLayoutView: View = findViewById(R.id.tab_layout)
            mTabLayout = tabLayoutView as TabLayout
            val dividerView: View = findViewById(R.id.view_divider)
            dividerView.visibility = View.GONE
            val adapter = ListFragmentAdapter(childFragmentManager)
            adapter.addFragment(PayRecordListFragment())
            adapter.addFragment(UseRecordListFragment())
            mViewPager.adapter = adapter
            // With only two pages, a limit of 2 keeps both child fragments alive when switching
            // tabs.
            mViewPager.offscreenPageLimit = 2
            // setupWithViewPager rebuilds the tabs from the adapter, one per page, so the custom
            // views must be set after this call. The null checks cover a missing tab at index 0 or
            // 1.
            mTabLayout.setupWithViewPager(mViewPager)
            val payRecordTav = mTabLayout.getTabAt(0)
            if (payRecordTav != null) {
                val title = getString(R.string.pay_record)
                payRecordTav.customView = getCustomTabView(title)
            }
            val usedRecordTav = mTabLayout.getTabAt(1)
            if (usedRecordTav != null) {
                val title = getString(R.string.used_record)
                usedRecordTav.customView = getCustomTabView(title)
            }
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

}
