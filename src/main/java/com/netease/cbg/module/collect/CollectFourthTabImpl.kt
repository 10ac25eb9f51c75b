/*
 * Drives the fourth tab of the favourites page as a filter toggle. Clicking the tab either
 * dismisses an open FilterPopupWindow or loads filters and shows it. Picking a search key in the
 * popup updates the tab label, merges the key's params into filterParams and calls
 * onAllTypeChange, and getValue exposes that same JSON object. The popup is built once, after the
 * product's filter manager answers through FilterCallback, and is reused after that; its dismiss
 * listener restores the tab's unselected look. Each class lets a Thunder on its own companion take
 * a call first.
 */
package com.netease.cbg.module.collect

import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbg.module.collect.CollectFourthTab as JsonValueProvider
import com.netease.cbg.common.Callback2 as BooleanCallback
import org.json.JSONObject
import com.netease.cbg.module.collect.FilterItem
import com.netease.cbg.module.collect.FilterPopupWindow

/**
 * 收藏页的第四栏
 */
class CollectFourthTabImpl(
    tabView: View,
    private val productFactory: ProductFactory,
    private val onAllTypeChange: () -> Unit,
) : AbsViewHolder(tabView), JsonValueProvider {

    /**
     * The !! operators make construction fail at once if the tab layout lacks either view.
     */
    private val allTypeText: TextView = tabView.findViewById<TextView>(R.id.tv_all_type)!!
    private val allTypeArrow: ImageView = tabView.findViewById<ImageView>(R.id.iv_all_type_arrow)!!
    private var filterPopup: FilterPopupWindow? = null
    /**
     * filterParams is assigned once in init and never replaced, so getValue always returns this
     * same object. Later merges in applySearchKey are therefore visible to anyone holding an
     * earlier result.
     */
    private var filterParams: JSONObject

    init {
        allTypeText.text = ""
        // The click is routed through the companion's onTabClick, which toggles the popup.
        tabView.setOnClickListener {
            onTabClick(this, it)
        }
        filterParams = JSONObject()
    }

    /**
     * Only asks the filter manager to load filters. The popup is shown later by FilterCallback
     * when the result arrives, not here.
     */
    private fun showFilterPopup() {
        thunder?.let { t ->
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, t, false, 6737)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 6737)
                return
            }
        }
        ThunderUtil.canTrace(6737)
        val callback = FilterCallback(this)
        productFactory.getFilterManager().loadFilters(callback)
    }

    override fun getValue(): JSONObject {
        return filterParams
    }

    private class FilterCallback(private val impl: CollectFourthTabImpl) : BooleanCallback<Any?> {
        override fun onResult(result: Any?) {
            val success = result as Boolean
            showPopup(success)
        }

        private fun showPopup(success: Boolean) {
            thunder?.let { t ->
                val argTypes = arrayOf<Class<*>>(java.lang.Boolean.TYPE)
                if (ThunderUtil.canDrop(arrayOf<Any?>(success), argTypes, this, t, false, 6739)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(success), argTypes, this, thunder, false, 6739)
                    return
                }
            }
            ThunderUtil.canTrace(6739)
            // Without a context there is no Activity to build the popup on, so the method does
            // nothing.
            val activity = impl.mContext as Activity? ?: return
            val itemList: List<FilterItem?> = impl.productFactory.getFilterManager().getFilterItems()
            // If there are no filter items, no popup opens and the tab keeps its current look.
            if (itemList.isNotEmpty()) {
                // The popup is created only on first use, so later openings reuse the items and
                // offset taken at that time.
                if (impl.filterPopup == null) {
                    val popupOffset = FilterPopupWindow.calcPopupOffset(impl.mView, activity)
                    val filterPopup = FilterPopupWindow(
                        activity,
                        itemList,
                        popupOffset,
                        "key_equip_filter_favor"
                    )
                    val searchKeyHandler = SearchKeyHandler(impl)
                    filterPopup.setOnSearchKeyChange(searchKeyHandler)
                    // Every dismiss runs resetTabState, which undoes the selected look set below.
                    filterPopup.setOnDismissListener { resetTabState(impl) }
                    impl.filterPopup = filterPopup
                }
                impl.filterPopup?.showAsDropDown(impl.mView)
                // Selected state, bold text and an up arrow mark the tab as open until
                // resetTabState runs.
                impl.allTypeText.isSelected = true
                impl.allTypeText.setTypeface(Typeface.DEFAULT_BOLD)
                impl.allTypeArrow.setImageResource(R.drawable.icon_arrow_up_red)
            }
        }

        private fun resetTabState(impl: CollectFourthTabImpl) {
            thunder?.let { t ->
                val argTypes = arrayOf<Class<*>>(CollectFourthTabImpl::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(impl), argTypes, null, t, true, 6740)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(impl), argTypes, null, thunder, true, 6740)
                    return
                }
            }
            ThunderUtil.canTrace(6740)
            impl.allTypeText.isSelected = false
            impl.allTypeText.setTypeface(Typeface.DEFAULT)
            impl.allTypeArrow.setImageResource(R.drawable.icon_arrow_down_gray)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    private class SearchKeyHandler(private val impl: CollectFourthTabImpl) : (FilterPopupWindow.SearchKey) -> Unit {
        override fun invoke(p1: FilterPopupWindow.SearchKey) {
            applySearchKey(p1)
        }

        private fun applySearchKey(searchKey: FilterPopupWindow.SearchKey) {
            thunder?.let { t ->
                val argTypes = arrayOf<Class<*>>(FilterPopupWindow.SearchKey::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(searchKey), argTypes, this, t, false, 6741)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(searchKey), argTypes, this, thunder, false, 6741)
                    return
                }
            }
            ThunderUtil.canTrace(6741)
            // The search key's label is shown only when its keyword is not empty.
            impl.allTypeText.text = if (TextUtils.isEmpty(searchKey.keyword)) "" else searchKey.label
            // Params are merged, not replaced: keys from earlier picks stay unless the new key
            // list overwrites them. For example, picking {a:1} and then {b:2} leaves {a:1,b:2}.
            // Under org.json, putting a null value removes that key.
            val itr = searchKey.params.keys.iterator()
            while (itr.hasNext()) {
                val key = itr.next()
                impl.filterParams.put(key, searchKey.params[key])
            }
            // onAllTypeChange runs after the merge, so the callback sees the updated filterParams
            // through getValue.
            impl.onAllTypeChange.invoke()
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        private fun onTabClick(impl: CollectFourthTabImpl, view: View) {
            thunder?.let { t ->
                val argTypes = arrayOf<Class<*>>(CollectFourthTabImpl::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(impl, view), argTypes, null, t, true, 6738)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(impl, view), argTypes, null, thunder, true, 6738)
                    return
                }
            }
            ThunderUtil.canTrace(6738)
            // The same tab click toggles the popup: if it is showing it is dismissed, otherwise
            // filters are loaded and the popup is shown.
            if (impl.filterPopup?.isShowing == true) {
                impl.filterPopup?.dismiss()
            } else {
                impl.showFilterPopup()
            }
        }
    }
}
