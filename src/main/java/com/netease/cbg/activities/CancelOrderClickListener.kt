/*
 * Confirms with the user, then cancels the order and reloads it. onClick opens a confirmation
 * dialog. The callback given to DialogUtil.showConfirmDialog sends YhpOrderApi.closeOrder for the
 * order's sn. That request's onSuccess hands the same order to
 * GoodsOrderConfirmActivity.refreshOrderDetail. Each of these three stages first checks the shared
 * static thunder field: when it is set and ThunderUtil.canDrop accepts the call,
 * ThunderUtil.dropVoid handles it and the stage's own body is skipped.
 */
package com.netease.cbg.activities

import android.content.DialogInterface
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.http.yhpapi.YhpOrderApi
import com.netease.cbg.http.yhpapi.YhpOrderApi.YhpOrderModel
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ViewClickUtil
import com.netease.xyqcbg.net.ResponseHandler as RequestCallback
import org.json.JSONObject

/**
 * Holds the order to cancel and the activity that is reloaded afterwards; the activity also
 * supplies the context for the dialog and mProductFactory for the request.
 */
internal class CancelOrderClickListener(private val order: YhpOrderModel, private val activity: GoodsOrderConfirmActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (thunder != null) {
            val thunderParams = arrayOf(View::class.java)
            if (ThunderUtil.canDrop(arrayOf(view), thunderParams, this, thunder, false, 9463)) {
                ThunderUtil.dropVoid(arrayOf(view), thunderParams, this, thunder, false, 9463)
                return
            }
        }
        ViewClickUtil.handleClick(view)
        DialogUtil.showConfirmDialog(activity.context, R.string.cancel_this_order_or_not, R.string.confirm, R.string.not_now) { dialog, which ->
            if (thunder != null) {
                val thunderParams = arrayOf(DialogInterface::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf(dialog, which), thunderParams, this, thunder, false, 9464)) {
                    ThunderUtil.dropVoid(arrayOf(dialog, which), thunderParams, this, thunder, false, 9464)
                    return@showConfirmDialog
                }
            }
            // The server identifies the order by its sn alone, so the rest of the model is only
            // used for the later reload.
            YhpOrderApi.closeOrder(activity.mProductFactory, order.sn, object : RequestCallback(activity, true) {
                override fun onSuccess(response: JSONObject?) {
                    if (thunder != null) {
                        val thunderParams = arrayOf(JSONObject::class.java)
                        if (ThunderUtil.canDrop(arrayOf(response), thunderParams, this, thunder, false, 9465)) {
                            ThunderUtil.dropVoid(arrayOf(response), thunderParams, this, thunder, false, 9465)
                            return
                        }
                    }
                    // Fetches the order again by sn, so the screen shows the status the server now
                    // reports instead of the copy held here.
                    activity.refreshOrderDetail(order)
                }
            })
        }
    }

    companion object {
        /**
         * One field shared by every instance and by the nested dialog and request callbacks; while
         * it is null, each stage runs its own body.
         */
        private var thunder: Thunder? = null
    }
}
