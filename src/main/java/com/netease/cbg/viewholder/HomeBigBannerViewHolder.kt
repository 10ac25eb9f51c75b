/*
 * Shows one auto-playing banner on the home screen, fed by the current product's advertisements
 * for a single key. updateViewHolder runs at construction and again on every
 * "home_advertise_update" event. It first hides the view, then shows it only when advertisements
 * exist, trims them to max_banners, and sizes and decorates the banner from the first one. Factory
 * chooses the key and wraps the inflated layout in padding.
 */
package com.netease.cbg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutHomeBigBannerBinding
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.ViewUtils
import com.netease.cbg.common.ProductConfigRegistry
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.utils.DensityUtil

class HomeBigBannerViewHolder(view: View, private val adKey: String?) : AbsViewHolder(view) {

    /**
     * Binds the fl_big_banner child found inside the passed view, which lets the padding wrapper
     * built by Factory be passed in.
     */
    private val binding: LayoutHomeBigBannerBinding = LayoutHomeBigBannerBinding.bind(view.findViewById<View>(R.id.fl_big_banner)!!)
    /**
     * Cap on banners shown; with 1, three advertisements show only the first.
     */
    private var max_banners: Int = 1

    /**
     * Fills the banner right away, before onViewCreate registers for later updates.
     */
    init {
        updateViewHolder()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        register("home_advertise_update") { _: String ->
            updateViewHolder()
        }
    }

    override fun updateViewHolder() {
        //默认不显示
        setVisibility(View.GONE, mView)
        // Factory always supplies a key, so a null key only comes from direct construction, and
        // the view then stays hidden.
        if (adKey == null) {
            return
        }
        var value = ProductConfigRegistry.forProduct(ProductFactory.getCurrent()).getAdvertises(adKey) ?: return
        if (value.isEmpty()) {
            return
        }

        //数量控制
        val size = value.size
        if (size > max_banners) {
            value = value.subList(0, max_banners)
        }
        setVisibility(View.VISIBLE, mView)
        val first = value[0]

        //使用通栏图的比例
        var ratio = first.extraConfig.getDouble("contaier_ratio")
        // A stored ratio of 0 or below becomes 0.56, while 0.4 is used as is.
        ratio = if (ratio <= 0) 0.56 else ratio
        binding.homeBigBanner.setBannerRatio(ratio.toFloat())
        //banner 设置数据
        binding.homeBigBanner.setBanners(value, 0)
        binding.homeBigBanner.startPlay()

        //右侧角标
        val rightMarkUrl = first.extraConfig.optString("right_layers_image_url", "")!!
        // An empty URL, including the "" default for a missing key, hides the corner image so a
        // previous one does not stay after a refresh.
        if (rightMarkUrl.isNotEmpty()) {
            //显示图片角标
            binding.ivRightLayer.visibility = View.VISIBLE
            ImageLoader.getInstance().load(binding.ivRightLayer, rightMarkUrl)
        } else {
            binding.ivRightLayer.visibility = View.GONE
        }
    }

    companion object Factory {
        fun createViewHolder(parent: ViewGroup, param: Any?): HomeBigBannerViewHolder {
            // A null, non-String or "" param all fall back to "new_home_big_banner", and "home_x"
            // is used as given.
            val adKey = (param as? String)?.takeIf { it.isNotEmpty() } ?: "new_home_big_banner"
            var root = LayoutHomeBigBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
            // Replaces root, so the holder is built on the padded wrapper rather than on the
            // inflated layout itself.
            root = ViewUtils.wrapViewWithPadding(
                root, ViewUtils.Padding(
                    DensityUtil.dp2px(16),
                    DensityUtil.dp2px(16),
                    DensityUtil.dp2px(9),
                    0
                )
            )
            return HomeBigBannerViewHolder(root, adKey)
        }
    }
}
