package com.netease.cbg.module.subscribe

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ProgressNetCallback

/**
 * The subscription edit requests of the subscribe API (subscribe.py, where SubscribeManager adds
 * subscriptions): the edit page saves a subscription's changed conditions and its new name.
 */
object SubscribeApi {

    /** Saves a subscription: [params] hold its id, type, name, label and all its conditions. */
    fun update(productFactory: ProductFactory, params: Map<String, String>, callback: ProgressNetCallback) {
        productFactory.http.post("subscribe.py?act=modify_subscription", params, callback)
    }

    /** Gives the subscription [subscriptionId] the name [name]. */
    fun rename(productFactory: ProductFactory, subscriptionId: String, name: String, callback: ProgressNetCallback) {
        val params = HashMap<String, String>()
        params["subscription_id"] = subscriptionId
        params["subscription_name"] = name
        productFactory.http.post("subscribe.py?act=modify_subscription_name", params, callback)
    }
}
