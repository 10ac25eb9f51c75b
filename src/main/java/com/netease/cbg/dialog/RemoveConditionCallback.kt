/*
 * Receives the result of the condition-handling request sent from ConsignmentSaleNoMeetDialog and
 * updates that dialog. On success it hides the row, shows the server message and removes the
 * condition from descTypes, then dismisses the dialog and posts "bike_key_clear_all_conditions"
 * once none remain. On error it only shows the message. Both handlers first consult the companion
 * hook.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.view.View
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.net.ApiRequest2
import org.json.JSONObject

/**
 * condition must equal the desc key recorded in the dialog's descTypes, or the dialog never sees
 * that condition as handled.
 */
class RemoveConditionCallback(private val view: View, private val dialog: ConsignmentSaleNoMeetDialog, private val condition: String, context: Context?) : ApiRequest2(context) {
    override fun onSuccess(result: JSONObject) {
        val thunder = RemoveConditionCallback.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(result), classes, this, thunder, false, 978)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(result), classes, this, thunder, false, 978)
                return
            }
        }
        ThunderUtil.canTrace(978)
        view.visibility = View.GONE
        ToastUtil2.show(context, result.optString("msg"))
        // Removing a key that is absent changes nothing.
        dialog.descTypes.remove(condition)
        // With two conditions, the first success leaves one entry and the dialog stays open; the
        // second empties the map, so the dialog is dismissed and the event is posted.
        if (dialog.descTypes.isEmpty()) {
            dialog.dismiss()
            BikeHelper
                .post("bike_key_clear_all_conditions")
        }
    }

    override fun onErrorWithoutIntercepted(result: JSONObject) {
        val thunder = RemoveConditionCallback.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(result), classes, this, thunder, false, 979)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(result), classes, this, thunder, false, 979)
                return
            }
        }
        ThunderUtil.canTrace(979)
        ToastUtil2.show(context, result.optString("msg"))
    }

    companion object {
        // Patch hook checked at the start of each method
        @JvmField
        var thunder: Thunder? = null
    }
}
