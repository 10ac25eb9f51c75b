/*
 * Draws a fast-sell scatter chart and its axis labels from a list of points. bindPoints finds the
 * impression and price ranges, shifts each point in place so both axes start near zero, selects
 * the current equip and writes the range labels and a config tip. A FastSellPoint sent under the
 * rv_select_pos key later moves the selection to a matching point. bindPoints must run before any
 * such event, since the handler reads chartView.
 */
package com.netease.cbg.viewholder.fastsell

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.netease.cbg.R.id as ViewIds
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.FastSellPoint
import com.netease.cbg.widget.FastSellChartView
import com.netease.cbgbase.adapter.AbsViewHolder
import kotlin.math.abs

class ChatViewHolder(
    private val view: View,
    private val provider: ProductFactory?
) : AbsViewHolder(view) {

    /**
     * Assigned only in bindPoints; reading it earlier throws because it is lateinit.
     */
    lateinit var chartView: FastSellChartView

    override fun onViewCreate() {
        super.onViewCreate()
        // The handler gets this holder and the sent point, so it needs chartView already bound.
        register<FastSellPoint>(rvSelectPosKey) {
            selectMatchingPoint(this, it)
        }
    }

    /**
     * The list must not be empty, since its first price seeds the scan, and its points are changed
     * in place.
     */
    fun bindPoints(listFastSellPoint: List<FastSellPoint>) {
        chartView = view.findViewById<FastSellChartView>(ViewIds.chat_view)!!
        chartView.listFastSellPoint = listFastSellPoint
        var maxX = 0
        var minX = 0
        var maxY = listFastSellPoint[0].relatively_price
        var minY = 0
        // maxX and minX start at 0, so the impression range always includes zero; maxY ends as the
        // lowest price and minY as the highest, never below 0.
        listFastSellPoint.forEach {
            maxX = Math.max(it.relatively_impression, maxX)
            minX = Math.min(it.relatively_impression, minX)
            minY = Math.max(it.relatively_price,minY)
            maxY = Math.min(it.relatively_price,maxY)
        }
        val list = arrayListOf<FastSellPoint>()
        // With impressions from -20 to 80, diff is 100 and an impression of 30 becomes 30 + 20 +
        // 10 = 60.
        val diff = maxX - minX
        // Shift the points so that impressions start at zero with a 10% margin and prices start below the lowest one
        listFastSellPoint.forEachIndexed { index, point ->
            point.relatively_impression =
                (point.relatively_impression + abs(minX) + 0.1 * diff).toInt()
            // With a lowest price of 5, a price of 5 becomes -1 and 17 becomes 11.
            point.relatively_price = point.relatively_price - maxY - 1
            list.add(point)
            // If several points are the current equip, the last one's index stays selected.
            if (point.is_cur_equip) {
                chartView.selectPos = index
            }
        }
        // For impressions -20 to 80 this gives -30 and 90, so the labels read -30%, 30% and 90%.
        val realMinX = Math.floor(minX - diff * 0.1).toInt()
        val realMaxX = Math.floor(maxX + diff * 0.1).toInt()
        chartView.setDashColor(Color.BLACK)
        chartView.setLineType(2)
        // The padded impression span goes to setMaxY, and the price span, highest minus lowest,
        // goes to setMaxX.
        chartView.setMaxY(realMaxX - realMinX)
        val newMaxY = minY - maxY
        chartView.setMaxX(newMaxY)
        if (list.size > 0) {
            chartView.setChartFastSellPoints(list)
        } else {
            chartView.setChartFastSellPoints(listFastSellPoint as ArrayList<FastSellPoint>)
        }
        val tvHighExposure = view.findViewById<TextView>(ViewIds.tv_high_exposure)!!
        val tvMidExposure = view.findViewById<TextView>(ViewIds.tv_mid_exposure)!!
        val tvLowExposure = view.findViewById<TextView>(ViewIds.tv_low_exposure)!!
        val tvHighPriceSell = view.findViewById<TextView>(ViewIds.tv_high_price_sell)!!
        val tvMidPriceSell = view.findViewById<TextView>(ViewIds.tv_mid_price_sell)!!
        val tvLowPriceSell = view.findViewById<TextView>(ViewIds.tv_low_price_sell)!!
        tvLowExposure.text = "${realMinX}%"
        tvHighExposure.text = "${realMaxX}%"
        tvMidExposure.text = "${(realMaxX + realMinX) / 2}%"
        // The price span is cut into six steps, with labels at steps 1, 3 and 5; prices 5 to 17
        // give steps of 2 and labels 7, 11 and 15.
        val every = newMaxY / 6f

        tvLowPriceSell.text = "高于${(maxY + every).toInt()}%出价"
        tvMidPriceSell.text = "高于${(maxY + every * 3).toInt()}%出价"
        tvHighPriceSell.text = "高于${(maxY + every * 5).toInt()}%出价"

        val tvExposureControlTip = view.findViewById<TextView>(ViewIds.tv_exposure_control_tip)!!
        // provider must be non-null here; an empty tip leaves the view's text unchanged.
        val controlTip = provider!!.config().exposureControlTip.value()

        if (!TextUtils.isEmpty(controlTip)) {
            tvExposureControlTip.text = controlTip
        }
    }
    companion object {
        private var selectPosKey = "select_pos"
        private var rvSelectPosKey = "rv_select_pos"

        fun getRvSelectPosKey(): String {
            return rvSelectPosKey
        }

        fun getSelectPosKey(): String {
            return selectPosKey
        }

        // Selects the chart point that is the current equip or has the same order number
        private fun selectMatchingPoint(holder: ChatViewHolder, point: FastSellPoint) {
            // Stops at the first item that matches either rule; with no match selectPos stays
            // unchanged.
            holder.chartView.listFastSellPoint.forEachIndexed { index, item ->
                if (point.is_cur_equip && point.is_cur_equip == (item as FastSellPoint).is_cur_equip) {
                    holder.chartView.selectPos = index
                    return
                }
                if (point.ordersn != null && (item as FastSellPoint).ordersn.equals(point.ordersn)) {
                    holder.chartView.selectPos = index
                    return
                }
            }
        }
    }


}
