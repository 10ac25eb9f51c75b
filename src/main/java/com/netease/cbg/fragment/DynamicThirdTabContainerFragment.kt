/*
 * Hosts one child fragment in R.id.layout_fragment and picks it from the current product's
 * configuration. The first choice is a tab fragment from ProductTabHelper; failing that, a
 * CartFragment when CartConfig enables the cart, then a ShoppingCartFragment container when pay
 * info is in cart mode, and otherwise an OrderContainerFragment container. onViewCreated and
 * onResume call refreshContent, which rebuilds the child only on the first build or when the
 * product id or owner-key setting has changed. The chosen child and the snapshot fields are then
 * read by the badge, visibility and advert-forwarding methods. Each method except the two plain
 * getters first consults ThunderUtil and may return drop's result instead of running its body.
 */
package com.netease.cbg.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.fragments.BaseHomeFragment
import com.netease.cbg.fragments.FavorContainerXyqFragment
import com.netease.cbg.fragments.FavorFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.module.cart.ShoppingCartFragment
import com.netease.cbg.module.collect.FavorFragmentNew
import com.netease.cbgbase.util.HandlerUtil
import com.netease.xyqcbg.activities.HomeActivity
import com.netease.xyqcbg.fragments.CartFragment
import tab.ProductTabHelper
import listener.ActivityVisibilityListener
import cart.CartConfig
import com.netease.cbg.exception.CrashLogger

/**
 * 第三个标签页容器，按产品配置动态展示收藏页、购物车页或订单页
 */
class DynamicThirdTabContainerFragment : BaseHomeFragment(), ActivityVisibilityListener {
    /**
     * Child chosen by the last replaceFragment call, kept even when it is null. updateProductState
     * treats null as "nothing built yet", which forces a rebuild.
     */
    private var currentFragment: Fragment? = null
    /**
     * Product id and owner-key value recorded at the last build. updateProductState compares the
     * live factory against them to decide whether to rebuild.
     */
    private var productId: String? = null
    private var ownerKey: String? = null
    /**
     * True only for the ShoppingCartFragment container, not for CartFragment. Both flags are
     * cleared at the start of resolveFragment and createFragment.
     */
    private var showingCart = false
    private var showingOrder = false
    /**
     * Assigned in onViewCreated before the first refreshContent, because resolveFragment writes
     * its visibility.
     */
    private lateinit var statusBar: View

