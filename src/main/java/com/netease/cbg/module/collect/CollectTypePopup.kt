package com.netease.cbg.module.collect

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbgbase.widget.popup.BasePopupWindow
import com.netease.xyqcbg.adapter.MultiItemTypeAdapter
import com.netease.xyqcbg.model.MultiItemType

/**
 * The goods-type drop-down of the xyq favourites page: the types as a single-choice list; a tap
 * reports the chosen position and type and closes the popup.
 */
class CollectTypePopup(activity: Activity, private val types: List<MultiItemType>) : BasePopupWindow(activity) {
    // no initializers: the base class may build the popup view before this class's fields are set
    private lateinit var listView: RecyclerView
    private lateinit var adapter: MultiItemTypeAdapter
    private lateinit var root: FrameLayout
    private var onTypeSelected: ((Int, MultiItemType?) -> Unit)? = null

    init {
        adapter = MultiItemTypeAdapter(context, types)
        adapter.setOnItemClickListener { _, _, position ->
            onTypeSelected?.invoke(position, types.getOrNull(position))
            dismiss()
        }
        list().adapter = adapter
    }

    private fun list(): RecyclerView {
        if (!::listView.isInitialized) {
            listView = RecyclerView(context)
            listView.layoutManager = LinearLayoutManager(context)
            listView.setBackgroundColor(CbgSkinUtil.getColor(context, R.color.contentAreaColor))
            // the list sits on a dimmed space that closes the popup when tapped
            root = FrameLayout(context)
            root.setBackgroundColor(0x66000000)
            root.addView(listView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return listView
    }

    fun setSelectedIndex(index: Int) {
        adapter.setSelectIndex(index)
        adapter.notifyDataSetChanged()
    }

    fun setOnTypeSelectedListener(listener: (Int, MultiItemType?) -> Unit) {
        onTypeSelected = listener
    }

    override fun onCreatePopupView(): View {
        list()
        return root
    }

    override fun initAnimView(): View = list()

    override fun getClickToDismissView(): View = popupWindowView
}
