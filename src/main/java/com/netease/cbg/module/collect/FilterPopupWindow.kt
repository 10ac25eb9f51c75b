package com.netease.cbg.module.collect

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbgbase.util.DimenUtils

/** One entry of the product's filter config (FilterConfig.getFilterItems): "key", "name", ... */
typealias FilterItem = Map<String, String>

/**
 * The "all types" drop-down of the favourites page: the product's filter items as a list under
 * the tab; a tap hands the chosen item on as a SearchKey and closes the list. The chosen key is
 * kept under settingKey so the list shows it next time.
 */
class FilterPopupWindow(
    private val activity: Activity,
    private val items: List<FilterItem?>,
    popupHeight: Int,
    private val settingKey: String
) : PopupWindow(activity) {

    /** The chosen filter: its key (empty for all), the label shown on the tab, the request params. */
    class SearchKey(val keyword: String?, val label: String, val params: Map<String, String>)

    private var onSearchKeyChange: ((SearchKey) -> Unit)? = null
    private val prefs = activity.getSharedPreferences("filter_popup", Activity.MODE_PRIVATE)

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = if (popupHeight > 0) popupHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0x66000000))
        contentView = createContent()
    }

    fun setOnSearchKeyChange(listener: (SearchKey) -> Unit) {
        onSearchKeyChange = listener
    }

    private fun createContent(): View {
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(CbgSkinUtil.getColor(activity, R.color.contentAreaColor))
        val selected = prefs.getString(settingKey, "")
        addRow(list, "全部类型", "", selected.isNullOrEmpty())
        for (item in items) {
            val key = item?.get("key") ?: continue
            addRow(list, item["name"] ?: key, key, key == selected)
        }
        val scroll = ScrollView(activity)
        scroll.addView(list)
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // the dimmed space under the list closes it
        root.setOnClickListener { dismiss() }
        return root
    }

    private fun addRow(list: LinearLayout, name: String, key: String, selected: Boolean) {
        val row = TextView(activity)
        row.text = name
        row.gravity = Gravity.CENTER_VERTICAL
        row.textSize = 14f
        row.isSelected = selected
        row.setTextColor(if (selected) CbgSkinUtil.getColor(activity, R.color.colorPrimary) else CbgSkinUtil.getColor(activity, R.color.textColor))
        val padding = DimenUtils.dpToPx(activity, 16f)
        row.setPadding(padding, 0, padding, 0)
        row.setOnClickListener {
            prefs.edit().putString(settingKey, key).apply()
            val params = if (key.isEmpty()) emptyMap() else mapOf("search_type" to key)
            onSearchKeyChange?.invoke(SearchKey(key, name, params))
            dismiss()
        }
        list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(activity, 44f)))
    }

    companion object {
        /** The height left under the anchor on the screen, which the list and its dimmed space fill. */
        fun calcPopupOffset(anchor: View, activity: Activity): Int {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            val screenHeight = activity.window.decorView.height
            return screenHeight - location[1] - anchor.height
        }
    }
}
