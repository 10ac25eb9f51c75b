/*
 * Polls the server after a payment until the order is reported paid or the poll limit is reached,
 * then reports success or failure to the caller. check shows a progress dialog and, after 2000 ms
 * on the main handler, calls checkOrderPaid, which sends one request; an unfinished reply sends
 * control back to check, so each round waits again. The final reply updates payInfo, may open
 * PaySuccessActivity and fires the listener. delayCount carries the round count across these
 * calls, and each method and callback first offers its arguments to the shared thunder hook,
 * returning early if ThunderUtil takes the call.
 */
package com.netease.cbg.pay

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.netease.cbg.activities.PaySuccessActivity
import com.netease.cbg.common.BroadcastActions
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.LocalBroadcastHelper
import com.netease.cbgbase.base.ProgressDialog2 as CbgProgressDialog
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

class OrderPayChecker(
    val activity: Activity,
    private val payInfo: PayInfo,
    var productFactory: ProductFactory
) {
    /**
     * One dialog serves every polling round and is cancelled only on the final reply or on error,
     * so it stays up across retries.
     */
    internal var checkProgressDialog = CbgProgressDialog(activity, "加载中")

    /**
     * It is incremented before the comparison with MAX_DELAY_COUNT and never reset in this class,
     * so it counts rounds over every check call on this instance.
     */
    var delayCount = 0

    interface OnCheckResultListener {
        fun onSuccess()
        fun onFail()
    }

    fun check(onCheckResultListener: OnCheckResultListener) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(OnCheckResultListener::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(onCheckResultListener), classes, this,
                    thunder, false, 11086)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(onCheckResultListener), classes, this, thunder,
                    false, 11086)
                return
            }
        }

        // The guard avoids calling show again when a retry round finds the dialog still up from
        // the earlier round.
        if (!checkProgressDialog.isShowing) {
            checkProgressDialog.show()
        }
        HandlerUtil.getMainHandler().postDelayed(object : Runnable {
            override fun run() {

                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder,
                        false, 11089)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder,
                        false, 11089)
                    return
                }

                checkOrderPaid(onCheckResultListener)
            }
        }, 2000)
    }

    private fun checkOrderPaid(onCheckResultListener: OnCheckResultListener) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(OnCheckResultListener::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(onCheckResultListener), classes, this,
                    thunder, false, 11087)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(onCheckResultListener), classes, this, thunder,
                    false, 11087)
                return
            }
        }

        val params = HashMap<String, String>()

        // A count of exactly 1 selects the B2C case: the same parameter then carries payInfo.extra
        // instead of orderId, and the B2C endpoint is called.
        val isB2c = payInfo.count == 1
        if (isB2c) {
            params["orderid_to_epay_list"] = payInfo.extra
        } else {
            params["orderid_to_epay_list"] = payInfo.orderId
        }

        productFactory.apiClient.request(if (isB2c) {
            "user_trade.py?act=check_b2c_order_pay_result"
        } else {
            "user_trade.py?act=check_order_pay_result"
        }, params, object : ResponseHandler(activity) {
            // A missing is_pay_finished reads as false. With MAX_DELAY_COUNT 3, reply 1 unfinished
            // sets delayCount to 1 and polls again, and reply 2 sets it to 2 and polls again.
            // Reply 3 sets it to 3, which fails the test, so the final branch runs with whatever
            // that reply holds. A finished reply ends polling at once.
            override fun onSuccess(result: JSONObject) {

                if (thunder != null) {
                    val classes = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(result), classes, this,
                            thunder, false, 11090)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(result), classes, this, thunder,
                            false, 11090)
                        return
                    }
                }

                // 最多延迟3次，如果仍然是非成功的状态，就走下面的提示错误
                if (!result.optBoolean("is_pay_finished") && ++delayCount < MAX_DELAY_COUNT) {
                    // 稍后再去轮训查询
                    check(onCheckResultListener)
                } else {
                    // The dialog closes before any toast, activity start or listener call.
                    checkProgressDialog.cancel()
                    val payResult = result.optString("pay_result")
                    if (!TextUtils.isEmpty(payResult)) {
                        ToastUtils.showToast(activity, payResult)
                    }
                    val sucNum = result.optInt("suc_num", 0)
                    val allNum = result.optInt("all_num", 0)
                    // Every order must succeed: all_num 2 with suc_num 2 is success, 2 with 1 is
                    // failure, and 0 with 0 is failure because nothing was counted.
                    val isSuccess = allNum > 0 && allNum == sucNum
                    // Only a present, non-empty random_draw_buyer_no array sets rememberCard and
                    // copies random_draw_time_limit into discountType, with 0 when that key is
                    // absent.
                    if (result.has("random_draw_buyer_no")
                            && result.getJSONArray("random_draw_buyer_no").length() > 0) {
                        payInfo.rememberCard = true
                        payInfo.discountType = result.optInt("random_draw_time_limit")
                    }
                    // With needSign the caller gets only the listener call, with no
                    // PaySuccessActivity and no orderInvalidAction broadcast.
                    if (payInfo.needSign) {
                        if (isSuccess) {
                            onCheckResultListener.onSuccess()
                        } else {
                            onCheckResultListener.onFail()
                        }
                        return
                    }
                    if (isSuccess) {

                        // payInfo goes into the Intent after the random-draw fields are set, so
                        // the success screen receives them.
                        activity.startActivity(Intent(activity, PaySuccessActivity::class.java)
                            .putExtra("key_pay_info", payInfo))
                        onCheckResultListener.onSuccess()
                    } else {
                        onCheckResultListener.onFail()
                    }

                    LocalBroadcastHelper.sendBroadcast2(activity, Intent(BroadcastActions.orderInvalidAction))
                }
            }

            override fun onError(error: ErrorInfo2?) {
                if (thunder != null) {
                    val classes = arrayOf<Class<*>>(ErrorInfo2::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(error), classes, this,
                            thunder, false, 11091)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(error), classes, this, thunder,
                            false, 11091)
                        return
                    }
                }

                // An error ends polling at once, without using the remaining rounds, and sends the
                // same broadcast as a completed check.
                super.onError(error)
                onCheckResultListener.onFail()
                LocalBroadcastHelper.sendBroadcast2(activity, Intent(BroadcastActions.orderInvalidAction))
                checkProgressDialog.cancel()
            }
        })
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * The getter lets the hook supply the limit through ThunderUtil.drop, cast to Int;
         * otherwise the stored 3 is used. Because it lives in the companion, a change affects
         * every checker.
         */
        var MAX_DELAY_COUNT = 3
            get() {
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder,
                        false, 11092)) {
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder,
                        false, 11092) as Int
                }
                return field
            }
    }
}
