/*
 * Holds one buyer price offer read from JSON through the SerializedName keys, plus two flags for
 * the list's edit mode. The companion defines the status codes 0 to 5 that quotedStatus holds and
 * turns them into display text with describeStatus. Gson skips transient fields, so the edit flags
 * are never read from or written to JSON.
 */
package com.netease.cbg.module.onsale

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.json.CbgKeep

import com.google.gson.annotations.SerializedName

@CbgKeep
class QuoteMessageBean {

    /**
     * 标记是否在编辑模式
     * */
    @Transient
    var isEditMode = false

    /**
     * 标记是否选中. 编辑模式下生效
     * */
    @Transient
    var isEditSelected = false

    /**
     * Status codes are plain ints. quotedStatus starts as QUOTE_MESSAGE_STATUS_INVALID, so a
     * record whose JSON has no status shows as invalid.
     */
    companion object {

        /**
         * 状态: 卖家未处理
         * */
        const val QUOTE_MESSAGE_STATUS_UNHANDLE = 0

        /**
         * 状态: 卖家同意
         * */
        const val QUOTE_MESSAGE_STATUS_ACCEPT = 1

        /**
         * 状态: 卖家拒绝
         * */
        const val QUOTE_MESSAGE_STATUS_REJECT = 2

        /**
         * 状态: 卖家拉黑
         * */
        const val QUOTE_MESSAGE_STATUS_NASTY = 3

        /**
         * 状态: 已失效
         * */
        const val QUOTE_MESSAGE_STATUS_INVALID = 4

        /**
         * 状态: 已删除
         * */
        const val QUOTE_MESSAGE_STATUS_DELETED = 5

        @JvmField
        var thunder: Thunder? = null

        /**
         * QUOTE_MESSAGE_STATUS_DELETED and any unknown code both give an empty string, so callers
         * can receive blank text.
         */
        fun describeStatus(status: Int): String {
            return when (status) {
                QUOTE_MESSAGE_STATUS_ACCEPT -> "已同意"
                QUOTE_MESSAGE_STATUS_UNHANDLE -> "未处理"
                QUOTE_MESSAGE_STATUS_INVALID -> "已失效"
                QUOTE_MESSAGE_STATUS_REJECT -> "已拒绝"
                QUOTE_MESSAGE_STATUS_NASTY -> "已拉黑"
                else -> ""  // 已删除 不赋值
            }
        }
    }

    @SerializedName("buyer_nickname")
    var buyerName: String? = null

    @SerializedName("offer_sn")
    var quoteMessageSn: String = ""
        set(value) {
            // Assignments pass through the same thunder guard as the other methods. When the guard
            // drops the call, the field keeps its previous value.
            if (thunder != null) {
                val types = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), types, this, thunder, false, 7738)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), types, this, thunder, false, 7738)
                    return
                }
            }
            ThunderUtil.canTrace(7738)
            field = value
        }

    @SerializedName("to_seller_msg_id")
    var relatedMsgDetailId: String? = null

    @SerializedName("create_time_desc")
    var quotedTime: String? = null

    /**
     * @see QUOTE_MESSAGE_STATUS_UNHANDLE
     * @see QUOTE_MESSAGE_STATUS_ACCEPT
     * @see QUOTE_MESSAGE_STATUS_REJECT
     * @see QUOTE_MESSAGE_STATUS_NASTY
     * @see QUOTE_MESSAGE_STATUS_INVALID
     */
    @SerializedName("status")
    var quotedStatus = QUOTE_MESSAGE_STATUS_INVALID

    /**
     * 报价价格
     * */
    @SerializedName("price")
    var quotedPrice: Long = 0

    /**
     * 剩余可下单时间, 单位: 秒
     * */
    @SerializedName("add_order_remain_seconds")
    var remainCanBuySeconds: Int = 0

    /**
     * 状态的详细描述文案
     * */
    @SerializedName("status_long_desc")
    var quotedStatusDesc: String? = null

    /**
     * 关联的联系卖家记录的状态
     * */
    @SerializedName("to_seller_msg_status")
    var relatedMsgDetailStatus = 0

    @SerializedName("equip_serverid")
    var serverId: Int = 0
}
