/*
 * Runs a paid trade-history lookup for an equipment item. The lookup sits behind a notice the user
 * accepts once and a server check of their query quota, and it ends by opening a detail web page.
 * getEquipAvailService first checks a stored agreement flag and shows the notice dialog when the
 * flag is unset. The availability response then decides whether to open the recharge page, ask the
 * user to confirm using a query, or consume the service right away. Consuming must succeed before
 * the detail page opens. A second path, getEquipTradeHistory, consumes the service, posts a change
 * event and then fetches the history into the caller's request object.
 */
package com.netease.xyqcbg.ivas

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.Equip
import com.netease.cbgbase.common.ActivityLifecycleHandler as ActivityStack
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.statis.action.ScanAction

import com.netease.cbg.util.WebViewUtil as UrlOpener

import env.AppEnv

import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent

import org.json.JSONObject

import com.netease.cbg.http.cbgapi.IvasApi as TradeHistoryApi

import w4.LicenseDialog

import com.netease.cbg.exception.CrashLogger

/**
 * Every request and dialog uses this product and context. The steps are chained through network
 * callbacks, so each one runs only after the server call before it succeeds.
 */
class TradeHistoryHelper(val productFactory: ProductFactory, val context: Context) {
    /**
     * kindId and status are not sent in this request. They are passed along to confirmResult,
     * which uses them only as tracking parameters in the confirm dialog.
     */
    private fun getEquipAvailServiceInternal(
        equip: Equip,
        serverId: Int,
        kindId: Int,
        status: Int,
        loc: String,
        viewLoc: String,
    ) {
        object : ApiRequest2(context) {
            override fun onSuccess(result: JSONObject) {
                confirmResult(result, equip, serverId, kindId, status)
            }
        }.let {
            TradeHistoryApi.getEquipAvailService(productFactory, equip, serverId.toString(), loc, viewLoc, it)
        }
    }

    /**
     * The if_has_service flag is tested first, so a false value opens the recharge page whatever
     * if_reduce_times says. Missing flags read as false, so an empty response also leads to
     * recharge. Any exception raised while starting one of the three branches is shown as a
     * data-parsing toast.
     */
    internal fun confirmResult(result: JSONObject, equip: Equip, serverId: Int, kindId: Int, status: Int) {
        val remainTime = result.optString("total_avail_times")
        val ifReduceTimes = result.optBoolean("if_reduce_times")
        val ifHasService = result.optBoolean("if_has_service")
        try {
            if (!ifHasService) {
                // No service bought yet: open the recharge page
                UrlOpener.openUrl(context, productFactory.http.getH5Url("cgi/mweb/history/recharge?cbg_fullscreen=2&from_app=1"))
            } else if (ifReduceTimes) {
                showConsumeConfirmDialog(remainTime!!, equip, serverId, kindId, status)
            } else {
                gotoTradeHistoryActivity(equip, serverId)
            }
        } catch (e: Exception) {
            ToastUtil2.show(context, "解析数据异常")
        }
    }

    /**
     * Only reports to the crash logger when both identifiers are null or empty; the query still
     * goes ahead.
     */
    private fun checkFidAndGameOrderSn(fid: String?, gameOrderSn: String?) {
        if (fid.isNullOrEmpty() && gameOrderSn.isNullOrEmpty()) {
            if (fid.isNullOrEmpty()) {
                CrashLogger.report(Throwable("fid and gameOrderSn can not be null at the same time. now fid is null"))
            } else {
                CrashLogger.report(Throwable("fid and gameOrderSn can not be null at the same time. now gameOrderSn is null"))
            }
        }
    }

    /**
     * The accept handler stores the agreement before it requests availability, so later calls to
     * getEquipAvailService skip the notice. Closing the dialog leaves the flag unset, so the
     * notice appears again on the next call.
     */
    private fun showLicenseDialog(
        activity: Activity,
        equip: Equip,
        serverId: Int,
        kindId: Int,
        status: Int,
        loc: String,
        viewLoc: String,
    ) {
        val dialog = LicenseDialog(activity)
        // The notice text comes from product configuration rather than from a fixed string.
        dialog.setContent(productFactory.config().tradeHistoryNotice.value())
        dialog.setTitle("历史成交信息查询服务用户须知")
        dialog.setListener(object : LicenseDialog.OnButtonClickListener {
            override fun onRightBtnClick(dialog: LicenseDialog?) {
                // Remember that the user accepted the notice before querying
                AppEnv.getInstance().tradeHistoryLicenseAgreed.setTrue()
                getEquipAvailServiceInternal(equip, serverId, kindId, status, loc, viewLoc)
                dialog?.dismiss()
            }

            override fun onClose(dialog: LicenseDialog?) {
                dialog?.dismiss()
            }
        })
        // The dialog is shown 500 ms later on the main handler, not immediately.
        HandlerUtil.getMainHandler().postDelayed({
            dialog.show()
        }, 500)
    }

