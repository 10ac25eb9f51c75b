package com.netease.xyqcbg.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.netease.cbg.R
import com.netease.cbg.activities.ProductMainActivity
import com.netease.cbg.common.AppType
import com.netease.cbg.common.HomeTabConstant
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.viewholder.MainTabHelper
import com.netease.xyqcbg.callback.CancelSelectAdapter
import com.netease.xyqcbg.callback.LoginCallback
import com.netease.xyqcbg.common.CbgScheme

/**
 * The home screen. It is only a container (see ProductMainActivity): the screen itself is a
 * delegate, the XYQ home [MainActivity] (home, category, cart, me) in the XYQ app and
 * [ProductMainActivity] in the multi-game app. Every lifecycle call goes to the delegate, whose
 * base methods run the activity's own ones.
 *
 * Tabs are named by the keys of [HomeTabConstant]: the first page is the product home, the last
 * is "me", the one before it the order tab (the cart in XYQ) and a fourth page sits in the
 * middle as the category tab.
 */
open class HomeActivity : XyqBaseActivity() {

    private var delegate: HomeDelegate? = null
    private var loginRunning = false
    private var mainTabHelper: MainTabHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // a link the launch screen hands on (key_cbg_scheme) is the data the delegates run (handleIntentData)
        (intent.getSerializableExtra("key_cbg_scheme") as? CbgScheme)?.let { intent.data = it.getUri() }
        val home = if (AppType.getInstance().isXyq) MainActivity(this) else ProductMainActivity(this)
        delegate = home
        home.onCreate(savedInstanceState)
        selectTab(intent.getStringExtra(KEY_TAB))
    }

    override fun onNewIntent(intent: Intent) {
        val home = delegate
        if (home == null) {
            super.onNewIntent(intent)
            setIntent(intent)
        } else {
            home.onNewIntent(intent)
        }
        selectTab(intent.getStringExtra(KEY_TAB))
    }

    override fun onStart() {
        delegate?.onStart() ?: super.onStart()
    }

    override fun onResume() {
        delegate?.onResume() ?: super.onResume()
    }

    override fun onPostResume() {
        delegate?.onPostResume() ?: super.onPostResume()
    }

    override fun onPause() {
        delegate?.onPause() ?: super.onPause()
    }

    override fun onStop() {
        delegate?.onStop() ?: super.onStop()
    }

    override fun onDestroy() {
        val home = delegate
        if (home == null) {
            super.onDestroy()
        } else {
            home.onDestroy()
        }
        sharedPool.clear()
    }

    override fun onBackPressed() {
        delegate?.onBackPressed() ?: super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        delegate?.onSaveInstanceState(outState) ?: super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        delegate?.onRestoreInstanceState(savedInstanceState) ?: super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        delegate?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            ?: super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // The activity's own lifecycle, run by the delegates' base methods.
    internal fun superOnCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)
    internal fun superOnNewIntent(intent: Intent) = super.onNewIntent(intent)
    internal fun superOnStart() = super.onStart()
    internal fun superOnResume() = super.onResume()
    internal fun superOnPostResume() = super.onPostResume()
    internal fun superOnPause() = super.onPause()
    internal fun superOnStop() = super.onStop()
    internal fun superOnDestroy() = super.onDestroy()
    internal fun superOnBackPressed() = super.onBackPressed()
    internal fun superOnSaveInstanceState(outState: Bundle) = super.onSaveInstanceState(outState)
    internal fun superOnRestoreInstanceState(state: Bundle) = super.onRestoreInstanceState(state)
    internal fun superOnRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    /**
     * Logs in (choosing a server where the game needs one) and tells the callback once it has
     * succeeded (LoginFlow reports ready as onSelectStart). A failed or cancelled login
     * (onSelectFinish, onSelectCancel) only ends the running state.
     */
    override fun login(callback: LoginCallback?) {
        loginRunning = true
        login(object : CancelSelectAdapter() {
            override fun onSelectStart() {
                loginRunning = false
                callback?.onLoginSuccess()
            }

            override fun onSelectCancel() {
                loginRunning = false
            }

            override fun onSelectFinish() {
                loginRunning = false
            }
        })
    }

    /** The home screen's search entry (the category tab opens the XYQ filter drawer with it). */
    fun getSearchHelper(): SearchHelper = SearchHelper(this)

    /** Opens the advanced filter drawer of the XYQ home for a filter key of the category tab. */
    class SearchHelper(private val home: HomeActivity) {
        fun showAdvanceFilter(filterKey: String?) {
            (home.delegate as? Base)?.openFilter(filterKey)
        }
    }

    /** The screen shown inside this activity (MainActivity or ProductMainActivity). */
    fun getHomeDelegate(): HomeDelegate? = delegate

    /** True while a login or server choice started here is on screen over the home page. */
    fun isDialogShowing(): Boolean = loginRunning || delegate?.isDialogShowing() == true

    /** The pager that holds the tab pages: the first ViewPager inside the content view. */
    private fun findTabPager(view: View?): ViewPager? {
        if (view is ViewPager) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val pager = findTabPager(view.getChildAt(i))
                if (pager != null) {
                    return pager
                }
            }
        }
        return null
    }

    private fun tabPager(): ViewPager? = findTabPager(findViewById(android.R.id.content))

    /** The tab keys in page order, from the page count (see the class comment). */
    private fun tabKeys(count: Int): List<String> {
        return when {
            count >= 4 -> listOf(HomeTabConstant.TAB_PRODUCT_HOME, HomeTabConstant.TAB_CATEGORY,
                HomeTabConstant.TAB_ORDER, HomeTabConstant.TAB_ME)
            count == 3 -> listOf(HomeTabConstant.TAB_PRODUCT_HOME, HomeTabConstant.TAB_ORDER, HomeTabConstant.TAB_ME)
            count == 2 -> listOf(HomeTabConstant.TAB_PRODUCT_HOME, HomeTabConstant.TAB_ME)
            count == 1 -> listOf(HomeTabConstant.TAB_PRODUCT_HOME)
            else -> emptyList()
        }
    }

    /** The key of the tab on screen, or null before the tabs are set up. */
    fun getCurrentTabKey(): String? {
        val pager = tabPager() ?: return null
        val count = pager.adapter?.count ?: return null
        return tabKeys(count).getOrNull(pager.currentItem)
    }

    /** Shows the tab with this key; an unknown key or null leaves the current tab. */
    fun selectTab(tabKey: String?) {
        if (tabKey == null) {
            return
        }
        val pager = tabPager() ?: return
        val index = tabKeys(pager.adapter?.count ?: 0).indexOf(tabKey)
        if (index >= 0) {
            pager.setCurrentItem(index, false)
        }
    }

    fun showHomeTab() {
        selectTab(HomeTabConstant.TAB_PRODUCT_HOME)
    }

    /** Redraws the tab pages, e.g. after the third tab's content was chosen anew. */
    fun refreshThirdTab() {
        tabPager()?.adapter?.notifyDataSetChanged()
    }

    /**
     * The tab bar helper the home pages listen to: over the delegate's own tab bar when its layout
     * has one (R.id.layout_home_tabs), else over a bar of its own, made once.
     */
    fun getMainTabHelper(): MainTabHelper {
        val helper = mainTabHelper
        if (helper != null) {
            return helper
        }
        val tabs = findViewById<View>(R.id.layout_home_tabs)
        val bar = (tabs?.parent as? View) ?: LayoutInflater.from(this).inflate(R.layout.layout_home_tab_bar, null)
        return MainTabHelper(bar).also { mainTabHelper = it }
    }

    /** Height of the content area under the status bar, 0 before the first layout. */
    fun getContentHeight(): Int = findViewById<View>(android.R.id.content)?.height ?: 0

    /**
     * A screen shown inside the home activity. Its lifecycle methods are called in place of the
     * activity's; the base methods run the activity's own, so subclasses call super first.
     */
    abstract class HomeDelegate(private val homeActivity: HomeActivity) : LoginCallback {
        @JvmField
        protected var product: ProductFactory? = null
        private var active = false

        fun getActivity(): HomeActivity = homeActivity

        fun getIntent(): Intent = homeActivity.intent

        fun setContentView(layoutResId: Int) {
            homeActivity.setContentView(layoutResId)
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : View?> findViewById(id: Int): T = homeActivity.findViewById<View>(id) as T

        open fun getContext(): Context = homeActivity

        /** True between onResume and onPause. */
        fun isActive(): Boolean = active

        open fun onCreate(savedInstanceState: Bundle?) {
            homeActivity.superOnCreate(savedInstanceState)
            product = ProductFactory.getCurrent()
        }

        open fun onNewIntent(intent: Intent) {
            homeActivity.superOnNewIntent(intent)
            homeActivity.intent = intent
        }

        open fun onStart() = homeActivity.superOnStart()

        open fun onResume() {
            homeActivity.superOnResume()
            active = true
        }

        open fun onPostResume() = homeActivity.superOnPostResume()

        open fun onPause() {
            active = false
            homeActivity.superOnPause()
        }

        open fun onStop() = homeActivity.superOnStop()

        open fun onDestroy() = homeActivity.superOnDestroy()

        open fun onBackPressed() = homeActivity.superOnBackPressed()

        open fun onSaveInstanceState(outState: Bundle) = homeActivity.superOnSaveInstanceState(outState)

        open fun onRestoreInstanceState(savedInstanceState: Bundle) =
            homeActivity.superOnRestoreInstanceState(savedInstanceState)

        open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
            homeActivity.superOnRequestPermissionsResult(requestCode, permissions, grantResults)

        /** Drops the tab pages before they are built for another product. */
        open fun clearPages() {
            homeActivity.tabPager()?.adapter?.notifyDataSetChanged()
        }

        /** Logged in from a tab that needs an account: the home pages show the new account. */
        override fun onLoginSuccess() {
            homeActivity.tabPager()?.adapter?.notifyDataSetChanged()
        }

        open fun isDialogShowing(): Boolean = false

        companion object {
            /** Time of the last back press, for "press back again to leave". */
            @JvmField
            var lastBackPressTime: Long = 0
        }
    }

    /**
     * The XYQ home: the same delegate under the names the XYQ screens use. [gameData] is the
     * current product, set before the subclass's onCreate body runs.
     */
    abstract class Base(activity: HomeActivity) : HomeDelegate(activity) {
        @JvmField
        protected var gameData: ProductFactory? = null

        fun getHostActivity(): HomeActivity = getActivity()

        fun setContentLayout(layoutResId: Int) = setContentView(layoutResId)

        fun findView(id: Int): View? = findViewById<View>(id)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            gameData = ProductFactory.getInstance()
        }

        /** Whether the home advertisement covers the page. */
        abstract fun isAdVisible(): Boolean

        /** Opens the filter drawer with this filter config (a filter key of the category tab). */
        abstract fun openFilter(config: String?)

        override fun isDialogShowing(): Boolean = isAdVisible()
    }

    companion object {
        /** Extra: the key of the tab to show (HomeTabConstant). */
        const val KEY_TAB = "key_home_tab"

        private val sharedPool = RecyclerView.RecycledViewPool()

        /** Brings the home screen to the front, on the tab it shows. */
        fun start(context: Context) {
            start(context, null, null)
        }

        /** Brings the home screen to the front on the tab with this key, with extra arguments. */
        fun start(context: Context, tabKey: String?, extras: Bundle?) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (tabKey != null) {
                intent.putExtra(KEY_TAB, tabKey)
            }
            if (extras != null) {
                intent.putExtras(extras)
            }
            context.startActivity(intent)
        }

        /** Starts home; with [showHome] it opens on the product home tab. */
        fun start(context: Context, showHome: Boolean) {
            start(context, if (showHome) HomeTabConstant.TAB_PRODUCT_HOME else null, null)
        }

        fun openTab(activity: Activity, tabKey: String, extras: Bundle?) {
            start(activity, tabKey, extras)
        }

        fun launch(context: Context) {
            start(context)
        }

        /** The tab key shown by the home screen [context] is, or null for any other screen. */
        fun getCurrentTab(context: Context?): String? = (context as? HomeActivity)?.getCurrentTabKey()

        /** The home lists share one view pool, so their item views are reused across lists. */
        fun registerRecyclerView(recyclerView: RecyclerView) {
            recyclerView.setRecycledViewPool(sharedPool)
        }
    }
}
