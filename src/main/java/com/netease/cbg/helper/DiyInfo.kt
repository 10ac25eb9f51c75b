package com.netease.cbg.helper

/**
 * Fee state of an equip's custom description ("diy_desc_pay_info" of the equip detail): whether the
 * description is a paid service, whether this equip still has to pay, the fee (in fen, as text)
 * and whether the paid-service agreement must be shown and accepted first.
 */
class DiyInfo(
    val isPayDiy: Boolean,
    val isNeedPay: Boolean,
    val needPayFee: String,
    val needAgreement: Boolean
) {
    /** The pay notice is shown when the description is a paid service. */
    val isNeedPayUI: Boolean
        get() = isPayDiy

    /** The fee has not been paid for this equip yet. */
    val isUnpaid: Boolean
        get() = isNeedPay

    /** Turning the description on first asks for the service terms. */
    val isNeedLicense: Boolean
        get() = needAgreement

    val price: String
        get() = if (needPayFee.isEmpty()) "0" else needPayFee
}
