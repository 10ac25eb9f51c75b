/*
 * Holds one prepaid bargain's state as a Parcelable: amounts as Long, sub-order ids, remaining
 * times in seconds, payment method codes, flags and display texts. Parcel transport goes through
 * writeToParcel and the secondary constructor, which must handle the same fields in the same
 * order. The status code drives most checks: status 1 together with isAccepted means the final
 * payment is pending, statuses 2, 4, 6 and 7 count as finished, and the initial value -1 matches
 * none of these. getPrepaidDepositText and getDeductionTitle build the deposit label from
 * depositPayMethod.
 */
package com.netease.cbg.module.xyqbargain.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * Fields are read-only outside the class and are set either by JSON mapping through the SerializedName keys
 * or by the Parcel constructor.
 */
class BargainPrepayInfo() : Parcelable {

    // 是否可用
    @SerializedName("is_avail")
    var isAvail: Boolean = false
        private set
    // 出过预付订单数
    @SerializedName("prepay_order_num")
    var prepayOrderNum: Long = 0
        private set
    // 出过预付订单最高价格
    @SerializedName("prepay_order_max_price")
    var prepayOrderMaxPrice: Long = 0
        private set
    // 还价价格
    @SerializedName("bargain_price")
    var bargainPrice: Long = 0
        private set
    // 预付单状态
    @SerializedName("status")
    var status: Int = -1
        private set
    // 卖家是否接受议价
    @SerializedName("is_accepted")
    var isAccepted: Boolean = false
        private set
    // 是否被其他角色预定
    @SerializedName("is_booking_by_other")
    var isBookingByOther: Boolean = false
        private set
    // 定金金额
    @SerializedName("deposit_amount")
    var depositAmount: Long = 0
        private set
    // 定金子单id
    @SerializedName("deposit_sub_order_id")
    var depositSubOrderId: String? = null
        private set
    // 尾款子单id
    @SerializedName("final_pay_sub_order_id")
    var finalPaySubOrderId: String? = null
        private set
    // 尾款金额
    @SerializedName("final_pay_amount")
    var finalPayAmount: Long = 0
        private set
    // 剩余金额(分)
    @SerializedName("left_amount_fen")
    var leftAmountFen: Long = 0
        private set
    // 最近交易账号
    @SerializedName("recent_trade_urs")
    var recentTradeUrs: String? = null
        private set
    // 定金支付时间
    @SerializedName("deposit_order_pay_time")
    var depositOrderPayTime: String? = null
        private set
    // 过期时间
    @SerializedName("expire_time")
    var expireTime: String? = null
        private set
    // 提交支付的订单号
    @SerializedName("orderid_to_epay")
    var orderIdToEpay: String? = null
        private set
    // 剩余支付时长(秒)
    @SerializedName("pay_remain_seconds")
    var payRemainSeconds: Long = 0
        private set
    // 定金支付方式
    @SerializedName("deposit_order_pay_method")
    var depositPayMethod: Int = 0
        private set
    // 尾款支付方式
    @SerializedName("final_pay_pay_method")
    var finalPayPayMethod: Int = 0
        private set
    // 卖家处理剩余时间(秒)
    @SerializedName("seller_handle_remain_seconds")
    var sellerHandleRemainSeconds: Long = 0
        private set
    // 已付金额
    @SerializedName("paid_amount")
    var paidAmount: Long = 0
        private set
    // 分期模式
    @SerializedName("instalment_mode")
    var instalmentMode: Int = 0
        private set
    //是否已发起订单
    @SerializedName("has_started_order")
    var hasStartedOrder: Boolean = false
        private set
    //是否用户主动取消
    @SerializedName("is_user_cancel")
    var isUserCancel: Boolean = false
        private set
    //付定金文案
    @SerializedName("deposit_amount_tips")
    var depositAmountTips: String? = ""
        private set
    //已没收金额
    @SerializedName("foreited_income")
    var forfeitedIncome: Long = 0
        private set
    //是否有待预付订单
    @SerializedName("has_pending_bargain_prepay_order")
    var hasPendingBargainPrepayOrder: Boolean = false
        private set
    //是否仅预付议价
    @SerializedName("only_prepay_bargain")
    var isOnlyPrepayBargain: Boolean = false
        private set
    //是否自动支付
    @SerializedName("is_auto_pay")
    var isAutoPay: Boolean = false
        private set
    // 预付类型(1: 订金)
    @SerializedName("prepay_type")
    var prepayType: Int = 0
        private set
    // 支付方式的文案(网易支付)
    @SerializedName("epay_label")
    var epayLabel: String? = null
        private set
    // 支付方式的文案
    @SerializedName("label")
    var label: String? = null
        private set
    // 付订金的用户昵称
    @SerializedName("nickname")
    var nickname: String? = null
        private set
    // 是否刚刚付过订金
    @SerializedName("is_just_prepaid")
    var isJustPrepaid: Boolean = false
        private set
    // 订金按钮下的提示
    @SerializedName("deposit_tip")
    var depositTip: String? = null
        private set

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. A Parcel carries no field
     * names, so each read must have the same type and position as the matching write. A read out
     * of order, such as readLong where an Int was written, shifts every later field onto the wrong
     * bytes.
     */
    constructor(parcel: Parcel) : this() {
        // Booleans are stored as one byte each; any nonzero byte reads back as true, matching the
        // 1 written for true and the 0 written for false.
        isAvail = parcel.readByte().toInt() != 0
        prepayOrderNum = parcel.readLong()
        prepayOrderMaxPrice = parcel.readLong()
        bargainPrice = parcel.readLong()
        status = parcel.readInt()
        isAccepted = parcel.readByte().toInt() != 0
        isBookingByOther = parcel.readByte().toInt() != 0
        depositAmount = parcel.readLong()
        depositSubOrderId = parcel.readString()
        finalPaySubOrderId = parcel.readString()
        finalPayAmount = parcel.readLong()
        leftAmountFen = parcel.readLong()
        recentTradeUrs = parcel.readString()
        depositOrderPayTime = parcel.readString()
        orderIdToEpay = parcel.readString()
        payRemainSeconds = parcel.readLong()
        depositPayMethod = parcel.readInt()
        finalPayPayMethod = parcel.readInt()
        sellerHandleRemainSeconds = parcel.readLong()
        hasStartedOrder = parcel.readByte().toInt() != 0
        isUserCancel = parcel.readByte().toInt() != 0
        depositAmountTips = parcel.readString()
        forfeitedIncome = parcel.readLong()
        // Comparing the byte with 0.toByte() gives the same result as the toInt() != 0 form used
        // above.
        hasPendingBargainPrepayOrder = parcel.readByte() != 0.toByte()
        isOnlyPrepayBargain = parcel.readByte() != 0.toByte()
        isAutoPay = parcel.readByte() != 0.toByte()
        prepayType = parcel.readInt()
        epayLabel = parcel.readString()
        label = parcel.readString()
        nickname = parcel.readString()
        isJustPrepaid = parcel.readByte() != 0.toByte()
        depositTip = parcel.readString()
        expireTime = parcel.readString()
        paidAmount = parcel.readLong()
        instalmentMode = parcel.readInt()
    }


