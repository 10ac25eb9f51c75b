package com.netease.cbg.module.subscribe

import android.app.Activity
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

/** Subscriptions made from a saved filter: the filter's conditions become a new subscription. */
object SubscribeManager {

    /**
     * Asks the server to subscribe to the equips of [searchType] that match [filterJson] (a recent
     * filter: its conditions, plus the client's own "__" keys, which are not sent). The
     * subscription is named after the filter's title when it has one. [onAdded] runs once the server added it.
     */
    fun subscribe(activity: Activity, productFactory: ProductFactory, searchType: String?, filterJson: JSONObject,
                  onAdded: (() -> Unit)? = null) {
        val params = HashMap<String, String>()
        val keys = filterJson.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.startsWith("__")) {
                continue
            }
            val value = filterJson.opt(key) ?: continue
            if (value != JSONObject.NULL) {
                params[key] = value.toString()
            }
        }
        params["subscription_type"] = searchType ?: filterJson.optString("search_type")
        val title = filterJson.optString("__title")
        if (title.isNotEmpty()) {
            params["subscription_name"] = title
        }
        productFactory.http.post("subscribe.py?act=add_subscription", params, object : ProgressNetCallback(activity, true) {
            override fun onSuccess(response: JSONObject) {
                ToastUtil2.show(activity, "订阅成功")
                onAdded?.invoke()
            }
        })
    }
}