    private fun isProductChanged(): Boolean {
        // When the static thunder is set and canDrop accepts this method's number and argument
        // array, the body is skipped and drop's result is cast to the return type. The same guard
        // opens the other methods, each with its own number and arguments.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5663)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 5663) as Boolean
        }
        ThunderUtil.canTrace(5663)
        val factory = mProductFactory
        // A missing factory counts as changed. TextUtils.equals treats two nulls as equal, so a
        // null stored id matches a null factory id.
        return factory == null || !TextUtils.equals(productId, factory.getProductId())
    }

    private fun refreshContent() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5664)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5664)
            return
        }
        ThunderUtil.canTrace(5664)
        // Without arguments or a product factory there is nothing to build, so the method returns
        // quietly. The arguments are the base bundle passed to every child.
        val arguments = arguments ?: return
        val factory2 = mProductFactory ?: return
        // Rebuilds only on a reported change, so an ordinary resume keeps the existing child and
        // its state.
        if (updateProductState(factory2)) {
            replaceFragment(arguments)
        }
    }

    /**
     * On the first build both values are recorded and true is returned. Later, a stored id "a"
     * against a factory id "b" with the same owner key stores "b" and returns true, while an equal
     * id and key return false. Each changed value is stored, so the next call compares against it.
     */
    private fun updateProductState(factory: ProductFactory): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(factory), types, this, thunder, false, 5665)) {
                return ThunderUtil.drop(arrayOf<Any?>(factory), types, this, thunder, false, 5665) as Boolean
            }
        }
        ThunderUtil.canTrace(5665)
        if (currentFragment == null) {
            productId = factory.getProductId()
            ownerKey = factory.getProductDetail().ownerKeySetting.getValue()
            return true
        }
        val pidChanged = isProductChanged()
        val ownerChanged = ownerKey != factory.getProductDetail().ownerKeySetting.getValue()
        if (ownerChanged) {
            ownerKey = factory.getProductDetail().ownerKeySetting.getValue()
        }
        if (pidChanged) {
            productId = mProductFactory.getProductId()
        }
        return pidChanged || ownerChanged
    }

    /**
     * Fallback used when no tab fragment exists. Exactly one of the three branches runs, and at
     * most one flag ends up true.
     */
    private fun createFragment(bundle: Bundle): Fragment? {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bundle), types, this, thunder, false, 5668)) {
                return ThunderUtil.drop(arrayOf<Any?>(bundle), types, this, thunder, false, 5668) as Fragment?
            }
        }
        ThunderUtil.canTrace(5668)
        showingCart = false
        showingOrder = false
        var fragment: Fragment? = null
        if (shouldShowCart()) {
            fragment = CartFragment()
            // Bundle(bundle) copies the caller's bundle, so the two extra flags reach only the
            // CartFragment.
            val newBundle = Bundle(bundle).apply {
                putBoolean("extra_show_status_bar", true)
                putBoolean("extra_show_finish", false)
            }
            fragment.arguments = newBundle
        } else {
            // Comparing with == true makes a null factory, detail or payInfo count as not cart
            // mode, which leads to the order container.
            val useShoppingCart = mProductFactory?.getProductDetail()?.payInfo?.isCartMode() == true
            if (useShoppingCart) {
                showingCart = true
                fragment =
                    ProductContainerFragment.newInstance(ShoppingCartFragment::class.java, bundle)
            } else {
                showingOrder = true
                fragment = ProductContainerFragment.newInstance(OrderContainerFragment::class.java, Bundle(bundle))
            }
        }
        return fragment
    }

    private fun resolveFragment(bundle: Bundle): Fragment? {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bundle), types, this, thunder, false, 5667)) {
                return ThunderUtil.drop(arrayOf<Any?>(bundle), types, this, thunder, false, 5667) as Fragment?
            }
        }
        ThunderUtil.canTrace(5667)
        showingCart = false
        showingOrder = false
        var fragment: Fragment? = null
        // ProductTabHelper gets the first say; createFragment runs only when it yields nothing.
        if (ProductTabHelper.hasTabFragment(mProductFactory)) {
            fragment = ProductTabHelper.createTabFragment(mProductFactory)
        }
        // The container's status bar is shown only for the three favourite types, the same set
        // isFavorTab checks. It stays hidden for every fallback child.
        if (fragment is FavorFragmentNew || fragment is FavorFragment || fragment is FavorContainerXyqFragment) {
            statusBar.visibility = View.VISIBLE
        } else {
            statusBar.visibility = View.GONE
        }
        return fragment ?: createFragment(bundle)
    }

    private fun shouldShowCart(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5669)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 5669) as Boolean
        }
        ThunderUtil.canTrace(5669)
        return CartConfig.getInstance().isCartEnabled(mProductFactory)
    }

    private fun replaceFragment(bundle: Bundle) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bundle), types, this, thunder, false, 5666)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(bundle), types, this, thunder, false, 5666)
                return
            }
        }
        ThunderUtil.canTrace(5666)
        try {
            // The transaction is opened before the child is resolved, so any exception thrown
            // while resolving is caught by the catch below.
            val transaction = childFragmentManager.beginTransaction()
            val fragment = resolveFragment(bundle)
            currentFragment = fragment
            if (fragment != null) {
                // A nested Bundle under "extra_fragment_args" is merged into the child's own
                // arguments. A missing or non-Bundle value becomes an empty bundle, which adds
                // nothing, and a child with null arguments gets nothing merged.
                val extraFragmentArgs =
                    bundle.getParcelable<Parcelable>("extra_fragment_args") as? Bundle
                        ?: Bundle()
                fragment.arguments?.apply {
                    putAll(extraFragmentArgs)
                }
                transaction.replace(R.id.layout_fragment, fragment)
            }
            // commit is asynchronous. The HomeActivity refresh is therefore posted 50 ms later and
            // runs only if this fragment is still resumed then.
            transaction.commit()
            HandlerUtil.getMainHandler().postDelayed({ refreshHomeActivity(this) }, 50L)
        } catch (e: Exception) {
            // Any failure while building or committing is logged and swallowed, and
            // currentFragment may already hold the new child.
            CrashLogger.logException(e)
        }
    }

    override fun onProductSelected() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5661)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5661)
            return
        }
        ThunderUtil.canTrace(5661)
        super.onProductSelected()
        val pid = ProductFactory.getCurrent()?.getProductId()
        // The new id is written into the arguments that later become each child's base bundle.
        // Nothing is written when arguments are null.
        arguments?.putString("product", pid)
        // An order page that isEligible still allows is kept without a rebuild. Recording the new
        // id in that branch means the next updateProductState sees no id change. In every other
        // case a refresh is posted, and it runs only if the fragment is resumed; otherwise the
        // next onResume refreshes.
        if (currentFragment == null
            || !showingOrder || !isEligible(mProductFactory)
        ) {
            HandlerUtil.getMainHandler().postDelayed({ refreshOnResume(this) }, 50L)
        } else {
            productId = mProductFactory.getProductId()
        }
    }

    /**
     * On a favourite tab the badge is "降价" when the order info reports a price drop, and null
     * otherwise or when no factory or order info exists. Elsewhere a non-null argument wins, so 0
     * gives "" even with unpaid orders. With a null argument and neither cart path enabled, 2
     * unpaid orders give "待支付".
     */
    fun getBadgeText(integer: Int?): String? {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Integer::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(integer), types, this, thunder, false, 5671)) {
                return ThunderUtil.drop(arrayOf<Any?>(integer), types, this, thunder, false, 5671) as String?
            }
        }
        ThunderUtil.canTrace(5671)
        if (isFavorTab()) {
            val finish =
                (mProductFactory?.getOrderInfo() ?: return null).hasPriceDrop()
            return if (finish) "降价" else null
        }
        val count = when {
            integer != null -> integer
            // Repeats createFragment's branch test on the live configuration to pick which unpaid
            // count applies, order or cart.
            !shouldShowCart() && !(mProductFactory?.getProductDetail()?.payInfo?.isCartMode() ?: false) -> {
                mProductFactory?.getOrderInfo()?.getUnpaidOrderCount() ?: 0
            }

            else -> {
                mProductFactory?.getOrderInfo()?.getUnpaidCartCount() ?: 0
            }
        }

        return if (count > 0) {
            "待支付"
        } else {
            ""
        }
    }

    fun isFavorTab(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5670)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 5670) as Boolean
        }
        ThunderUtil.canTrace(5670)
        val fragment = currentFragment
        // Must list the same types as resolveFragment's status-bar check so the badge and the
        // status bar agree.
        return fragment is FavorFragmentNew || fragment is FavorFragment ||
                fragment is FavorContainerXyqFragment
    }

    override fun onAdvertiseUpdate() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5672)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5672)
            return
        }
        ThunderUtil.canTrace(5672)
        super.onAdvertiseUpdate()
        // Forwarded only when the child is itself a BaseHomeFragment; other children ignore advert
        // updates.
        if (currentFragment != null) {
            (currentFragment as? BaseHomeFragment)?.onAdvertiseUpdate()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), types, this, thunder, false, 5674)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(inflater, container, savedInstanceState), types, this,
                    thunder, false, 5674
                ) as View?
            }
        }
        ThunderUtil.canTrace(5674)
        // The layout is expected to supply layout_fragment and status_bar, which replaceFragment
        // and onViewCreated look up.
        return inflater.inflate(R.layout.fragment_product_container, container, false)
    }

    override fun onResume() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5662)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5662)
            return
        }
        ThunderUtil.canTrace(5662)
        super.onResume()
        // Runs on every resume but rebuilds only when updateProductState reports a change.
        refreshContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 5660)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 5660)
                return
            }
        }
        ThunderUtil.canTrace(5660)
        super.onViewCreated(view, savedInstanceState)
        // Assigned before refreshContent, since resolveFragment sets this view's visibility during
        // the first build.
        statusBar = findViewById(R.id.status_bar)
        refreshContent()
    }

    override fun onActivityVisibilityChanged(activity: Activity, visible: Boolean) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Activity::class.java, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity, visible), types, this, thunder, false, 5675)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity, visible), types, this, thunder, false, 5675)
                return
            }
        }
        ThunderUtil.canTrace(5675)
        // Only children that implement ActivityVisibilityListener receive the event.
        if (currentFragment != null) {
            (currentFragment as? ActivityVisibilityListener)?.onActivityVisibilityChanged(
                activity,
                visible
            )
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(isVisibleToUser), types, this, thunder, false, 5673)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(isVisibleToUser), types, this, thunder, false, 5673)
                return
            }
        }
        ThunderUtil.canTrace(5673)
        super.setUserVisibleHint(isVisibleToUser)
        // Passes the hint on so the child's visibility follows the container's.
        currentFragment?.setUserVisibleHint(isVisibleToUser)
    }

    fun getCurrentFragment(): Fragment? {
        return currentFragment
    }

    /**
     * Reports the ShoppingCartFragment container only; a CartFragment child leaves this false.
     */
    fun isCartShowing(): Boolean {
        return showingCart
    }

    companion object {
        /**
         * Static and shared by all instances. The private helpers below also check it, passing a
         * null receiver and true.
         */
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * 没有收藏类页面且未启用购物车标记时，已展示的订单页可直接保留
         */
        fun isEligible(productFactory: ProductFactory): Boolean {
            if (companionThunder != null) {
                val types = arrayOf<Class<*>>(ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(productFactory), types, this, companionThunder, false, 5678)) {
                    return ThunderUtil.drop(arrayOf<Any?>(productFactory), types, this, companionThunder, false, 5678) as Boolean
                }
            }
            ThunderUtil.canTrace(5678)
            // createTabFragment is called only to test for null, and the created instance is
            // discarded.
            return ProductTabHelper.createTabFragment(productFactory) == null &&
                    !productFactory.getProductDetail().payInfo.getCartModeFlag()
        }

        /**
         * Takes the fragment as a parameter so the delayed lambda can call it. It does nothing
         * once the fragment is no longer resumed, because onResume will call refreshContent
         * anyway.
         */
        private fun refreshOnResume(fragment: DynamicThirdTabContainerFragment) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(DynamicThirdTabContainerFragment::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(fragment), types, null, thunder, true, 5676)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(fragment), types, null, thunder, true, 5676)
                    return
                }
            }
            ThunderUtil.canTrace(5676)
            if (fragment.isResumed) {
                fragment.refreshContent()
            }
        }

        private fun refreshHomeActivity(fragment: DynamicThirdTabContainerFragment) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(DynamicThirdTabContainerFragment::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(fragment), types, null, thunder, true, 5677)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(fragment), types, null, thunder, true, 5677)
                    return
                }
            }
            ThunderUtil.canTrace(5677)
            // activityBase is cast to HomeActivity unconditionally, and refreshThirdTab runs only
            // while this fragment is resumed.
            if (fragment.isResumed) {
                (fragment.activityBase as HomeActivity).refreshThirdTab()
            }
        }
    }
}
