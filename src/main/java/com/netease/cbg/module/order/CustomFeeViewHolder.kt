/*
 * Wraps one custom order fee row. The companion's create inflates custom_order_fee and stores the
 * holder on the root view as a tag keyed by that layout id, so fromView can later get the same
 * holder back from the view. createStyled builds its holder through create and then overrides the
 * title and price colours and text sizes. setTips shows or hides the tips icon and sets it to pop
 * up the tip text anchored to the icon. Instance code checks the thunder hook and the factory
 * methods check factoryThunder; when the hook accepts a call, ThunderUtil handles it, and for
 * factories its drop result is returned in place of the holder.
 */
package com.netease.cbg.module.order

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.databinding.CustomOrderFeeBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.utils.ResourceUtil
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.cbg.skin.ColorHelper
import tips.TipUtil
import com.netease.cbgbase.utils.DensityUtil as DimenUtil

class CustomFeeViewHolder(mView: View) : AbsViewHolder(mView) {
    val tipsIcon: ImageView = findViewById(R.id.custom_fee_tips)
    val titleView: TextView = findViewById(R.id.custom_fee_title)
    val titleDescView: TextView = findViewById(R.id.custom_fee_title_desc)
    val priceView: PriceTextView = findViewById(R.id.custom_fee_price_text_view)
    val priceRemarkView: TextView = findViewById(R.id.custom_fee_price_text_view_remark)
    /**
     * This binds the included layout_custom_order_fee child, so the inflated view must contain
     * that id.
     */
    val binding: CustomOrderFeeBinding = CustomOrderFeeBinding.bind(mView.findViewById(R.id.layout_custom_order_fee))

    fun setTips(s: String?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(s), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7904)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(s), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7904)
            return
        }
        ThunderUtil.canTrace(7904)
        // Null and empty text both hide the icon; only non-empty text makes it visible and
        // clickable.
        if (!s.isNullOrEmpty()) {
            tipsIcon.visibility = View.VISIBLE
            // The listener captures this call's s; a later setTips call with non-empty text
            // replaces it with a new listener.
            tipsIcon.setOnClickListener { v ->
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(this@CustomFeeViewHolder, s, v), arrayOf<Class<*>>(CustomFeeViewHolder::class.java, String::class.java, View::class.java), null, thunder, true, 7905)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(this@CustomFeeViewHolder, s, v), arrayOf<Class<*>>(CustomFeeViewHolder::class.java, String::class.java, View::class.java), null, thunder, true, 7905)
                    return@setOnClickListener
                }
                ThunderUtil.canTrace(7905)
                // The tip is shown with no mask and a 6 dp margin, anchored to tipsIcon itself.
                val options = TipUtil.Options()
                options.showMask = false
                options.margin = DimenUtil.dpToPx(6)
                TipUtil.show(tipsIcon, s, options)
            }
        } else {
            // When the icon is hidden, any listener from an earlier call stays attached to it.
            tipsIcon.visibility = View.GONE
        }
    }

    companion object CustomFeeViewHolderFactory {
        @JvmField
        var thunder: Thunder? = null

        // Patch hook for the factory methods, separate from the instance one
        @JvmField
        var factoryThunder: Thunder? = null

        fun create(context: Context, viewGroup: ViewGroup): CustomFeeViewHolder {
            if (factoryThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, viewGroup), arrayOf<Class<*>>(Context::class.java, ViewGroup::class.java), this, factoryThunder, false, 7906)) {
                return ThunderUtil.drop(arrayOf<Any?>(context, viewGroup), arrayOf<Class<*>>(Context::class.java, ViewGroup::class.java), this, factoryThunder, false, 7906) as CustomFeeViewHolder
            }
            ThunderUtil.canTrace(7906)
            // With attachToRoot set to false, the parent only supplies layout params, and the
            // caller must add the view to it.
            val view = LayoutInflater.from(context).inflate(R.layout.custom_order_fee, viewGroup, false)
            val holder = CustomFeeViewHolder(view)
            // Using the layout id as the tag key lets fromView find this holder again without
            // clashing with the view's plain tag.
            holder.mView.setTag(R.layout.custom_order_fee, holder)
            return holder
        }

        fun fromView(view: View): CustomFeeViewHolder? {
            if (factoryThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, factoryThunder, false, 7907)) {
                return ThunderUtil.drop(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, factoryThunder, false, 7907) as CustomFeeViewHolder?
            }
            ThunderUtil.canTrace(7907)
            val tag = view.getTag(R.layout.custom_order_fee)
            // Returns null for a view that create did not build, or whose tag under this key holds
            // something else.
            return if (tag is CustomFeeViewHolder) tag else null
        }

        fun createStyled(context: Context, viewGroup: ViewGroup): CustomFeeViewHolder {
            if (factoryThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(context, viewGroup), arrayOf<Class<*>>(Context::class.java, ViewGroup::class.java), this, factoryThunder, false, 7908)) {
                return ThunderUtil.drop(arrayOf<Any?>(context, viewGroup), arrayOf<Class<*>>(Context::class.java, ViewGroup::class.java), this, factoryThunder, false, 7908) as CustomFeeViewHolder
            }
            ThunderUtil.canTrace(7908)
            // Going through create keeps the tag, so fromView also works on styled rows; it also
            // means create's own hook check runs.
            val holder = create(context, viewGroup)
            holder.titleView.setTextColor(ColorHelper.getColor(R.color.textGrayColor_1))
            // The size unit is COMPLEX_UNIT_PX, so the value from ResourceUtil.getDimension is
            // taken as pixels.
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.text_size_L)
                .toFloat())
            holder.priceView.setTextColor(ColorHelper.getColor(R.color.color_gray_11))
            // priceView takes an int pixel size, so 15 dp is converted with DensityUtil.dip2px
            // first; the remark view below gets the same 15 as a DIP unit directly.
            holder.priceView.setTextSizeInt(DensityUtil.dip2px(context, 15f))
            holder.priceRemarkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            return holder
        }
    }
}
