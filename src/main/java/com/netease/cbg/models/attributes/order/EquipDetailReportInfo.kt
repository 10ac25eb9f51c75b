/*
 * Holds a product-report status block parsed from server JSON and attached to an order or an
 * equip. Its companion helpers look that block up, decide whether the item is in the
 * pre-confirmation state (status 2 or 3), build the order-detail time lines with a clickable link
 * to the report page, and disable buying on the equip detail screen. Every method first lets
 * ThunderUtil supply the result in place of its own body, keyed by a numeric id, and then calls
 * canTrace with the same id. All helpers go through the two get lookups, so a missing or
 * unsupported block yields empty text, false or no change.
 */
package com.netease.cbg.models.attributes.order

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import com.google.gson.JsonElement
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.OrderDetailActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Order
import com.netease.cbg.viewholder.EquipInfoBuyerViewHelper
import com.netease.cbgbase.utils.json.ExtraAttribute
import com.netease.cbg.utilbox.extension.TextSpanExtension as SpanHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject

class EquipDetailReportInfo : ExtraAttribute() {
    companion object {
        const val MODEL_KEY = "equip_detail_report_format_info"

        /**
         * Codes arrive in the JSON status field. Only VERIFYING (2) and GENERATED (3) count as the
         * pre-confirmation state. EXPIRED, ACCEPTED and REJECTED (5 to 7) choose the label for the
         * second time line in getOrderTimeInfo.
         */
        private const val ORDER_REPORT_STATUS_INITIALIZED = 1
        const val ORDER_REPORT_STATUS_VERIFYING = 2
        const val ORDER_REPORT_STATUS_GENERATED = 3
        private const val ORDER_REPORT_STATUS_NO_CHANGE = 4
        private const val ORDER_REPORT_STATUS_EXPIRED = 5
        private const val ORDER_REPORT_STATUS_ACCEPTED = 6
        private const val ORDER_REPORT_STATUS_REJECTED = 7

        /**
         * Maps each status code to its display label. No method shown here reads the map.
         */
        val REPORT_STATUS_MAP: Map<Int, String> = mapOf(
            ORDER_REPORT_STATUS_INITIALIZED to "初始化",
            ORDER_REPORT_STATUS_VERIFYING to "校验中",
            ORDER_REPORT_STATUS_GENERATED to "已生成",
            ORDER_REPORT_STATUS_NO_CHANGE to "无变化",
            ORDER_REPORT_STATUS_EXPIRED to "已过期",
            ORDER_REPORT_STATUS_ACCEPTED to "接受",
            ORDER_REPORT_STATUS_REJECTED to "拒绝",
        )
            get() {
                // When thunder is set and canDrop accepts id 3277, the map comes from
                // ThunderUtil.drop instead of the stored field.
                val thunder1 = thunder
                if (thunder1 != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder1, false, 3277)) {
                    @Suppress("UNCHECKED_CAST")
                    return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3277) as Map<Int, String>
                }
                ThunderUtil.canTrace(3277)
                return field
            }

        /**
         * Returns the attribute only if order.equip passes EquipReportHelper.isSupported and
         * status is not -1. An attribute that was attached but never parsed keeps -1 and gives
         * null.
         */
        fun get(order: Order): EquipDetailReportInfo? {
            val thunder1 = thunder
            // The local copy means the null check and canDrop use one reference. drop is then
            // passed the field itself.
            if (thunder1 != null) {
                val cs = arrayOf<Class<*>>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(order), cs, this, thunder1, false, 3278)) {
                    return ThunderUtil.drop(arrayOf<Any>(order), cs, this, thunder, false, 3278) as EquipDetailReportInfo?
                }
            }
            ThunderUtil.canTrace(3278)
            // The support check runs on the order's equip first, so an unsupported equip gives
            // null even when the order carries the attribute.
            if (EquipReportHelper.isSupported(order.equip)) {
                val info = order.getAttribute(EquipDetailReportInfo::class.java)
                if (info != null && info.status != -1) {
                    return info
                }
            }
            return null
        }

        /**
         * Same rules as the Order overload, but the attribute is read from the Equip itself.
         */
        fun get(equip: Equip): EquipDetailReportInfo? {
            val thunder1 = thunder
            if (thunder1 != null) {
                val cs = arrayOf<Class<*>>(Equip::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(equip), cs, this, thunder1, false, 3279)) {
                    return ThunderUtil.drop(arrayOf<Any>(equip), cs, this, thunder, false, 3279) as EquipDetailReportInfo?
                }
            }
            ThunderUtil.canTrace(3279)
            if (EquipReportHelper.isSupported(equip)) {
                val info = equip.getAttribute(EquipDetailReportInfo::class.java)
                if (info != null && info.status != -1) {
                    return info
                }
            }
            return null
        }

        /**
         * Returns false when get(order) finds nothing, so an unsupported equip never counts as
         * pre-confirmation.
         */
        fun isInBeforeUseConfirmState(order: Order): Boolean {
            val thunder1 = thunder
            if (thunder1 != null) {
                val cs = arrayOf<Class<*>>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(order), cs, this, thunder1, false, 3280)) {
                    return ThunderUtil.drop(arrayOf<Any>(order), cs, this, thunder, false, 3280) as Boolean
                }
            }
            ThunderUtil.canTrace(3280)
            val info = get(order)
            return info?.isBeforeUseConfirmState() ?: false
        }

        fun isInBeforeUseConfirmState(equip: Equip): Boolean {
            val thunder1 = thunder
            if (thunder1 != null) {
                val cs = arrayOf<Class<*>>(Equip::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(equip), cs, this, thunder1, false, 3281)) {
                    return ThunderUtil.drop(arrayOf<Any>(equip), cs, this, thunder, false, 3281) as Boolean
                }
            }
            ThunderUtil.canTrace(3281)
            val info = get(equip)
            return info?.isBeforeUseConfirmState() ?: false
        }

        /**
         * Builds up to two lines into one SpannableStringBuilder. The first is the report creation
         * time followed by an orange "查看>" link. The second is a status time line. With no report
         * info, the result is an empty builder.
         */
        fun getOrderTimeInfo(order: Order, activity: CbgBaseActivity): CharSequence {
            val thunder1 = thunder
            if (thunder1 != null) {
                val cs = arrayOf<Class<*>>(Order::class.java, CbgBaseActivity::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(order, activity), cs, this, thunder1, false, 3282)) {
                    return ThunderUtil.drop(arrayOf<Any>(order, activity), cs, this, thunder, false, 3282) as CharSequence
                }
            }
            ThunderUtil.canTrace(3282)
            val builder = SpannableStringBuilder()
            val info = get(order) ?: return builder
            // The report line and its link appear only when create_time was non-empty in the JSON.
            if (info.createTime.isNotEmpty()) {
                val reportText = SpanHelper.concat(
                    "${info.createTime}出具 ",
                    SpanHelper.span("查看>", SpanHelper.Style().apply {
                        // The click runs its own dispatch under id 3285, with a null receiver and
                        // the flag true. Otherwise it logs CLICK_ORDER_REPORT and only then opens
                        // the report page.
                        onClick { view ->
                            val lambdaThunder = EquipDetailReportInfo.thunder
                            if (lambdaThunder != null) {
                                val cs = arrayOf<Class<*>>(Order::class.java, CbgBaseActivity::class.java, View::class.java)
                                if (ThunderUtil.canDrop(arrayOf<Any?>(order, activity, view), cs, null, lambdaThunder, true, 3285)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(order, activity, view), cs, null, EquipDetailReportInfo.thunder, true, 3285)
                                    return@onClick
                                }
                            }
                            ThunderUtil.canTrace(3285)
                            TrackerManager.getInstance().logEvent(TrackEvent.CLICK_ORDER_REPORT)
                            showOrderReportPage(order, activity)
                        }
                        textColor(Color.parseColor("#FF893B"))
                        underline(false)
                    }),
                )
                OrderDetailActivity.appendTimeDesc(builder, "校验报告:", reportText)
            }
            // Example: status 6 with statusTime set adds a line labelled "确认收货时间:". Statuses 5 and
            // 7 share the cancel-time label. Any other status, such as 2, gets an empty prefix and
            // no second line.
            val prefix = when (info.status) {
                ORDER_REPORT_STATUS_EXPIRED -> "取消时间:"
                ORDER_REPORT_STATUS_ACCEPTED -> "确认收货时间:"
                ORDER_REPORT_STATUS_REJECTED -> "取消时间:"
                else -> ""
            }
            // Both the prefix and statusTime must be non-empty. An accepted report without a time
            // adds nothing.
            if (prefix.isNotEmpty() && info.statusTime.isNotEmpty()) {
                OrderDetailActivity.appendTimeDesc(builder, prefix, info.statusTime)
            }
            return builder
        }

        /**
         * Resolves the report route through the activity's product factory config and starts it,
         * keyed by order.orderid_to_epay rather than another order id.
         */
        fun showOrderReportPage(order: Order, activity: CbgBaseActivity) {
            val thunder1 = thunder
            if (thunder1 != null) {
                val cs = arrayOf<Class<*>>(Order::class.java, CbgBaseActivity::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(order, activity), cs, this, thunder1, false, 3283)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(order, activity), cs, this, thunder, false, 3283)
                    return
                }
            }
            ThunderUtil.canTrace(3283)
            val reportPage = activity.getProductFactory().getConfig().routes.getOrderRouter().reportPage()
            reportPage.withOrderId(order.orderid_to_epay).start(activity)
        }

        /**
         * Changes the passed state in place, and only in the pre-confirmation state. It disables
         * buying, shows "被预订", clears the tip and drops the click listener, so tapping does
         * nothing. In every other case the state is left as the caller set it.
         */
        fun updateEquipDetailBuyerControlState(equip: Equip, state: EquipInfoBuyerViewHelper.BuyerControlState) {
            val thunder1 = thunder
            if (thunder1 != null) {
                val cs = arrayOf<Class<*>>(Equip::class.java, EquipInfoBuyerViewHelper.BuyerControlState::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(equip, state), cs, this, thunder1, false, 3284)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(equip, state), cs, this, thunder, false, 3284)
                    return
                }
            }
            ThunderUtil.canTrace(3284)
            val info = get(equip) ?: return
            if (info.isBeforeUseConfirmState()) {
                state.enableBuy = false
                state.statusDesc = "被预订"
                state.tipDesc = ""
                state.clickListener = null
            }
        }


        /**
         * Exposed as a static field through JvmField. While it is null, every method in this class
         * runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null
    }

    // 校验报告状态
    // @see REPORT_STATUS_MAP
    var status: Int = -1
        /**
         * Only appendParse writes it. It stays -1 until then, and the get lookups treat -1 as
         * absent. A missing JSON status parses to 0 through optInt, which still passes those
         * lookups.
         */
        private set

    // 状态描述
    var statusDesc = "校验中，请稍等"
        /**
         * optString yields an empty string when the key is missing, so this default lasts only
         * until parsing.
         */
        private set

    // 创建（出具）时间
    var createTime = ""
        /**
         * When this is empty, getOrderTimeInfo skips the report line and its link.
         */
        private set

    // 关于status状态的时间，status为5：过期时间（取消时间），status为6：收货时间（确认收货时间），status为7：拒绝时间（取消时间）
    var statusTime = ""
        /**
         * Used only when status is 5, 6 or 7, and only if it is non-empty.
         */
        private set

    // 过期剩余时间（秒）
    var expiredRemainSeconds: Int = 0
        private set

    /**
     * Multiplying by a Long makes the product a Long, avoiding Int overflow. For example, 90
     * seconds gives 90000.
     */
    val expireRemainMillis get() = expiredRemainSeconds * 1000L

    // 请求记录上限
    var maxRequestReportTimes: Int = -1
        /**
         * Stays -1 unless a req_config object is present. If that object lacks the key, the value
         * becomes 0.
         */
        private set

    // 请求间隔时间(秒）
    var requestReportIntervalSeconds: Int = -1
        private set

    /**
     * Calls the base parser first, then overwrites every field from the same JSONObject.
     */
    override fun appendParse(json: JSONObject, jsonElement: JsonElement) {
        val thunder1 = thunder
        if (thunder1 != null) {
            val cs = arrayOf<Class<*>>(JSONObject::class.java, JsonElement::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(json, jsonElement), cs, this, thunder1, false, 3276)) {
                ThunderUtil.dropVoid(arrayOf<Any>(json, jsonElement), cs, this, thunder, false, 3276)
                return
            }
        }
        ThunderUtil.canTrace(3276)
        super.appendParse(json, jsonElement)
        status = json.optInt("status")
        statusDesc = json.optString("status_desc")
        createTime = json.optString("create_time")
        statusTime = json.optString("status_time")
        expiredRemainSeconds = json.optInt("expired_remain_seconds")
        // A missing req_config leaves both request limits at their previous values.
        json.optJSONObject("req_config")?.let {
            maxRequestReportTimes = it.optInt("max_request_times")
            requestReportIntervalSeconds = it.optInt("request_interval_seconds")
        }
    }

    fun isBeforeUseConfirmState(): Boolean {
        // True only for codes 2 and 3. The default -1 and the final statuses 5 to 7 all return
        // false.
        return status == ORDER_REPORT_STATUS_VERIFYING || status == ORDER_REPORT_STATUS_GENERATED
    }
}
