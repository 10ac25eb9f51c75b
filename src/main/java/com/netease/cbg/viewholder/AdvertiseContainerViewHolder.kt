/*
 * View holder for a carousel of advertisements chosen by a key, plus a factory that builds its
 * banner view. The factory creates an AdvertiseBanner, wraps it in padding, builds the holder with
 * the key and calls refresh, which runs loadBanners. loadBanners looks up the ads for the current
 * product, caps them at maxItems and feeds them to each AdvertiseBanner child of the holder's
 * view. If there are no ads, the view is left as it was, which after initViewHolder means hidden.
 * onViewCreate also subscribes to an update event that reloads the banners.
 */
package com.netease.cbg.viewholder

import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.utils.ViewUtils
import com.netease.cbgbase.utils.ViewUtils.Padding
import com.netease.xyqcbg.widget.AdvertiseBanner
import com.netease.cbg.common.ProductConfigRegistry
import com.netease.cbgbase.utils.DensityUtil

/**
 * adKey selects the ad list; a null key makes loadBanners return without showing anything.
 */
class AdvertiseContainerViewHolder(view: View, private val adKey: String?) : AbsViewHolder(view) {

    /**
     * Passed to setBanners as its second argument. createContentHolder sets it to 6 before calling
     * refresh.
     */
    private var bannerCount = 5
    /**
     * Upper bound on the number of ads handed to the banner; longer lists are cut to their first
     * maxItems entries.
     */
    private var maxItems = 6

