/*
 * Hosts an AdvancedFilterView whose search mode is chosen by the "key_type" argument that
 * newInstance stores: "equip" gives mode 0 with the equip search config, "lingshi" gives mode 1
 * with the lingshi config. The calls run in order: newInstance builds the fragment, onCreateView
 * inflates the layout, onViewCreated runs initFilterView, and setUserVisibleHint re-applies the
 * mode once the view exists. Every method first asks ThunderUtil whether the shared companion
 * thunder should take the call. If so, it returns what drop or dropVoid gives and skips its own
 * body.
 */
package com.netease.cbg.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.BaseFragment
import com.netease.xyqcbg.widget.AdvancedFilterView
import com.netease.cbg.config.FilterConfig

class WjdEquipFragment : BaseFragment() {
    /**
     * Assigned only in initFilterView, so setUserVisibleHint checks isInitialized: the hint can
     * arrive before onViewCreated.
     */
    private lateinit var filterView: AdvancedFilterView

    private fun initFilterView() {
        // When thunder is set and canDrop agrees, dropVoid handles the call and filterView stays
        // unassigned.
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 6046)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 6046);
            return;
        }
        ThunderUtil.canTrace(6046);
        filterView = findViewById(R.id.filterview);
        // The view pulls its config through getFilterConfig each time it asks, rather than
        // receiving one fixed object now.
        filterView.setFilterConfigGetter {
            return@setFilterConfigGetter getFilterConfig();
        }
        // Null arguments or any other key_type make both TextUtils.equals checks false, so init
        // and setFilterConfig are never called.
        if (TextUtils.equals(arguments?.getString("key_type"), "equip")) {
            filterView.init(ProductFactory.getCurrentProduct(), "use_type_xyq_wjd_equip", 0);
            filterView.setFilterConfig("overall_wjd_equip_search");
        } else if (TextUtils.equals(arguments?.getString("key_type"), "lingshi")) {
            filterView.init(ProductFactory.getCurrentProduct(), "use_type_xyq_wjd_equip", 1);
            filterView.setFilterConfig("overall_wjd_lingshi_search");
        }
    }

    /**
     * Gives the cast result of drop when the override applies, otherwise the current product's
     * filter config.
     */
    private fun getFilterConfig(): FilterConfig {
        return if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, null, thunder, true, 6047)) {
            ThunderUtil.drop(arrayOfNulls<Any>(0), null, null, thunder, true, 6047) as FilterConfig;
        } else {
            ThunderUtil.canTrace(6047);
            ProductFactory.getCurrentProduct().getFilterConfig();
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(inflater, container, savedInstanceState), arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), this, thunder, false, 6043)) {
            return ThunderUtil.drop(arrayOf(inflater, container, savedInstanceState), arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), this, thunder, false, 6043) as View;
        }
        ThunderUtil.canTrace(6043);
        // Passing false for attachToRoot returns the inflated layout without adding it to
        // container.
        return inflater.inflate(R.layout.fragment_wjd_equip, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(view, savedInstanceState), arrayOf(View::class.java, Bundle::class.java), this, thunder, false, 6044)) {
            ThunderUtil.dropVoid(arrayOf(view, savedInstanceState), arrayOf(View::class.java, Bundle::class.java), this, thunder, false, 6044);
            return;
        }
        ThunderUtil.canTrace(6044);
        super.onViewCreated(view, savedInstanceState);
        // Runs after the layout from onCreateView is in place, since initFilterView looks up
        // R.id.filterview.
        initFilterView();
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(isVisibleToUser), arrayOf(Boolean::class.java), this, thunder, false, 6045)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(isVisibleToUser), arrayOf(Boolean::class.java), this, thunder, false, 6045);
            return;
        }
        ThunderUtil.canTrace(6045);
        super.setUserVisibleHint(isVisibleToUser)
        // Uses the same mode numbers as initFilterView (equip 0, lingshi 1). Other types leave the
        // search type unchanged.
        if (isVisibleToUser && this::filterView.isInitialized) {
            if (TextUtils.equals(arguments?.getString("key_type"), "equip")) {
                filterView.setSearchType(0);
            } else if (TextUtils.equals(arguments?.getString("key_type"), "lingshi")) {
                filterView.setSearchType(1);
            }
        }
    }

    companion object {

        @JvmField
        var thunder: Thunder? = null;
        fun newInstance(type: String): WjdEquipFragment {
            // Inside the companion, this is the companion object, not a fragment.
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(type), arrayOf<Class<*>>(String::class.java), this, thunder, false, 6048))
                return ThunderUtil.drop(arrayOf<Any>(type), arrayOf<Class<*>>(String::class.java), this, thunder, false, 6048) as WjdEquipFragment
            ThunderUtil.canTrace(6048)
            val fragment = WjdEquipFragment()
            val bundle = Bundle()
            // Read back under the same key by initFilterView and setUserVisibleHint.
            bundle.putString("key_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
