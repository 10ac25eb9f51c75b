/*
 * Shows the wallet income and expense screen as one or two pages in a ViewPager, with a TabLayout
 * bound to it. The launchers pass a flag that onCreate reads to decide whether to open on the
 * Alipay page, but that page and its tab exist only when the product config enables Alipay
 * payments. The first page's fragment class depends on productFactory.isXyqProduct(). Tab
 * selections made by the user or by onCreate go through TabSelectionHandler, which records one
 * tracking event for each of the two tab positions.
 */
package com.netease.cbg.module.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbgbase.adapter.ListFragmentAdapter
import com.netease.cbg.fragments.WalletPaymentsFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.xyqcbg.fragments.WalletPaymentFragment

import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.util.TrackHelper

/**
 * 收支明细页。
 *
 * 支持查看支付宝收款记录时，展示钱包收支明细 + 支付宝收款记录两个 Tab；
 * 否则只展示钱包收支明细单个页面，不展示 Tab 栏。
 */
class WalletPaymentsActivity : CbgBaseActivity() {
    /**
     * Two separate hooks: thunder guards the activity's instance methods, and launcherThunder
     * guards the launchers in this companion.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var launcherThunder: Thunder? = null

        /**
         * The extra written here under key_select_alipay_tab is the one onCreate reads with a
         * default of false, so the key must match in both places; the flag has no effect when
         * Alipay payments are disabled.
         */
        fun launchWithTab(
            context: Context,
            needAlipay: Boolean = false
        ) {
            if (launcherThunder != null && ThunderUtil.canDrop(
                    arrayOf(context, needAlipay),
                    arrayOf(Context::class.java, Boolean::class.java),
                    this,
                    launcherThunder,
                    false,
                    8756
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(context, needAlipay),
                    arrayOf(Context::class.java, Boolean::class.java),
                    this,
                    launcherThunder,
                    false,
                    8756
                )
                return
            } else {
                ThunderUtil.canTrace(8756)
            }
            val intent = Intent(context, WalletPaymentsActivity::class.java)
            intent.putExtra("key_select_alipay_tab", needAlipay)
            context.startActivity(intent)
        }

        /**
         * Same as launchWithTab with false, so the screen opens on the wallet page.
         */
        fun launch(context: Context) {
            if (launcherThunder != null && ThunderUtil.canDrop(
                    arrayOf(context),
                    arrayOf(Context::class.java),
                    this,
                    launcherThunder,
                    false,
                    8757
                )
            ) {
                ThunderUtil.dropVoid(arrayOf(context), arrayOf(Context::class.java), this, launcherThunder, false, 8757)
                return
            } else {
                ThunderUtil.canTrace(8757)
            }
            launchWithTab(context, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(savedInstanceState),
                arrayOf(Bundle::class.java),
                this,
                thunder,
                false,
                8753
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(savedInstanceState),
                arrayOf(Bundle::class.java),
                this,
                thunder,
                false,
                8753
            )
            return
        } else {
            ThunderUtil.canTrace(8753)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_payment)
        setupToolbar()

        // Read from the launcher's extra; it only matters when canQueryAlipay is also true.
        val needAlipay = intent.getBooleanExtra("key_select_alipay_tab", false)
        val canQueryAlipay = productFactory.getConfig().isAlipayPaymentsEnabled()

        val fragmentManager: FragmentManager = supportFragmentManager
        val listFragmentAdapter = ListFragmentAdapter(fragmentManager)

        // Page order matters: the wallet page is always position 0 and the Alipay page, when
        // added, is position 1, which the tab labels below and TabSelectionHandler rely on.
        if (productFactory.isXyqProduct()) {
            listFragmentAdapter.addFragment(WalletPaymentFragment())
        } else {
            listFragmentAdapter.addFragment(WalletPaymentsFragment())
        }

        if (canQueryAlipay) {
            listFragmentAdapter.addFragment(AlipayPaymentsFragment())
        }

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)!!
        val masterViewPager = findViewById<ViewPager>(R.id.viewpager)!!
        masterViewPager.adapter = listFragmentAdapter
        // setupWithViewPager creates one tab per adapter page, so getTabAt(1) is null when only
        // the wallet page exists, and custom tab views can only be set after this call.
        tabLayout.setupWithViewPager(masterViewPager)

        val selectionHandler = TabSelectionHandler()

        if (canQueryAlipay) {
            tabLayout.visibility = View.VISIBLE
            // The title is cleared while the tab bar shows the page names.
            title = ""
            tabLayout.getTabAt(0)?.customView = createTabView(tabLayout, "收支明细")
            tabLayout.getTabAt(1)?.customView = createTabView(tabLayout, "支付宝收款记录")
            // The listener is added before any selection so that selecting tab 1 reaches the
            // handler. Tab 0 is already selected after setup, so selecting it again would not fire
            // onTabSelected, and the handler is called directly instead.
            tabLayout.addOnTabSelectedListener(selectionHandler)
            if (needAlipay) {
                tabLayout.getTabAt(1)?.select()
            } else {
                selectionHandler.onTabSelected(tabLayout.getTabAt(0))
            }
        } else {
            // With a single page, the tab bar is hidden and the title carries the label, but tab 0
            // still exists, so the handler is called directly to record the wallet event.
            title = "收支明细"
            tabLayout.visibility = View.GONE
            selectionHandler.onTabSelected(tabLayout.getTabAt(0))
        }

        // Recorded once per onCreate, whichever page is shown first.
        TrackHelper.instance.trackPageView(this, "收支明细页")
    }

    /**
     * Inflates with the parent for layout parameters but without attaching, because the caller
     * sets the view as a tab's custom view; the label size is fixed at 14dp.
     */
    private fun createTabView(parent: ViewGroup, text: String): View {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(parent, text),
                arrayOf(ViewGroup::class.java, String::class.java),
                this,
                thunder,
                false,
                8754
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(parent, text),
                arrayOf(ViewGroup::class.java, String::class.java),
                this,
                thunder,
                false,
                8754
            ) as View
        } else {
            ThunderUtil.canTrace(8754)
        }
        val tabView = LayoutInflater.from(context)
            .inflate(R.layout.layout_select_tab_item, parent, false)
        val text2: TextView = tabView.findViewById<TextView>(R.id.tv_tab_item)!!
        text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        text2.text = text
        return tabView
    }

    /**
     * Maps tab position 0 to the wallet event and position 1 to the Alipay event; a null tab or
     * any other position records nothing. It has its own thunder hook, separate from the
     * activity's.
     */
    class TabSelectionHandler : TabSelectedAdapter() {
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (Companion.thunder != null && ThunderUtil.canDrop(
                    arrayOf(tab),
                    arrayOf(TabLayout.Tab::class.java),
                    this,
                    Companion.thunder,
                    false,
                    8755
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(tab),
                    arrayOf(TabLayout.Tab::class.java),
                    this,
                    Companion.thunder,
                    false,
                    8755
                )
                return
            } else {
                ThunderUtil.canTrace(8755)
            }
            if (tab != null && tab.position == 0) {
                TrackerManager.getInstance().trackEvent(TrackEvent.WALLET_TAB_SELECTED)
            } else if (tab != null && tab.position == 1) {
                TrackerManager.getInstance().trackEvent(TrackEvent.ALIPAY_TAB_SELECTED)
            }
        }
    }
}
