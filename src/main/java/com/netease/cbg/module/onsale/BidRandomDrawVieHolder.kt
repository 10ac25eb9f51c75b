/*
 * Drives the on-sale toggle for accepting raised-price random draws, with the switch on by default
 * and a description that opens a tip dialog when tapped. bindConfig has to run first: addSaleItems
 * and fillParams return without effect until it sets isOnSale from the config. Each method opens
 * with the same guard on the shared companion thunder, using its own number.
 */
package com.netease.cbg.module.onsale

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONObject

/**
 * 接受加价抽签的ViewHolder
 */
class BidRandomDrawVieHolder(private val productFactory: ProductFactory, view: View) : BaseOnSaleToggleViewHolder(view) {

    init {
        setTitle(SpannableString("接受加价抽签 ").apply {
            // The title is six characters plus a trailing space, so the range 6 to 7 replaces that
            // space with the label drawable, aligned to the text baseline.
            setSpan(ImageSpan(mContext, R.drawable.label_onsale_distribution_recommend, ImageSpan.ALIGN_BASELINE), 6, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        // The description is sixteen characters followed by a space, so 16 to 17 marks that
        // trailing space as the slot for the question mark drawable.
        setDescWithIcon("参与后买家有机会加价购买抽签商品 ", ContextCompat.getDrawable(mContext, R.drawable.mark_question), 16, 17)
        isSwitchOn = true
        descView.setOnClickListener { clicked -> showTipDialog(this, clicked) }
    }

    fun bindConfig(config: JSONObject) {
        val localThunder = thunder
        if (localThunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            // If thunder is set and canDrop accepts the call under 7614, dropVoid runs instead and
            // the body below is skipped.
            if (ThunderUtil.canDrop(arrayOf<Any?>(config), classes, this, localThunder, false, 7614)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(config), classes, this, thunder, false, 7614)
                return
            }
        }
        ThunderUtil.canTrace(7614)
        // optBoolean yields false when the key is absent, which keeps the row out of both the
        // summary and the request parameters.
        isOnSale = config.optBoolean("show_onsale_open_bid_draw_switch")
    }

    override fun addSaleItems(items: MutableList<BaseSaleActivity.SaleDetailItem>) {
        val localThunder = thunder
        if (localThunder != null) {
            val classes = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(items), classes, this, localThunder, false, 7615)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(items), classes, this, thunder, false, 7615)
                return
            }
        }
        ThunderUtil.canTrace(7615)
        if (!isOnSale) return
        items.add(BaseSaleActivity.SaleDetailItem("接受加价抽签", "", if (isSwitchOn) "是" else "否"))
    }

    override val channel: String
        get() = "bid_random_draw"

    override fun fillParams(params: HashMap<String, String>) {
        val localThunder = thunder
        if (localThunder != null) {
            val classes = arrayOf<Class<*>>(HashMap::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(params), classes, this, localThunder, false, 7616)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(params), classes, this, thunder, false, 7616)
                return
            }
        }
        ThunderUtil.canTrace(7616)
        if (!isOnSale) return
        params["open_bid_random_draw"] = if (isSwitchOn) "1" else "0"
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmStatic
        private fun showTipDialog(holder: BidRandomDrawVieHolder, view: View) {
            val localThunder = thunder
            if (localThunder != null) {
                val classes = arrayOf<Class<*>>(BidRandomDrawVieHolder::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, view), classes, null, localThunder, true, 7617)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, view), classes, null, thunder, true, 7617)
                    return
                }
            }
            ThunderUtil.canTrace(7617)
            // Being static, it reaches the product config and the context through the holder
            // passed in from the click listener.
            val tipDialog = holder.productFactory.config().onSaleConfig.bidRandomDraw().tipDialog()
            val context = holder.mContext
            tipDialog.show(context)
        }
    }

}
