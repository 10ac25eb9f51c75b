/*
 * Drives the on-sale toggle that asks for private information to be cleared, and its switch starts
 * off. bindConfig sets isOnSale and the description from the server config and resets the switch
 * to off each time it runs. Once on sale, addSaleItems adds a summary line after the base items
 * and fillParams writes is_clear_private_info as 1 or 0.
 */
package com.netease.cbg.module.onsale

import android.view.View
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONObject

class ClearPrivacyInfoViewHolder(view: View) : BaseOnSaleToggleViewHolder(view) {

    init {
        setTitle("清除隐私信息")
    }

    fun bindConfig(config: JSONObject) {
        val localThunder = thunder
        if (localThunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            // When thunder is set and its canDrop accepts the call under 7630, dropVoid runs in
            // place of the body; the other methods use 7631 and 7632.
            if (ThunderUtil.canDrop(arrayOf<Any?>(config), classes, this, localThunder, false, 7630)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(config), classes, this, thunder, false, 7630)
                return
            }
        }
        ThunderUtil.canTrace(7630)
        isOnSale = config.optBoolean("is_support_clear_private_info")
        setDesc(config.optString("clear_private_info_tips"))
        // This runs on every bind, so a switch the user turned on goes back to off if the config
        // is bound again.
        isSwitchOn = false
    }

    override fun addSaleItems(items: MutableList<BaseSaleActivity.SaleDetailItem>) {
        val localThunder = thunder
        if (localThunder != null) {
            val classes = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(items), classes, this, localThunder, false, 7631)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(items), classes, this, thunder, false, 7631)
                return
            }
        }
        ThunderUtil.canTrace(7631)
        super.addSaleItems(items)
        if (isOnSale) {
            items.add(BaseSaleActivity.SaleDetailItem("清除隐私信息", "", if (isSwitchOn) "是" else "否"))
        }
    }

    override val channel: String
        get() = "clear_private_info"

    override fun fillParams(params: HashMap<String, String>) {
        val localThunder = thunder
        if (localThunder != null) {
            val classes = arrayOf<Class<*>>(HashMap::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(params), classes, this, localThunder, false, 7632)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(params), classes, this, thunder, false, 7632)
                return
            }
        }
        ThunderUtil.canTrace(7632)
        if (isOnSale) {
            params["is_clear_private_info"] = if (isSwitchOn) "1" else "0"
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