    override fun initViewHolder() {
        // As in every method here, a set thunderData and an accepting canDrop hand the call to
        // ThunderUtil and skip the body. Otherwise canTrace is called with the same id.
        if (thunderData != null
            && com.netease.cbg.kylin.ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunderData, false, 3685)
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunderData, false, 3685)
            return
        } else {
            com.netease.cbg.kylin.ThunderUtil.canTrace(3685)
        }
        // The holder starts hidden; loadBanners makes it visible only when the key yields ads.
        setVisibility(View.GONE, mView)
        loadBanners()
    }

    override fun onViewCreate() {
        if (thunderData != null
            && com.netease.cbg.kylin.ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunderData, false, 3686)
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunderData, false, 3686)
            return
        } else {
            com.netease.cbg.kylin.ThunderUtil.canTrace(3686)
        }
        super.onViewCreate()
        // Each home_advertise_update event reloads the banners through onAdvertiseUpdate. The
        // string payload is used only in that method's ThunderUtil check.
        register("home_advertise_update") { it: String? ->
            onAdvertiseUpdate(this, it)
        }
    }

    private fun loadBanners() {
        if (thunderData != null
            && com.netease.cbg.kylin.ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunderData, false, 3687)
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunderData, false, 3687)
            return
        } else {
            com.netease.cbg.kylin.ThunderUtil.canTrace(3687)
        }
        // With no key, current visibility and contents are kept.
        val adKeyFinal = adKey ?: return
        val pf = ProductFactory.getCurrent()
        val registry = ProductConfigRegistry.forProduct(pf)
        var banners = registry.getAdvertises(adKeyFinal)
        // A missing or empty list also returns early, so a holder hidden by initViewHolder stays
        // hidden and an already visible one keeps its old banners.
        if (banners.isNullOrEmpty()) return
        if (banners.size > maxItems) {
            // Example: 8 ads with maxItems 6 keep indices 0 to 5. createContentHolder raises the
            // cap to 10.
            banners = banners.subList(0, maxItems)
        }
        setVisibility(View.VISIBLE, mView)
        val container = mView
        // Only direct children of mView are fed, so whatever the padding wrapper put there decides
        // which banners are found.
        if (container is ViewGroup) {
            for (i in 0 until container.childCount) {
                val banner = container.getChildAt(i)
                if (banner is AdvertiseBanner) {
                    // The ratio is read from the first ad's extraConfig under the key as spelled.
                    // A value of 0 or below falls back to 0.2: 0 becomes 0.2, while 0.5 stays 0.5.
                    var ratio = (banners[0] as Advertise).extraConfig.optDouble("contaier_ratio")
                    if (ratio <= 0) {
                        ratio = 0.2
                    }
                    banner.setBannerRatio(ratio.toFloat())
                    banner.setBanners(banners, bannerCount)
                    banner.startPlay()
                } else {
                    // The first child that is not an AdvertiseBanner ends the whole method, so
                    // later children are never checked.
                    return
                }
            }
        }
    }

    /**
     * Takes effect only on the next loadBanners call, such as refresh.
     */
    fun setBannerCount(bannerCount: Int) {
        this.bannerCount = bannerCount;
    }

    fun setMaxItems(maxItems: Int) {
        this.maxItems = maxItems
    }

    /**
     * Builds holders. Its own companion thunderData is the one its methods check, separate from
     * the holder's.
     */
    class Factory {
        companion object {
            @JvmField
            var thunderData: com.netease.cbg.kylin.model.Thunder? = null
        }

        /**
         * data becomes the ad key only when it is a non-empty String; any other value leaves the
         * key as new_home_banner.
         */
        fun createHolder(parent: ViewGroup, data: Any?)
                : AdvertiseContainerViewHolder {
            if (thunderData != null
                && com.netease.cbg.kylin.ThunderUtil.canDrop(
                    arrayOf(parent, data),
                    arrayOf(ViewGroup::class.java, Any::class.java),
                    this,
                    thunderData,
                    false,
                    3689
                )
            ) {
                // On the drop path, ThunderUtil's result is cast to the holder type and returned
                // in place of a new holder.
                return com.netease.cbg.kylin.ThunderUtil.drop(
                    arrayOf(parent, data),
                    arrayOf(ViewGroup::class.java, Any::class.java),
                    this,
                    thunderData,
                    false,
                    3689
                ) as AdvertiseContainerViewHolder
            } else {
                com.netease.cbg.kylin.ThunderUtil.canTrace(3689)
            }
            val context = parent.context
            val advertiseBanner = AdvertiseBanner(context)
            advertiseBanner.id = View.generateViewId()
            advertiseBanner.setBannerRatio(0.2f)
            advertiseBanner.setPlayInterval(6)
            advertiseBanner.setSupportExposure(true)
            val bannerViewPagerLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            advertiseBanner.layoutParams = bannerViewPagerLayoutParams
            var bannerKey: String? = "new_home_banner"
            if (data is String && !data.isNullOrEmpty()) {
                bannerKey = data
            }
            // Wraps the banner with padding values of 16, 16, 9 and 0 dp converted to pixels. The
            // returned wrapper becomes the holder's view.
            val v = ViewUtils.wrapViewWithPadding(
                advertiseBanner,
                Padding(
                    DensityUtil.dpToPx(16),
                    DensityUtil.dpToPx(16),
                    DensityUtil.dpToPx(9),
                    0
                )
            )
            // refresh loads banners right away, so the holder comes back filled when ads exist.
            val holder = AdvertiseContainerViewHolder(v, bannerKey)
            refresh(holder)
            return holder
        }

        /**
         * Same build as createHolder, but with padding of 16, 16, 0 and 12 dp, a content-area
         * background, a bannerCount of 6 and a maxItems of 10.
         */
        fun createContentHolder(parent: ViewGroup, data: Any?)
                : AdvertiseContainerViewHolder {
            if (thunderData != null
                && com.netease.cbg.kylin.ThunderUtil.canDrop(
                    arrayOf(parent, data),
                    arrayOf(ViewGroup::class.java, Any::class.java),
                    this,
                    thunderData,
                    false,
                    3690
                )
            ) {
                return com.netease.cbg.kylin.ThunderUtil.drop(
                    arrayOf(parent, data),
                    arrayOf(ViewGroup::class.java, Any::class.java),
                    this,
                    thunderData,
                    false,
                    3690
                ) as AdvertiseContainerViewHolder
            } else {
                com.netease.cbg.kylin.ThunderUtil.canTrace(3690)
            }
            val context = parent.context
            val advertiseBanner = AdvertiseBanner(context)
            advertiseBanner.id = View.generateViewId()
            advertiseBanner.setBannerRatio(0.2f)
            advertiseBanner.setPlayInterval(6)
            advertiseBanner.setSupportExposure(true)
            val bannerViewPagerLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            advertiseBanner.layoutParams = bannerViewPagerLayoutParams
            var bannerKey: String? = "new_home_banner"
            if (data is String && !data.isNullOrEmpty()) {
                bannerKey = data
            }
            val v = ViewUtils.wrapViewWithPadding(
                advertiseBanner,
                Padding(
                    DensityUtil.dpToPx(16),
                    DensityUtil.dpToPx(16),
                    DensityUtil.dpToPx(0),
                    DensityUtil.dpToPx(12)
                )
            )
            v.setBackgroundResource(R.color.contentAreaColor)
            val holder = AdvertiseContainerViewHolder(v, bannerKey)
            // Both limits are set before refresh, so the first load already uses them.
            holder.setBannerCount(6)
            holder.setMaxItems(10)
            refresh(holder)
            return holder
        }
    }

    companion object {
        @JvmField
        var thunderData: com.netease.cbg.kylin.model.Thunder? = null

        /**
         * Single shared Factory instance for callers.
         */
        @JvmField
        val factory = Factory()

        @JvmStatic
        fun refresh(advertiseContainerViewHolder: AdvertiseContainerViewHolder) {
            advertiseContainerViewHolder.loadBanners()
        }

        @JvmStatic
        private fun onAdvertiseUpdate(
            advertiseContainerViewHolder: AdvertiseContainerViewHolder,
            hint: String?
        ) {
            if (thunderData != null
                && com.netease.cbg.kylin.ThunderUtil.canDrop(
                    arrayOf(advertiseContainerViewHolder, hint),
                    arrayOf(AdvertiseContainerViewHolder::class.java, String::class.java),
                    null,
                    thunderData,
                    true,
                    3688
                )
            ) {
                com.netease.cbg.kylin.ThunderUtil.dropVoid(
                    arrayOf(advertiseContainerViewHolder, hint),
                    arrayOf(AdvertiseContainerViewHolder::class.java, String::class.java),
                    null,
                    thunderData,
                    true,
                    3688
                );
                return
            } else {
                com.netease.cbg.kylin.ThunderUtil.canTrace(3688);
            }
            advertiseContainerViewHolder.loadBanners()
        }
    }

}
