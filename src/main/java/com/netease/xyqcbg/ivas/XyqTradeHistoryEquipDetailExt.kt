/*
 * Drives an equipment detail screen opened from a trade-history lookup. loadData asks
 * TradeHistoryHelper for the history, copies the first record's fid, eid and server id into the
 * activity, then loads that item's detail through CommonEquipDetailExt. The result reaches
 * onSuccess, which rebuilds the activity's equipment state through updateEquipData and wires the
 * cached timeline delegate, so tapping another record repeats the detail load. All state lives in
 * the activity's fields, which these methods overwrite in place. Page tracking is manual: onCreate
 * turns automatic tracking off, onSuccess starts the page and onPause ends it.
 */
package com.netease.xyqcbg.ivas

import android.os.Bundle
import android.view.View
import com.netease.cbg.models.EquipDetail
import com.netease.cbg.viewholder.equipdetail.delegate.BaseCardViewDelegate
import com.netease.cbg.viewholder.equipdetail.delegate.NormalTradeHistoryViewDelegate
import com.netease.loginapi.BaseEquipDetailExt
import com.netease.loginapi.CommonEquipDetailExt
import com.netease.loginapi.JsonUtils
import com.netease.loginapi.Logger
import com.netease.loginapi.TradeHistoryCache
import com.netease.cbg.tracker.TrackerManager
import com.netease.xyqcbg.activities.EquipDetailActivity
import com.netease.xyqcbg.ivas.model.TradeHistoryItem
import com.netease.xyqcbg.net.BaseResponseHandler
import com.netease.xyqcbg.statis.action.ScanAction

import org.json.JSONObject

