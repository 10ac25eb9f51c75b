/*
 * Shows a grid of hot-service advertisement entries on the new home page, read from the current
 * product's configuration under a key given at creation. refreshView is the single drawing path.
 * It reloads the column and row counts from product config, fetches and orders the advertisements,
 * and then sizes the GridView. When the items fit on one page the grid fills the screen width;
 * otherwise it grows wider than the screen and scrolls horizontally with an indicator. Refreshes
 * run from initViewHolder, from create, and whenever the home_advertise_update event fires; the
 * lateinit views must be assigned by initViewHolder before any refresh.
 */
package com.netease.cbg.viewholder.newhome

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import com.netease.cbg.R
import com.netease.cbg.adapter.HomeEntranceAdapter as HomeHotServiceAdapter
import com.netease.cbg.common.ProductConfigRegistry
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.cbgbase.utils.ViewUtils
import com.netease.xyqcbg.widget.AutoIndicatorView
import com.netease.xyqcbg.widget.HomeEntranceHorizontalSv
import com.netease.cbg.viewholder.EntranceListUtils
import com.netease.cbgbase.utils.DensityUtil as LaDensityUtil
import com.netease.cbg.tracker.widget.ExposureManager as ExposureHelper

/**
 * sociateKey selects which advertisement list is read from the product config registry.
 */
class HomeHotServiceViewHolder(view: View, private val sociateKey: String) : AbsViewHolder(view) {
    private lateinit var _homeEntranceScrollView: HomeEntranceHorizontalSv
    private lateinit var _indicatorContainer: AutoIndicatorView
    private lateinit var _gvHomeHotService: GridView
    private lateinit var _homeHotServiceAdapter: HomeHotServiceAdapter
    /**
     * columnCount is the number of columns visible across one screen width, and rowCount is the
     * number of grid rows; both are reset by the load methods on every refresh.
     */
    private var columnCount = 0
    private var rowCount = 2

    override fun initViewHolder() {
        super.initViewHolder()
        _homeEntranceScrollView = findViewById(R.id.sv_home_hot_service) as HomeEntranceHorizontalSv
        _indicatorContainer = findViewById(R.id.ai_home_hot_service) as AutoIndicatorView
        _gvHomeHotService = findViewById(R.id.gv_home_hot_service) as GridView
        _homeHotServiceAdapter = HomeHotServiceAdapter(mContext)
        refreshView()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Rebuilds the grid when the home advertisement data changes, without recreating the
        // holder.
        register("home_advertise_update") { _: String? ->
            refreshView()
        }
    }

