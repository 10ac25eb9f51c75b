/*
 * Asks the user to confirm lifting a restriction on an operation, then sends the role's id and
 * server id to the do_register_role_preopt endpoint. The confirm dialog's positive button calls
 * removeRestrict. When the response has preopt_success set, callBack is notified. Otherwise the
 * server's preopt_msg is shown as a toast. callBack must be assigned before the response arrives,
 * or success has no visible effect.
 */
package com.netease.cbg.helper

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Role
import com.netease.cbgbase.util.DialogUtils
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject
import java.util.HashMap

/**
 * CBG 限制检查提醒
 */
class RestrictCheckHelper(
    var context: Context,
    var productFactory: ProductFactory,
    var role: Role
) {

    interface Result {
        fun onSuccess()
    }

    /**
     * Stays null unless the caller assigns it; a successful request then does nothing further.
     */
    var callBack: Result? = null

    fun showRestrictConfirmDialog(operation: String) {
        val message = operation + productFactory.baseConfig.restrictConfirmTip.value()
        // The operation text is also used as the confirm button label; "暂不" dismisses without any
        // request.
        DialogUtils.showDialog2(context, message, operation, "暂不", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                removeRestrict()
            }
        })
    }

    private fun removeRestrict() {
        val requestData: MutableMap<String, String> = HashMap()
        requestData["roleid"] = role.roleid
        // serverid is turned into a string because the request map holds only string values.
        requestData["serverid"] = role.serverid.toString()
        productFactory.apiClient.request(
            "app-api/agent.py?act=do_register_role_preopt", requestData,
            object : ProgressNetCallback(context, "处理中...") {
                override fun onSuccess(result: JSONObject) {
                    // optBoolean yields false when the key is missing, so such responses take the
                    // failure branch.
                    if (result.optBoolean("preopt_success")) {
                        callBack?.onSuccess()
                    } else {
                        val msg = result.optString("preopt_msg")
                        // optString gives an empty string for a missing key, so an absent message
                        // ends silently.
                        if (!TextUtils.isEmpty(msg)) {
                            // context here is the callback's own context
                            ToastUtils.showToast(context, msg)
                        }
                    }
                }
            })
    }
}
