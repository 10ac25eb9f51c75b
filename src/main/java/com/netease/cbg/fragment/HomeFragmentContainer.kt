/*
 * Hosts one child HomeFragmentNew inside the container layout and replaces it when the product
 * identifier or the state read from FeatureFlags has changed since the last load. onResume, and
 * onFragmentStart through a 50 ms delayed post, call updateFragment, which asks needsReload and,
 * on a change, has replaceChildFragment build a new child from the nested fragment arguments and
 * commit it. childFragment, productKey and lastState are the shared state: needsReload writes the
 * last two, and replaceChildFragment writes the first. Advertise updates, visibility hints and
 * activity visibility events are passed on to the current child. Each method first lets the
 * companion thunder hook skip its body through ThunderUtil.
 */
package com.netease.cbg.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.fragments.BaseHomeFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.helper.HomeEquipStyleHelper as FeatureFlags

class HomeFragmentContainer : BaseHomeFragment(), ActivityVisibilityListener {

    /**
     * The child currently placed in R.id.layout_fragment; it stays null until the first reload,
     * and that null is what makes needsReload return true on the first call.
     */
    private var childFragment: Fragment? = null

    /**
     * Identifier of the product the child was built for; needsReload overwrites the initial
     * "default" on the first load, with null if there is no factory.
     */
    private var productKey: String? = "default"

    /**
     * The FeatureFlags state recorded at the last reload; it is -1 only until needsReload first
     * runs.
     */
    private var lastState = -1


    override fun onFragmentStart() {
        // When thunder is set and ThunderUtil.canDrop accepts the call, the body is skipped and
        // the dropped result is used instead; every method here opens with the same guard.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5740)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5740)
            return
        }
        ThunderUtil.canTrace(5740)
        super.onFragmentStart()

        // After 50 ms, refreshIfResumed updates the child only if the fragment is resumed at that
        // moment.
        HandlerUtil.getHandler().postDelayed({
            refreshIfResumed(this)
        }, 50)
    }

    override fun onAdvertiseUpdate() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5743)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5743)
            return
        }
        ThunderUtil.canTrace(5743)
        super.onAdvertiseUpdate()

        // updateFragment returns false only when arguments exist and nothing changed, so only a
        // kept child receives the advertise update; a freshly replaced child gets nothing, and
        // neither does the case with no arguments.
        if (!updateFragment()) {
            if (childFragment is HomeFragmentNew) {
                (childFragment as HomeFragmentNew).onAdvertiseUpdate()
            }
        }
    }

    private fun updateFragment(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5738)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 5738) as Boolean
        }
        ThunderUtil.canTrace(5738)
        // With no arguments there is nothing to build a child from; true is returned without
        // loading, which also stops onAdvertiseUpdate from passing the update on.
        val args = arguments ?: return true

        if (needsReload(nullableProductFactory)) {
            replaceChildFragment(args)
            return true
        }
        return false
    }

    // Reload when the product changed or the home state flipped since the last load
    private fun needsReload(f: ProductFactory?): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(f), classes, this, thunder, false, 5742)) {
                return ThunderUtil.drop(arrayOf<Any?>(f), classes, this, thunder, false, 5742) as Boolean
            }
        }
        ThunderUtil.canTrace(5742)
        // This check writes state as it runs: productKey and lastState are stored, so calling it
        // again right after a change returns false. With no child yet, it only records both values
        // and returns true.
        return if (childFragment == null) {
            productKey = f?.getIdentifier()
            lastState = FeatureFlags.getState()
            true
        } else {
            // A null factory gives a null identifier, so a null productKey compared with it counts
            // as unchanged.
            val productChanged = productKey != f?.getIdentifier()
            // This parses as (lastState xor state) == 1. For example, lastState 0 and state 1 give
            // 1 and cause a reload, equal states give 0, and 0 against 2 gives 2, which is not
            // counted.
            val stateChanged = lastState xor FeatureFlags.getState() == 1

            if (stateChanged) {
                lastState = FeatureFlags.getState()
            }

            if (productChanged) {
                productKey = f?.getIdentifier()
            }

            productChanged || stateChanged
        }
    }

    /**
     * The fragment is passed explicitly and the hook gets a null target; the isResumed check drops
     * the delayed update if the fragment is not resumed when the post runs.
     */
    private fun refreshIfResumed(fragment: HomeFragmentContainer) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(HomeFragmentContainer::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(fragment), classes, null, thunder, true, 5748)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fragment), classes, null, thunder, true, 5748)
                return
            }
        }
        ThunderUtil.canTrace(5748)
        if (fragment.isResumed) {
            fragment.updateFragment()
        }
    }

    private fun replaceChildFragment(args: Bundle) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(args), classes, this, thunder, false, 5739)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(args), classes, this, thunder, false, 5739)
                return
            }
        }
        ThunderUtil.canTrace(5739)

        val ff = FeatureFlags
        // The helper is refreshed before the new child is built, but needsReload already stored
        // lastState from the value it read before this refresh.
        ff.refresh()

        try {
            val fm = childFragmentManager
            val transaction = fm.beginTransaction()

            // The child's arguments are the Bundle nested under "extra_fragment_args" in this
            // container's own arguments; they are null when that key is absent.
            val nnChildFragment = HomeFragmentNew::class.java.newInstance().apply {
                arguments = args.getParcelable<Bundle>("extra_fragment_args")
            }

            // This is assigned before the commit, so later needsReload calls treat this child as
            // loaded even when the commit below throws and the exception is only logged.
            childFragment = nnChildFragment

            // Using replace removes the previous child from R.id.layout_fragment in the same
            // transaction.
            transaction.replace(R.id.layout_fragment, nnChildFragment)
            transaction.commit()
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), classes, this, thunder, false, 5745)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState), classes, this, thunder, false, 5745) as View?
            }
        }
        ThunderUtil.canTrace(5745)
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(
                R.layout.fragment_product_container,
                container,
                false
        )
    }

    override fun onResume() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5741)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5741)
            return
        }
        ThunderUtil.canTrace(5741)
        super.onResume()

        // This runs on every resume; the first resume loads the child because childFragment is
        // still null.
        updateFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 5746)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 5746)
                return
            }
        }
        ThunderUtil.canTrace(5746)
        super.onViewCreated(view, savedInstanceState)

        ColorHelper.applyTo(view)
    }

    override fun onActivityVisibilityChanged(activity: Activity, visible: Boolean) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Activity::class.java, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity, visible), classes, this, thunder, false, 5747)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity, visible), classes, this, thunder, false, 5747)
                return
            }
        }
        ThunderUtil.canTrace(5747)
        // The event is passed on only when the current child implements the listener; with no
        // child it is dropped.
        if (childFragment is ActivityVisibilityListener) {
            (childFragment as ActivityVisibilityListener).onActivityVisibilityChanged(activity, visible)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(isVisibleToUser), classes, this, thunder, false, 5744)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(isVisibleToUser), classes, this, thunder, false, 5744)
                return
            }
        }
        ThunderUtil.canTrace(5744)
        super.setUserVisibleHint(isVisibleToUser)
        // The hint is copied to the child so the child follows this container's visibility;
        // nothing is copied while childFragment is null.
        childFragment?.userVisibleHint = isVisibleToUser
    }

    companion object {
        // Patch hook consulted by ThunderUtil before each method body
        @JvmField
        var thunder: Thunder? = null
    }
}
