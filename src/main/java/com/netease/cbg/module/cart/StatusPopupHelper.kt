package com.netease.cbg.module.cart

import android.view.View
import com.netease.cbgbase.utils.ToastUtil2
import org.json.JSONObject

/** The status of a page's last load, told to the user in a short popup (toast). */
object StatusPopupHelper {
    /**
     * Tells the status text when the load failed (an error) or brought no items; nothing when the
     * text is empty or items came.
     */
    @JvmStatic
    fun show(items: List<*>?, error: JSONObject?, root: View?, text: String?) {
        if (root == null || text.isNullOrEmpty()) return
        if (error == null && !items.isNullOrEmpty()) return
        ToastUtil2.show(root.context, text)
    }
}
