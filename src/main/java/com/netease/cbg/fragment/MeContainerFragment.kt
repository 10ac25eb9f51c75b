/*
 * Hosts one child NewMeFragmentV2 and replaces it when no child exists yet or the product
 * identifier differs from productKey. onViewCreated, onFragmentResume and a 50 ms delayed
 * refreshIfResumed posted from onFragmentStart all go through updateFragment, which records
 * productKey and then calls replaceChildFragment. needsReload only reads state, so
 * onFragmentResume can ask it first and flag the outgoing child with setWillBeDestroy before
 * updateFragment checks again and replaces that child. When an activity is attached, each
 * replacement also reports through DevTracker which factory case it took. Each method first lets
 * the companion thunder hook skip its body through ThunderUtil.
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
import com.netease.cbg.fragments.MeFragment as NewMeFragmentV2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.BaseFragment
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.helper.DevTracker

class MeContainerFragment : BaseHomeFragment(), ActivityVisibilityListener {

    /**
     * This is set by replaceChildFragment and is null until the first replacement, which makes
     * needsReload return true.
     */
    private var childFragment: Fragment? = null

    /**
     * updateFragment writes this from mProductFactory just before each replacement.
     */
    private var productKey: String? = "default"

    private fun needsReload(f: ProductFactory?): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(f), classes, this, thunder, false, 5835)) {
                return ThunderUtil.drop(arrayOf<Any?>(f), classes, this, thunder, false, 5835) as Boolean
            }
        }
        ThunderUtil.canTrace(5835)
        // The check has no side effects, so calling it twice during onFragmentResume changes
        // nothing. A null factory gives a null identifier, which differs from the initial
        // "default".
        return childFragment == null || productKey != f?.getIdentifier()
    }

    private fun refreshIfResumed(fragment: MeContainerFragment) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(MeContainerFragment::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(fragment), classes, null, thunder, true, 5840)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(fragment), classes, null, thunder, true, 5840)
                return
            }
        }
        ThunderUtil.canTrace(5840)
        // This skips the delayed update when the fragment is not resumed 50 ms after
        // onFragmentStart.
        if (fragment.isResumed) {
            fragment.updateFragment()
        }
    }

    private fun replaceChildFragment(args: Bundle) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(args), classes, this, thunder, false, 5831)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(args), classes, this, thunder, false, 5831)
                return
            }
        }
        ThunderUtil.canTrace(5831)

        val fm = childFragmentManager
        val transaction = fm.beginTransaction()

        // Both branches build a NewMeFragmentV2; whether mProductFactory is null only changes the
        // value reported below.
        val nnChildFragment = if (mProductFactory == null) {
            NewMeFragmentV2::class.java.newInstance()
        } else {
            NewMeFragmentV2::class.java.newInstance()
        }

        childFragment = nnChildFragment

        // The report is sent only while attached to an activity, with state "1" when there is no
        // product factory and "3" when there is one.
        activity?.let {
            val extraData = hashMapOf<String, String>()
            if (mProductFactory == null) {
                extraData["dev_NewMeFragment_state"] = "1"
            } else {
                extraData["dev_NewMeFragment_state"] = "3"
            }
            DevTracker.report(it, extraData)
        }

        // beginTransaction and the report above run outside this try, so only failures while
        // setting arguments, replacing or committing are caught and logged.
        try {
            childFragment?.let {
                // The arguments come from the Bundle nested under "extra_fragment_args" and are
                // null when that key is absent.
                it.arguments = args.getParcelable<Bundle>("extra_fragment_args")
                transaction.replace(R.id.layout_fragment, it)
            }

            transaction.commit()
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
    }

    override fun onFragmentStart() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5832)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5832)
            return
        }
        ThunderUtil.canTrace(5832)
        super.onFragmentStart()

        HandlerUtil.getHandler().postDelayed({
            refreshIfResumed(this)
        }, 50)
    }

    override fun onAdvertiseUpdate() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5836)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5836)
            return
        }
        ThunderUtil.canTrace(5836)
        // Only the base behaviour runs here; nothing is passed on to the child.
        super.onAdvertiseUpdate()
    }

    private fun updateFragment(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5830)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 5830) as Boolean
        }
        ThunderUtil.canTrace(5830)
        // With no arguments, nothing is loaded and true is returned.
        val args = arguments ?: return true

        if (needsReload(nullableProductFactory)) {
            // productKey comes from mProductFactory, while needsReload was asked with
            // nullableProductFactory. It must be stored before the replacement so that the next
            // needsReload call compares against the new product.
            productKey = mProductFactory?.getIdentifier()
            replaceChildFragment(args)
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), classes, this, thunder, false, 5838)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState), classes, this, thunder, false, 5838) as View?
            }
        }
        ThunderUtil.canTrace(5838)
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(
            R.layout.fragment_product_container,
            container,
            false
        )
    }

    override fun onFragmentResume() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5834)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 5834)
            return
        }
        ThunderUtil.canTrace(5834)
        super.onFragmentResume()

        // This is asked before updateFragment so the child about to be replaced can be flagged
        // with setWillBeDestroy first; updateFragment then makes its own needsReload call.
        val reload = needsReload(mProductFactory)
        val fragmentById = childFragmentManager.findFragmentById(R.id.layout_fragment)
        // Only a BaseFragment child can be flagged; findFragmentById returns null while nothing is
        // placed in the container.
        if (reload && fragmentById is BaseFragment) {
            fragmentById.setWillBeDestroy()
        }
        updateFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 5833)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 5833)
                return
            }
        }
        ThunderUtil.canTrace(5833)
        super.onViewCreated(view, savedInstanceState)
        // The child loads as soon as the view exists, without waiting for a resume.
        updateFragment()
    }

    override fun onActivityVisibilityChanged(activity: Activity, visible: Boolean) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Activity::class.java, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity, visible), classes, this, thunder, false, 5839)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity, visible), classes, this, thunder, false, 5839)
                return
            }
        }
        ThunderUtil.canTrace(5839)
        // The event is passed on only when the current child implements the listener; with no
        // child it is dropped.
        if (childFragment is ActivityVisibilityListener) {
            (childFragment as ActivityVisibilityListener).onActivityVisibilityChanged(activity, visible)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(isVisibleToUser), classes, this, thunder, false, 5837)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(isVisibleToUser), classes, this, thunder, false, 5837)
                return
            }
        }
        ThunderUtil.canTrace(5837)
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
