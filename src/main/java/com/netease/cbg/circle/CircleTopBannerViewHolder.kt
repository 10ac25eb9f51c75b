/*
 * Shows the circle page's top advertising carousel inside a list item. createViewHolder inflates
 * the banner layout, wraps it in a padded, skinned frame and builds the holder around that frame.
 * initViewHolder then loads the circle banner ads from AdvertiseManager and either hides the item
 * or sizes the pager and starts the banner. Several ads get a looping pager with neighbouring
 * pages peeking in; a single ad gets a wider, taller page. Both methods first consult ThunderUtil
 * through their own companion Thunder field and skip their body when the call is dropped.
 */
package com.netease.cbg.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.common.ProductFactoryAbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.xyqcbg.widget.AdvertiseBanner
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.common.AdvertiseTextFormatter as ListUtil
import skin.support.widget.SkinCompatFrameLayout

/**
 * 圈子顶部广告轮播
 */
class CircleTopBannerViewHolder(
        view: View,
        factory: ProductFactory?
) : ProductFactoryAbsViewHolder(view, factory) {

    /**
     * Copy of the list last shown; it is replaced by a new empty list at the start of every
     * initViewHolder call, before the comparison.
     */
    private lateinit var mLastAdvertise: ArrayList<Advertise>
    /**
     * Assigned only when there is at least one ad, so it must not be read on the hidden path.
     */
    private lateinit var mMultiBanner: AdvertiseBanner

    override fun initViewHolder() {
        if (thunder3 != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder3, false, 5217)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder3, false, 5217)
            return
        }
        ThunderUtil.canTrace(5217)
        mLastAdvertise = ArrayList()
        val newAdvertises = ArrayList<Advertise>()
        // A null result counts as no ads, which hides the item below.
        val latest = AdvertiseManager.getInstance().getCircleBannerAdvertises()
        if (latest != null) {
            newAdvertises.addAll(latest)
        }
        // With an empty result this block is skipped. Otherwise, if ListUtil.hasChanged reports no
        // change, the method returns early and the current visibility and banner stay as they are.
        if (newAdvertises.size > 0 || mLastAdvertise.size > 0) {
            if (!ListUtil.hasChanged(mLastAdvertise, newAdvertises)) {
                return
            }
            mLastAdvertise.clear()
            mLastAdvertise.addAll(newAdvertises)
        }
        if (newAdvertises.size <= 0) {
            setVisibility(View.GONE, mView)
        } else {
            setVisibility(View.VISIBLE, mView)
            mMultiBanner = findViewById(R.id.iv_multi_banner)
            // With two or more ads, looping is on and clipChildren is off on both the pager and
            // its parent. The 25dp side margins then show the neighbouring pages, spaced 10dp
            // apart, and three pages are kept alive on each side.
            if (newAdvertises.size > 1) {
                mMultiBanner.supportLoop(true)
                val viewPager = mMultiBanner.viewPager
                val parent = viewPager.parent
                if (parent is ViewGroup) {
                    parent.clipChildren = false
                }
                var layoutParams = viewPager.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.setMargins(DensityUtil.dpToPx(25), 0, DensityUtil.dpToPx(25), 0)
                    layoutParams.height = DensityUtil.dpToPx(113)
                }
                // Reassigning the params is what makes the margin and height changes take effect.
                viewPager.layoutParams = layoutParams
                viewPager.offscreenPageLimit = 3
                viewPager.pageMargin = DensityUtil.dpToPx(10)
                viewPager.clipChildren = false
            } else {
                // A single ad gets narrower 15dp margins and a taller 120dp page, and supportLoop
                // is not called.
                val viewPager = mMultiBanner.viewPager
                var layoutParams = viewPager.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.setMargins(DensityUtil.dpToPx(15), 0, DensityUtil.dpToPx(15), 0)
                    layoutParams.height = DensityUtil.dpToPx(120)
                }
                viewPager.layoutParams = layoutParams
            }
            // The banner is filled and started only after the pager sizing above is in place.
            mMultiBanner.setBanners(newAdvertises, 2)
            mMultiBanner.setImageRadius(15)
            mMultiBanner.startPlay()
        }
    }

    companion object Factory {
        @JvmField
        var thunder: Thunder? = null
        /**
         * initViewHolder is guarded by this separate field, while thunder guards createViewHolder.
         */
        @JvmField
        var thunder3: Thunder? = null

        fun createViewHolder(parent: ViewGroup, factory: ProductFactory?): CircleTopBannerViewHolder {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(ViewGroup::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(parent, factory), cs, this, thunder, false, 5218)) {
                    return ThunderUtil.drop(arrayOf<Any?>(parent, factory), cs, this, thunder, false, 5218) as CircleTopBannerViewHolder
                }
            }
            ThunderUtil.canTrace(5218)
            // With attachToRoot set to false, the view takes its layout params from parent but is
            // not added to it; it is added to the frame below instead.
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_cirlce_top_banner,
                    parent,
                    false)
            val frameLayout = SkinCompatFrameLayout(view.context)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and a height that fits the
            // banner plus the 14dp top padding.
            frameLayout.layoutParams = FrameLayout.LayoutParams(-1, -2)
            frameLayout.addView(view)
            frameLayout.setPadding(0, DensityUtil.dpToPx(14), 0, 0)
            frameLayout.setBackgroundResource(R.color.contentAreaColor)
            // The wrapping frame, not the inflated view, becomes the holder's root view.
            return CircleTopBannerViewHolder(frameLayout, factory)
        }
    }
}