    private fun refreshView() {
        // The counts must be loaded before sortAdvertises, which passes them on for the horizontal
        // ordering.
        loadColumnCount()
        loadRowCount()
        if (sociateKey == null) {
            setVisibility(View.GONE, mView)
        } else {
            // The list is null when there is no current product or no advertisements under the
            // key; toMutableList gives a list that can be sorted in place.
            val list = ProductFactory.getCurrentProduct()?.let { ProductConfigRegistry.forProduct(it).getAdvertises(sociateKey)?.toMutableList() }
            if (list.isNullOrEmpty()) {
                setVisibility(View.GONE, mView)
            } else {
                setVisibility(View.VISIBLE, mView)
                _homeHotServiceAdapter.setDatas(sortAdvertises(list))
                _gvHomeHotService.adapter = _homeHotServiceAdapter
                // The available width is the screen width minus the holder's horizontal padding.
                val width = ScreenUtil.getScreenWidth(mContext) - (mView.paddingStart + mView.paddingEnd)
                // More items than one page holds (columnCount × rowCount, e.g. 5 × 2 = 10) switch
                // to the scrolling layout.
                if (_homeHotServiceAdapter.datas.size > columnCount * rowCount) {
                    // The local columnCount below shadows the field; for example, 13 items over 2
                    // rows need (13 + 1) / 2 = 7 columns.
                    val size = _homeHotServiceAdapter.datas.size
                    // Columns needed to spread all items over rowCount rows
                    val columnCount = (size + rowCount - 1) / rowCount
                    _indicatorContainer.visibility = View.VISIBLE
                    // The indicator line shrinks as the column count grows: with 7 columns it is
                    // 40dp / 7 × 3, about 17dp in pixels.
                    _indicatorContainer.setLineWidth(DensityUtil.dp2px(mContext, 40.0f) / columnCount * 3.0f)
                    _indicatorContainer.setLineStroke(DensityUtil.dp2px(mContext, 4.0f).toFloat())
                    _indicatorContainer.updateView(0.0f, 0.0f)
                    _homeEntranceScrollView.setAutoIndicatorViewInfo(_indicatorContainer, ScreenUtil.getScreenWidth(mContext).toFloat(), size)
                    // Every scroll reruns the exposure check, so entries that scroll into view are
                    // counted as shown.
                    _homeEntranceScrollView.scrollViewListener = (object : HomeEntranceHorizontalSv.ScrollViewListener {
                        override fun onScrollChanged(left: Int, t: Int, oldleft: Int, oldt: Int) {
                            ExposureHelper.getInstance().checkExposure(_homeEntranceScrollView.context, _homeEntranceScrollView)
                        }

                        override fun onTouchEvent(ev: MotionEvent?): Boolean {
                            return false
                        }
                    })
                    val columnIndex = columnCount / this.columnCount
                    val columnTail = columnCount % this.columnCount
                    val layoutParams = _gvHomeHotService.layoutParams
                    // Each column keeps the width of one on-screen column, so the grid extends
                    // past the screen: 1000 px wide, 5 visible columns and 7 needed gives 1000 / 5
                    // × 7 = 1400 px.
                    layoutParams.width = (width / this.columnCount.toDouble() * columnCount).toInt()
                    _gvHomeHotService.layoutParams = layoutParams
                    _gvHomeHotService.numColumns = columnCount
                    _gvHomeHotService.requestLayout()
                    _gvHomeHotService.invalidate()
                } else {
                    // With one page or fewer, the grid fits the available width using the
                    // configured column count.
                    val layoutParams = _gvHomeHotService.layoutParams
                    layoutParams.width = width
                    _gvHomeHotService.layoutParams = layoutParams
                    _gvHomeHotService.numColumns = this.columnCount
                    _gvHomeHotService.requestLayout()
                    _gvHomeHotService.invalidate()
                }
                _homeHotServiceAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun loadColumnCount() {
        // The column count defaults to 5, and a positive config value can only raise it, never
        // lower it.
        columnCount = 5
        if (ProductFactory.getCurrentProduct() != null) {
            if (ProductFactory.getCurrentProduct().getConfig().homeHotServiceColumnCount.value()
                    .toInt() > 0
            ) {
                columnCount = columnCount.coerceAtLeast(
                    ProductFactory.getCurrentProduct().getConfig().homeHotServiceColumnCount.value().toInt()
                )
            }
        }
    }

    private fun loadRowCount() {
        // The row count defaults to 2, and any positive config value replaces it, including 1.
        rowCount = 2
        if (ProductFactory.getCurrentProduct() != null) {
            if (ProductFactory.getCurrentProduct().getConfig().homeHotServiceRowCount.value()
                    .toInt() > 0
            ) {
                rowCount = ProductFactory.getCurrentProduct().getConfig().homeHotServiceRowCount.value().toInt()
            }
        }
    }

    /**
     * Returns an empty list for empty input. Otherwise it sorts ascending by position, with a
     * missing position counted as 0, and hands the list and the current counts to
     * EntranceListUtils.
     */
    private fun sortAdvertises(list: MutableList<Advertise>): List<Advertise> {
        if (CollectionUtils.isEmpty(list)) {
            return ArrayList()
        }
        list.sortWith(Comparator { o1: Advertise?, o2: Advertise? ->
            readPosition(o1!!) - readPosition(o2!!)
        })
        return EntranceListUtils.sortHorizontalScrollList(list, columnCount, rowCount)
    }

    companion object {
        private fun readPosition(advertise: Advertise): Int {
            return advertise.extraConfig.optInt("position", 0)
        }

        /**
         * Inflates the layout, wraps it with 16dp left and top padding, and refreshes once before
         * returning; an info value that is not a String falls back to the "home_hot_service" key.
         */
        fun create(group: ViewGroup, info: Any?): HomeHotServiceViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.layout_new_home_hot_service, group, false)
            val sociateKey = if (info is String) info else "home_hot_service"
            val pLeft = LaDensityUtil.dp2px(16)
            val layout = ViewUtils.wrapViewWithPadding(
                view,
                ViewUtils.Padding(pLeft, LaDensityUtil.dp2px(16), 0, 0)
            )
            val holder =
                HomeHotServiceViewHolder(layout, sociateKey)
            holder.refreshView()
            return holder
        }
    }
}