class XyqTradeHistoryEquipDetailExt(val equipDetailActivity: EquipDetailActivity, mScanAction: ScanAction?) :
    BaseEquipDetailExt() {

    /**
     * Timeline view taken from TradeHistoryCache; it is set only when onSuccess calls
     * initHistoryViewDelegate.
     */
    private var historyViewDelegate: NormalTradeHistoryViewDelegate? = null
    /**
     * Created in loadData; because it is lateinit, reading it before loadData has run throws.
     */
    private lateinit var mTradeHistoryHelper: TradeHistoryHelper
    internal val commonEquipDetailExt = CommonEquipDetailExt(equipDetailActivity, mScanAction)

    internal fun enableShowHistoryDays(enable: Boolean) {
        // The flag is stored inverted: enable=true writes need_sale_days=false, which matches the
        // 0 sent in the request for an on-sale item.
        equipDetailActivity.mEquipData.put("need_sale_days", !enable)
    }

    private fun initHistoryViewDelegate() {
        val context = equipDetailActivity
        // The cast is to a non-null type, so a missing cache entry throws here; when called from
        // onSuccess, its catch shows the format-error toast.
        historyViewDelegate =
            TradeHistoryCache.getCacheData()["normal_equip_trade_history_time_line_view"] as NormalTradeHistoryViewDelegate

        historyViewDelegate?.apply {

            setOnHistoryItemClickListener { item ->
                val isOnSaleEquip = (item.status == 1) || (item.status == 2)
                context.mViewHolder.layoutOnSale.setVisibility(if (isOnSaleEquip) View.VISIBLE else View.GONE)
                // The tapped record's ids replace the activity's ids before the detail request is
                // made.
                context.mFid = item.fid
                context.mEid = item.eid
                context.mServerId = item.server_id
                val params = Bundle()
                params.putInt("need_sale_days", if (isOnSaleEquip) 0 else 1)
                commonEquipDetailExt.loadEquipDetail(params, object : BaseResponseHandler(context, true) {
                    override fun onSuccess(body: JSONObject) {
                        try {
                            // optJSONObject yields null when "equip" is absent, and passing null
                            // to the non-null parameter throws, which ends in the toast below.
                            updateEquipData(body.optJSONObject("equip"))
                            enableShowHistoryDays(isOnSaleEquip)
                            // The cache is refreshed only after the new data and the sale-days
                            // flag are in place.
                            TradeHistoryCache.update(context.mEquipData)
                        } catch (e: Exception) {
                            context.showToast("物品数据格式错误")
                        }

                    }
                })
            }
        }
    }

    internal fun onSuccess(body: JSONObject, map: HashMap<String, Any>, haveSaleDays: Boolean) {
        val context = equipDetailActivity
        try {
            // getJSONObject throws when "equip" is missing, so the catch shows the toast and none
            // of the later steps run.
            updateEquipData(body.getJSONObject("equip"))
            enableShowHistoryDays(haveSaleDays)
            context.setExtraData(map)
            // The delegate and its click handler are wired only after the first detail load
            // succeeds.
            initHistoryViewDelegate()

            (TradeHistoryCache.getCacheData()["normal_equip_status_info_view"] as BaseCardViewDelegate?)?.refresh()
            // Tracking starts only after the data is applied, so the tracked fid, kindid and
            // status come from the new EquipDetail.
            trackPageEnter()
        } catch (e: Exception) {
            e.printStackTrace()
            context.showToast("物品数据格式错误")
        }

    }

    private fun trackPageEnter() {
        val context = equipDetailActivity
        val params = mapOf(
            "fid" to context.mFid, "kindid" to context.mEquipDetail.kindid.toString(),
            "equip_status" to context.mEquipDetail.status.toString()
        )
        TrackerManager.getInstance().trackPageStart(context, "成交查询_查询结果页", true, params)
    }

    private fun trackPageExit() {
        TrackerManager.getInstance().trackPageEnd(equipDetailActivity)
    }

    internal fun updateEquipData(equipData: JSONObject) {
        val context = equipDetailActivity
        // Set before the object becomes the activity's data, so every stored equip object carries
        // has_trade_history=false.
        equipData.put("has_trade_history", false)//历史交易
        context.mEquipData = equipData
        val role_limit_attention = context.mEquipData.optJSONObject("role_limit_attention")
        role_limit_attention?.let {
            // mHasGradeLimit keeps its previous value when role_limit_attention is absent.
            context.mHasGradeLimit = it.optBoolean("has_grade_limit", false)
        }
        // Parsing happens after mEquipData is replaced, and the views are refreshed last, once fid
        // and the loading flag describe the new item.
        context.mEquipDetail = EquipDetail.parse(context.mEquipData)
        context.mFid = context.mEquipDetail.fid
        context.mIsLoading = false
        context.refreshEquipView()
        context.updateActionViews()
    }

    override fun loadData() {
        val context = equipDetailActivity
        val factory = context.nonNullProductFactory
        mTradeHistoryHelper = TradeHistoryHelper(factory, context)

        // The query type depends on whether the screen was opened from the search list.
        val queryType = if (context.mIsFromSearchList) "query_search_list" else "equip_detail"

        val defaultDataSource = object : BaseResponseHandler(context) {
            override fun onSuccess(body: JSONObject) {
                try {
                    val jsonArray = body.optJSONArray("history_trade_list")
                    val map = HashMap<String, Any>()
                    // The raw history array is kept in this map, which onSuccess later hands to
                    // setExtraData.
                    map["key_history_data"] = jsonArray
                    val list = JsonUtils.parseList(
                        jsonArray.toString(),
                        Array<TradeHistoryItem>::class.java
                    )
                    // An empty list throws here; the exception is logged and the user is shown the
                    // format-error toast.
                    context.mFid = list[0].fid
                    context.mServerId = list[0].server_id
                    context.mEid = list[0].eid
                    // Example: a first record with status 2 gives haveSaleDays=true, shows the
                    // on-sale layout and sends need_sale_days=0; status 3 hides the layout and
                    // sends 1.
                    val haveSaleDays = (list[0].status == 1) || (list[0].status == 2)
                    context.mViewHolder.layoutOnSale.setVisibility(if (haveSaleDays) View.VISIBLE else View.GONE)
                    val params = Bundle()
                    params.putInt("need_sale_days", if (haveSaleDays) 0 else 1)
                    commonEquipDetailExt.loadEquipDetail(params, object : BaseResponseHandler(context, true) {
                        override fun onSuccess(body: JSONObject) {
                            // The qualified call reaches the outer onSuccess; an unqualified call
                            // would invoke this handler's own onSuccess instead.
                            this@XyqTradeHistoryEquipDetailExt.onSuccess(body, map, haveSaleDays)
                        }
                    })
                } catch (e: Exception) {
                    Logger.logException(e)
                    context.showToast("物品数据格式错误")
                }

            }
        }
        // The request is keyed by the activity's fid, equip sn and server id as they stand when
        // loadData runs.
        mTradeHistoryHelper.getEquipTradeHistory(
            context.mFid,
            context.mEquipSn,
            context.mServerId,
            queryType,
            context.mScanAction.viewLoc,
            defaultDataSource
        )

    }

    override fun onCreate() {
        // Automatic page tracking is turned off so that trackPageEnter and trackPageExit control
        // the page start and end.
        TrackerManager.getInstance().setAutoTrackPage(equipDetailActivity, false)
    }

    override fun onCreateOptionsMenu() {
        equipDetailActivity.mMenuHelper.clearMenu()
    }

    override fun onPause() {
        // Ends the page that trackPageEnter started.
        trackPageExit()
    }

}