    /**
     * remainTime is shown as it came from the server's total_avail_times field, with no parsing.
     */
    private fun showConsumeConfirmDialog(
        remainTime: String,
        equip: Equip,
        serverId: Int,
        kindId: Int,
        status: Int,
    ) {
        // kindid and equip_status are always tracked, while fid and game_ordersn are added only
        // when non-empty. The same map is used for the dialog-show event and for both button
        // events.
        val clickParams = hashMapOf<String, String>(
            "kindid" to kindId.toString(),
            "equip_status" to status.toString()
        )
        if (!equip.fid.isNullOrEmpty()) {
            clickParams["fid"] = equip.fid
        }
        if (!equip.game_ordersn.isNullOrEmpty()) {
            clickParams["game_ordersn"] = equip.game_ordersn
        }
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_trade_history_consume_confirm, null)
        contentView.findViewById<TextView>(R.id.tv_remain_times_desc)!!.text = "剩余查询次数：${remainTime}"
        // The negative button only records its tracking event. The positive button dismisses the
        // dialog, starts consuming the service and then records its event.
        val dialog = DialogUtil.builder(context)
            .setNegativeButton("暂不") { _, _ ->
                TrackerManager.getInstance().trackEvent(TrackEvent.TRADE_HISTORY_CONSUME_CLICK.clone().addParams(clickParams).addParam("text", "暂不"))
            }
            .setPositiveButton("确认") { di, _ ->
                di.dismiss()
                gotoTradeHistoryActivity(equip, serverId)
                TrackerManager.getInstance().trackEvent(TrackEvent.TRADE_HISTORY_CONSUME_CLICK.clone().addParams(clickParams).addParam("text", "确认"))
            }
            .setContentView(contentView)
            .create()
        TrackerManager.getInstance().trackDialogShow(dialog, clickParams)
        dialog.show()
    }

    /**
     * Consumes the service under the fixed equip-detail loc and the current view loc. The detail
     * page opens only from the success callback, so a failed consume opens nothing here.
     */
    private fun gotoTradeHistoryActivity(
        equip: Equip,
        serverId: Int,
    ) {
        object : ApiRequest2(context) {
            override fun onSuccess(result: JSONObject) {
                UrlOpener.openUrl(context, tradeHistoryDetailUrl(productFactory, equip.fid, equip.game_ordersn, serverId))
            }
        }.let {
            TradeHistoryApi.consumeService(productFactory, equip.fid, equip.game_ordersn, serverId.toString(), LOC_EQUIP_DETAIL, ScanAction.getViewLoc(), it)
        }
    }

    /**
     * The current activity is fetched up front, but only the notice dialog uses it.
     */
    fun getEquipAvailService(
        equip: Equip,
        serverId: Int,
        kindId: Int,
        status: Int,
        loc: String,
        viewLoc: String,
    ) {
        val activity = ActivityStack.getInstance().getCurrentActivity()
        if (AppEnv.getInstance().tradeHistoryLicenseAgreed.isTrue()) {
            getEquipAvailServiceInternal(equip, serverId, kindId, status, loc, viewLoc)
        } else {
            showLicenseDialog(activity!!, equip, serverId, kindId, status, loc, viewLoc)
        }
    }

    /**
     * The query runs only after consumeService succeeds. The query-times-change event is posted
     * first, then the caller's onQueryResult receives the history response.
     */
    fun getEquipTradeHistory(
        fid: String?,
        gameOrderSn: String?,
        serverId: Int,
        loc: String,
        viewLoc: String,
        onQueryResult: ApiRequest2,
    ) {
        checkFidAndGameOrderSn(fid, gameOrderSn)
        object : ApiRequest2(context) {
            override fun onSuccess(result: JSONObject) {
                BikeHelper.post(TRADE_HISTORY_QUERY_TIMES_CHANGE)
                queryEquipTradeHistory(fid, gameOrderSn, serverId, loc, viewLoc, onQueryResult)
            }
        }.let {
            TradeHistoryApi.consumeService(productFactory, fid, gameOrderSn, serverId.toString(), loc, viewLoc, it)
        }
    }

    /**
     * Fetches the history without consuming the service and hands the response straight to the
     * caller's request object.
     */
    fun queryEquipTradeHistory(
        fid: String?,
        gameOrderSn: String?,
        serverId: Int,
        loc: String,
        viewLoc: String,
        onQueryResult: ApiRequest2,
    ) {
        checkFidAndGameOrderSn(fid, gameOrderSn)
        TradeHistoryApi.getEquipTradeHistory(productFactory, fid, gameOrderSn, serverId.toString(), loc, viewLoc, onQueryResult)
    }

    companion object {
        const val LOC_EQUIP_DETAIL = "equip_detail"

        /** The trade history detail page of one record; fid takes precedence over game_ordersn. */
        @JvmStatic
        fun tradeHistoryDetailUrl(productFactory: ProductFactory, fid: String?, gameOrderSn: String?, serverId: Int): String {
            val url = productFactory.http.getH5Url("cgi/mweb/history/detail")
            val params = HashMap<String, String>()
            if (!fid.isNullOrEmpty()) {
                params["fid"] = fid
            } else if (!gameOrderSn.isNullOrEmpty()) {
                params["game_ordersn"] = gameOrderSn
            }
            params["serverid"] = serverId.toString()
            // loc is taken from the current view location, not from a caller argument.
            params["loc"] = ScanAction.getViewLoc()
            params["cbg_fullscreen"] = "2"
            params["from_app"] = "1"
            return MoneyUtil.appendParams(url, params)
        }

        const val LOC_QUERY_SEARCH_LIST = "query_search_list"

        /**
         * Event name posted through BikeHelper after a query has been consumed.
         */
        const val TRADE_HISTORY_QUERY_TIMES_CHANGE = "trade_history_query_times_change"
    }
}
