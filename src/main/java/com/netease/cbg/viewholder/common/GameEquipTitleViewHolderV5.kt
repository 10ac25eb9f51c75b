/*
 * Shows the title image above the product home's equipment list. It picks between a
 * recommend-style drawable and a default drawable. The image is set in initViewHolder. It is set
 * again when the personalized-recommend switch or skin events fire, which onViewCreate registers.
 * The choice is made only while CartConfig reports hidden; otherwise the image is left as it is.
 * Most methods check the thunder30 hook, but create checks thunder.
 */
package com.netease.cbg.viewholder.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ViewUtils
import env.AppEnv
import appcommon.CartConfig

/**
 * productFactory defaults to null, and create builds the holder without one.
 */
class GameEquipTitleViewHolderV5(view: View?, productFactory: ProductFactory? = null) : ProductFactoryAbsViewHolder(view, productFactory) {

    override fun onViewCreate() {
        thunder30?.let {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, it, false, 3669)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder30, false, 3669)
                return
            }
        }
        ThunderUtil.canTrace(3669)
        // The superclass setup runs before the two event registrations are added.
        super.onViewCreate()
        register("local.personalized_recommend_switch") { s: String? -> onPersonalizedRecommendChanged(this, s) }
        register("key_change_skin_event") { s: String? -> onSkinChanged(this, s) }
    }

    override fun initViewHolder() {
        thunder30?.let {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, it, false, 3668)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder30, false, 3668)
                return
            }
        }
        ThunderUtil.canTrace(3668)
        updateTitleImage()
    }

    companion object {
        @JvmField
        var thunder: Thunder?=null
        @JvmField
        var thunder30: Thunder?=null

        fun create(parent: ViewGroup): GameEquipTitleViewHolderV5 {
            thunder?.let {
                val paramsCls= arrayOf<Class<*>>(ViewGroup::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(parent), paramsCls, this, it, false, 3673)) {
                    return ThunderUtil.drop(arrayOf<Any>(parent), paramsCls, this, thunder, false, 3673) as GameEquipTitleViewHolderV5
                }
            }
            ThunderUtil.canTrace(3673)
            // The layout is inflated with attachToRoot false. It is wrapped with null padding and
            // given the content-area background.
            return GameEquipTitleViewHolderV5(ViewUtils.wrapWithPadding(LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_main_home_equip_title_v5, parent, false), null).apply { setBackgroundResource(R.color.contentAreaColor) })
        }

        private fun onSkinChanged(holder: GameEquipTitleViewHolderV5, s: String?) {
            thunder30?.let {
                val paramesCls= arrayOf<Class<*>>(GameEquipTitleViewHolderV5::class.java,String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder,s), paramesCls,null, it, true, 3672)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder,s), paramesCls,null, thunder30,true, 3672)
                    return
                }
            }
            ThunderUtil.canTrace(3672)
            // A skin change only re-picks the title drawable.
            holder.updateTitleImage()
        }

        private fun onPersonalizedRecommendChanged(holder: GameEquipTitleViewHolderV5, s: String?) {
            thunder30?.let {
                val paramesCls= arrayOf<Class<*>>(GameEquipTitleViewHolderV5::class.java,String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder,s), paramesCls,null, it, true, 3671)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder,s), paramesCls,null, thunder30,true, 3671)
                    return
                }
            }
            ThunderUtil.canTrace(3671)
            // Flipping the recommend switch re-picks the drawable, so the title follows the new
            // setting straight away.
            holder.updateTitleImage()
        }
    }

    private fun updateTitleImage() {
        thunder30?.let {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, it, false, 3670)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder30, false, 3670)
                return
            }
        }
        ThunderUtil.canTrace(3670)
        // The ImageView is looked up on every call rather than cached.
        findViewById<ImageView>(R.id.iv_topic_title).apply {
            // When isHidden() is false, no drawable is set and the image keeps whatever it last
            // showed.
            if (CartConfig.get().isHidden()) {
                val created = AppEnv.getInstance().getRecommendConfig().value()
                // If created is true, the recommend drawable is used; if false, the default one is
                // used.
                if (created) {
                    setImageResource(R.drawable.icon_product_home_equip_recommend_title_v5_drawable)
                } else {
                    setImageResource(R.drawable.icon_default_product_home_equip_title_v5_drawable)
                }
            }
        }
    }
}
