/*
 * Shows up to four home promotion advertises from the current product's config in a grid, and
 * hides itself when there are none. initViewHolder hides the view and binds once, and onViewCreate
 * registers home_advertise_update so bindAdvertises runs again against the latest config. create
 * inflates the layout that holds the grid and wraps it in padding. Every method first checks a
 * companion Thunder hook and skips its body when ThunderUtil takes the call.
 */
package com.netease.cbg.viewholder.newhome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import com.netease.cbg.R
import com.netease.cbg.adapter.MultiTypeAdvertiseAdapter
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.utils.ViewUtils
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.common.ProductConfigRegistry

class HomePromotionViewHolder(view: View) : AbsViewHolder(view) {
    override fun initViewHolder() {
        val thunder = thunder
        if (thunder is Thunder && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 4398)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 4398)
            return
        } else {
            ThunderUtil.canTrace(4398)
            // Hidden first so the view stays hidden if binding finds no advertises.
            setVisibility(View.GONE, mView)
            bindAdvertises()
            return
        }
    }

    /**
     * Reads advertises through ProductFactory.current() rather than an injected factory, sets a
     * fresh adapter on gv_home_promotion on each call, and shows at most four, e.g. six configured
     * gives the first four.
     */
    private fun bindAdvertises() {
        val thunder = thunder
        if (thunder is Thunder && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 4400)) {
            ThunderUtil.dropVoid(emptyArray<Any>(), null, this, thunder, false, 4400)
            return
        } else {
            ThunderUtil.canTrace(4400)
            val gv = findViewById(R.id.gv_home_promotion) as GridView
            val adapter = MultiTypeAdvertiseAdapter(mContext)
            gv.adapter = adapter
            val l =
                ProductConfigRegistry.forProduct(ProductFactory.current()).homePromotion.advertises()
            // On an empty list the new adapter stays empty and the view is hidden, so any earlier
            // advertises are no longer shown.
            if (CollectionUtils.isEmpty(l)) {
                setVisibility(View.GONE, mView)
                return
            } else {
                adapter.datas =
                    if (l.size > 4) l.subList(0, 4) else l
                adapter.notifyDataSetChanged()
                setVisibility(View.VISIBLE, mView)
            }
        }
    }

    override fun onViewCreate() {
        val thunder = thunder
        if (thunder is Thunder && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 4399)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 4399)
            return
        } else {
            ThunderUtil.canTrace(4399)
            // super.onViewCreate runs before the listener is registered.
            super.onViewCreate()
            val viewHolder = this
            // Rebinds on every advertise update with no unchanged check, so each event rebuilds
            // the adapter.
            register("home_advertise_update") { message: String? ->
                val thunder = HomePromotionViewHolder.thunder
                if (thunder is Thunder && ThunderUtil.canDrop(
                        arrayOf<Any?>(viewHolder, message),
                        arrayOf<Class<*>>(HomePromotionViewHolder::class.java, String::class.java),
                        null,
                        thunder,
                        true,
                        4401
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(viewHolder, message),
                        arrayOf<Class<*>>(HomePromotionViewHolder::class.java, String::class.java),
                        null,
                        thunder,
                        true,
                        4401
                    )
                    return@register
                } else {
                    ThunderUtil.canTrace(4401)
                    viewHolder.bindAdvertises()
                    return@register
                }
            }
        }
    }

    companion object {
        // Hot-patch hooks, checked on entry to each method.
        @JvmField
        var thunder: Thunder? = null

        /**
         * createThunder guards create, while thunder guards the instance methods and the event
         * handler.
         */
        @JvmField
        var createThunder: Thunder? = null

        fun create(parent: ViewGroup): HomePromotionViewHolder {
            val thunder = createThunder
            if (thunder is Thunder && ThunderUtil.canDrop(arrayOf<Any>(parent), arrayOf<Class<*>>(ViewGroup::class.java), this, thunder, false, 4402)) {
                return (ThunderUtil.drop(arrayOf<Any>(parent), arrayOf<Class<*>>(ViewGroup::class.java), this, thunder, false, 4402) as HomePromotionViewHolder)
            } else {
                ThunderUtil.canTrace(4402)
                // Inflated with attachToRoot false so it is not added to parent; the holder
                // receives the padded wrapper instead.
                var view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_home_promotion,
                    parent,
                    false
                )
                view = ViewUtils.wrapViewWithPadding(
                    view,
                    ViewUtils.Padding(
                        DensityUtil.dpToPx(16),
                        DensityUtil.dpToPx(16),
                        DensityUtil.dpToPx(12),
                        0
                    )
                )
                return HomePromotionViewHolder(view)
            }
        }
    }
}
