/*
 * Builds an advertising entrance for the equipment detail page and appends it to a caller-owned
 * list of entrance views. setupInstalmentEntrance reads the equipDetailActivity advertise from
 * productFactory's common ad config. When one exists, createInstalmentEntrance builds a
 * HorizontalEntrance from its label, content, type and url. ExposureUtil then wraps that entrance
 * with an ad exposure action before it is appended. Clicking launches the ad through
 * DefaultAdvertiseLauncher unless the ad has no usable action. Each method and the click listener
 * first consult a nullable thunder, and when ThunderUtil.canDrop agrees they hand the call to
 * ThunderUtil instead.
 */
package com.netease.xyqcbg.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.common.DefaultAdvertiseLauncher
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.ExposureUtil
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.utils.ResourceUtil
import com.netease.xyqcbg.widget.HorizontalEntrance

/**
 * productFactory is a mutable property read on every setup call, so replacing it changes which ad
 * config later calls see. The activity is kept only as a Context for building views and launching
 * ads.
 */
class EquipDetailAdHelper(activity: Activity, var productFactory: ProductFactory) {
    private val mContext: Context = activity

    fun setupInstalmentEntrance(horizontalEntrances:MutableList<View>) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(MutableList::class.java)
            val paramValues = arrayOf<Any>(horizontalEntrances)
            if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 12244)) {
                ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 12244)
                return
            }
        }
        val advertiseManager = productFactory.commonAdConfig
        val advertise = advertiseManager.equipDetailActivity
        // With no configured advertise, the list is left unchanged and nothing is built.
        if (advertise != null) {
            val advertiseEnt = createInstalmentEntrance(advertise)
            // The list gets the wrapped exposure view, not the raw entrance, and it is changed in
            // place.
            horizontalEntrances.add(ExposureUtil.wrapExposureView(advertiseEnt,
                ExposureUtil.createAdExposureAction(advertise)))
        }
    }

    private fun createInstalmentEntrance(advertise: Advertise): HorizontalEntrance {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(Advertise::class.java)
            val paramValues = arrayOf<Any>(advertise)
            if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 12245)) {
                return ThunderUtil.drop(paramValues, paramTypes, this, thunder, false, 12245) as HorizontalEntrance
            }
        }
        val instalmentEntrance = HorizontalEntrance(mContext)
        // The title text comes from the label entry of the ad's extra config. The description text
        // comes from its content.
        instalmentEntrance.tvTitle.text = advertise.extraConfig.optString("label")
        instalmentEntrance.tvTitle.setTextColor(ResourceUtil.getColor(R.color.color_blue_12))
        instalmentEntrance.tvTitle.setBackgroundResource(R.drawable.shape_bg_corner_blue_2)
        instalmentEntrance.tvDesc.text = advertise.content
        instalmentEntrance.tvDesc.maxLines = 1
        // Long descriptions stay on one line and are cut with a trailing ellipsis.
        instalmentEntrance.tvDesc.ellipsize = TextUtils.TruncateAt.END
        // Without a usable action the entrance is shown as plain, non-clickable text
        val donothing = TextUtils.equals(advertise.type, "donothing") ||
                TextUtils.isEmpty(advertise.type) || TextUtils.isEmpty(advertise.url)
        // For example, type "link" with an empty url counts as donothing: the arrow is hidden and
        // no click listener is attached.
        instalmentEntrance.ivArrowRight.visibility = if (donothing) View.GONE else View.VISIBLE
        if (donothing) {
            return instalmentEntrance
        }
        instalmentEntrance.setOnClickListener(object : View.OnClickListener {
            private var thunder: Thunder? = null

            override fun onClick(v: View) {
                if (thunder != null) {
                    val paramTypes = arrayOf<Class<*>>(View::class.java)
                    val paramValues = arrayOf<Any>(v)
                    if (ThunderUtil.canDrop(paramValues, paramTypes, this, thunder, false, 12247)) {
                        ThunderUtil.dropVoid(paramValues, paramTypes, this, thunder, false, 12247)
                        return
                    }
                }
                // The advertise captured when the entrance was built is launched with the stored
                // context.
                DefaultAdvertiseLauncher.getInstance().launch(mContext, advertise)
            }
        })
        return instalmentEntrance
    }

    companion object {
        /**
         * Shared by all instances. While it is null, the two methods always run their own bodies.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
