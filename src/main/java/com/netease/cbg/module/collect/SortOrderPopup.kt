package com.netease.cbg.module.collect

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.models.SortOrder
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.widget.popup.BasePopupWindow

/** Told when another sort order was chosen in a SortOrderPopup. */
interface SortChangeListener {
    fun onSortChanged(changedSortOrder: SortOrder)
}

/**
 * The sort-order drop-down of the favourites page: the orders with the current one marked; a tap
 * on another order reports it and closes the popup.
 */
class SortOrderPopup(
    activity: Activity,
    private val current: SortOrder,
    private val orders: List<SortOrder>
) : BasePopupWindow(activity) {
    // no initializers: the base class builds the popup view before this class's fields are set
    private lateinit var root: FrameLayout
    private lateinit var list: LinearLayout
    private var listener: SortChangeListener? = null

    init {
        for (order in orders) {
            list.addView(createRow(order), LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 44f)))
        }
    }

    fun setOnSortChangeListener(listener: SortChangeListener) {
        this.listener = listener
    }

    private fun createRow(order: SortOrder): View {
        val row = TextView(context)
        row.text = order.name
        row.gravity = Gravity.CENTER_VERTICAL
        val padding = DimenUtils.dpToPx(context, 16f)
        row.setPadding(padding, 0, padding, 0)
        val selected = order.field == current.field
        row.isSelected = selected
        row.setTextColor(CbgSkinUtil.getColor(context, if (selected) R.color.colorPrimary else R.color.textColor))
        row.setOnClickListener {
            if (!selected) listener?.onSortChanged(order)
            dismiss()
        }
        return row
    }

    override fun onCreatePopupView(): View {
        list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(CbgSkinUtil.getColor(context, R.color.contentAreaColor))
        root = FrameLayout(context)
        root.setBackgroundColor(0x66000000)
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun initAnimView(): View = list

    override fun getClickToDismissView(): View = root
}