    /**
     * Kotlin exposes a companion object named CREATOR as the static CREATOR field that the
     * Parcelable mechanism looks up to rebuild instances, so this name must stay as it is.
     */
    companion object CREATOR : Parcelable.Creator<BargainPrepayInfo> {

        private val STATUS_LABELS: Map<Int, String> = mapOf(
                0 to "未付款",
                1 to "待付尾款",
                2 to "付款完成",
                3 to "违约待处理",
                4 to "违约处理完成",
                5 to "异常退款中",
                6 to "异常已完成退款",
                7 to "已取消"
        )

        override fun createFromParcel(parcel: Parcel): BargainPrepayInfo {
            return BargainPrepayInfo(parcel)
        }

        /**
         * Returns a typed array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<BargainPrepayInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 尾款待付款
     *
     */
    val isWaitingFinalPayment: Boolean
        get() = isAccepted && status == 1


    /** The seller accepted the prepaid bargain: the deposit counts towards the order. */
    val isPaid: Boolean
        get() = isAccepted

    /** An order was started from the prepay, so the equip is reserved for it. */
    val isPrepayDone: Boolean
        get() = hasStartedOrder

    /** The deposit is paid and the rest is still open (待付尾款). */
    val isDepositing: Boolean
        get() = status == 1

    /** Paid in full, settled after a breach, refunded or cancelled. */
    val isFinished: Boolean
        get() = status == 2 || status == 4 || status == 6 || status == 7

    /**
     * Returns the is_avail flag unchanged; it stays false when nothing has set it.
     */
    fun isEffective(): Boolean = isAvail

    /**
     * Uses the same condition as isWaitingFinalPayment: isAccepted must be true and status must be
     * exactly 1. For example, isAccepted true with status 2 gives false, and status 1 without
     * acceptance also gives false.
     */
    fun isPrepaid(): Boolean = isPaid && status == 1

    fun isReservedByOther(): Boolean = isBookingByOther

    /**
     * Returns the raw status code. Its initial value is -1, which Gson leaves in place when the
     * JSON has no status key, because the class has a no-argument constructor.
     */
    fun prepayStatus(): Int = status

    /** The title of the deposit deducted from an order's price (see getPrepaidDepositText). */
    fun getDeductionTitle(withChannelFeeNote: Boolean = true): String = getPrepaidDepositText(withChannelFeeNote)

    /**
     * Only instalmentMode 1 counts as instalment; the default 0 and every other code give false.
     */
    fun isInstalment(): Boolean {
        return instalmentMode == 1
    }

    /**
     * Computed from depositPayMethod on each read. Codes 1 and 2 are the two channels named in the
     * inline comment, and they yield a note saying the channel fee is not included. Every other
     * code, including the default 0, yields an empty string.
     */
    val channelFeeNote: String
        get() =
                if (depositPayMethod == 1 || depositPayMethod == 2) { //微信/支付宝支付方式
                    "（不含微信/支付宝收取的通道费）"
                } else {
                    ""
                }

    /**
     * Appends the fee note only when the note is non-empty and the caller asks for it. For
     * example, depositPayMethod 2 with the default argument gives the label followed by the note.
     * depositPayMethod 2 with false, or depositPayMethod 0 with true, gives the bare label.
     */
    fun getPrepaidDepositText(withChannelFeeNote: Boolean = true): String {
        // This local copy reads the computed property once and shadows it for the rest of the
        // method.
        val channelFeeNote = channelFeeNote
        return if (TextUtils.isEmpty(channelFeeNote) || !withChannelFeeNote) {
            "已预付订金"
        } else
            "已预付订金$channelFeeNote"
    }

    /**
     * Writes the fields in the exact order and with the exact types that the Parcel constructor
     * reads. A new field has to be added at the same position in both places; otherwise every
     * later value is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isAvail) 1 else 0)
        parcel.writeLong(prepayOrderNum)
        parcel.writeLong(prepayOrderMaxPrice)
        parcel.writeLong(bargainPrice)
        parcel.writeInt(status)
        parcel.writeByte(if (isAccepted) 1 else 0)
        parcel.writeByte(if (isBookingByOther) 1 else 0)
        parcel.writeLong(depositAmount)
        parcel.writeString(depositSubOrderId)
        parcel.writeString(finalPaySubOrderId)
        parcel.writeLong(finalPayAmount)
        parcel.writeLong(leftAmountFen)
        parcel.writeString(recentTradeUrs)
        parcel.writeString(depositOrderPayTime)
        parcel.writeString(orderIdToEpay)
        parcel.writeLong(payRemainSeconds)
        parcel.writeInt(depositPayMethod)
        parcel.writeInt(finalPayPayMethod)
        parcel.writeLong(sellerHandleRemainSeconds)
        parcel.writeByte(if (hasStartedOrder) 1 else 0)
        parcel.writeByte(if (isUserCancel) 1 else 0)
        parcel.writeString(depositAmountTips)
        parcel.writeLong(forfeitedIncome)
        parcel.writeByte(if (hasPendingBargainPrepayOrder) 1 else 0)
        parcel.writeByte(if (isOnlyPrepayBargain) 1 else 0)
        parcel.writeByte(if (isAutoPay) 1 else 0)
        parcel.writeInt(prepayType)
        parcel.writeString(epayLabel)
        parcel.writeString(label)
        parcel.writeString(nickname)
        parcel.writeByte(if (isJustPrepaid) 1 else 0)
        parcel.writeString(depositTip)
        parcel.writeString(expireTime)
        parcel.writeLong(paidAmount)
        parcel.writeInt(instalmentMode)
    }

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit stays
     * clear.
     */
    override fun describeContents(): Int {
        return 0
    }
}
