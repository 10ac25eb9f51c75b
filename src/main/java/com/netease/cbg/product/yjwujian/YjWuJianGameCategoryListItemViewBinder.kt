/*
 * Binds EquipType entries into category cards for a list and, when a card is tapped, opens the
 * equip list for that category. onCreateViewHolder inflates ItemEquipCategoryCardBinding and wraps
 * it in CategoryViewHolder. onBindViewHolder sizes the card and image from the screen width and
 * wires the click, then hands the text, price and sale-count views to bindCategoryViews, which
 * calls loadCategoryImage. A tap runs onItemClick, which records traffic info and starts the equip
 * list route. Each method first consults the shared companion thunder through ThunderUtil, and can
 * return early without running its own body.
 */
package com.netease.cbg.product.yjwujian

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemEquipCategoryCardBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.EquipType
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.cbg.viewholder.BaseAbsViewHolder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.cbgbase.net.ImageLoader
import params.JsonParams
import transform.ImageTransform
import com.netease.cbgbase.utils.DensityUtil
import ui.ViewUtil

/**
 * 游戏品类列表项
 */
class YjWuJianGameCategoryListItemViewBinder : BaseItemViewBinder<EquipType?>() {

    /**
     * When thunder is set and ThunderUtil.canDrop accepts the arguments, the holder comes from
     * ThunderUtil.drop and no layout is inflated; the same id goes to canDrop, drop and canTrace.
     */
    override fun onCreateViewHolder(parent: ViewGroup, factory: ProductFactory?): BaseAbsViewHolder<EquipType?> {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(parent, factory), arrayOf<Class<*>>(
                ViewGroup::class.java,
                ProductFactory::class.java
            ), this, thunder, false, 3454)
        ) {
            return ThunderUtil.drop(arrayOf<Any?>(parent, factory), arrayOf<Class<*>>(
                ViewGroup::class.java,
                ProductFactory::class.java
            ), this, thunder, false, 3454) as BaseAbsViewHolder<EquipType?>
        }
        ThunderUtil.canTrace(3454)
        val binding = ItemEquipCategoryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the card's views; holders passed to
     * onBindViewHolder must have been built here or the cast there fails.
     */
    inner class CategoryViewHolder(val binding: ItemEquipCategoryCardBinding) : BaseAbsViewHolder<EquipType?>(binding.root)

    override fun onBindViewHolder(holder: BaseItemViewBinder.ViewHolder<EquipType?>, item: EquipType, position: Int) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(holder, item, position), arrayOf<Class<*>>(
                BaseItemViewBinder.ViewHolder::class.java,
                EquipType::class.java,
                Int::class.javaPrimitiveType!!
            ), this, thunder, false, 3455)
        ) {
            ThunderUtil.dropVoid(arrayOf<Any?>(holder, item, position), arrayOf<Class<*>>(
                BaseItemViewBinder.ViewHolder::class.java,
                EquipType::class.java,
                Int::class.javaPrimitiveType!!
            ), this, thunder, false, 3455)
            return
        }
        ThunderUtil.canTrace(3455)
        /**
         * getVH() must return a CategoryViewHolder; any other holder type throws
         * ClassCastException.
         */
        val categoryViewHolder = holder.getVH() as CategoryViewHolder
        val binding = categoryViewHolder.binding
        val cardView = binding.layoutLeftCard
        /**
         * apply returns the same params object, and assigning it back through setLayoutParams
         * makes the view lay out again with the new width.
         */
        cardView.layoutParams = cardView.layoutParams.apply {
            // The card takes half of the screen width less 36dp; for example, with a 1080px screen
            // and 36dp = 108px, the width is (1080 - 108) / 2 = 486px.
            width = (ScreenUtil.getScreenWidth(categoryViewHolder.mView.context) - DensityUtil.dpToPx(36)) / 2
        }
        val categoryImage = binding.ivCategoryImage
        categoryImage.layoutParams = categoryImage.layoutParams.apply {
            // The image uses the same width as the card. Its height is width × 1.41 for role_skin
            // when the factory allows it, otherwise width × 0.87; at 486px that gives 685px or
            // 422px after truncation.
            width = (ScreenUtil.getScreenWidth(categoryViewHolder.mView.context) - DensityUtil.dpToPx(36)) / 2
            // 皮肤品类使用更高的图片比例
            height = if (getProductFactory()?.supportsTallSkinImage() == true && item.search_type == "role_skin") {
                (width * 1.41).toInt()
            } else {
                (width * 0.87).toInt()
            }
        }
        cardView.setCornerRadius(DensityUtil.dpToPx(4))
        /**
         * setOnClickListener replaces the previous listener, so a recycled card opens the item
         * bound last.
         */
        binding.layoutLeftCard.setOnClickListener { onItemClick(item, it) }

        bindCategoryViews(
            item, categoryImage, binding.tvCategoryName, binding.tvCategorySumupDesc,
            binding.layoutSellPriceAndCount, binding.tvCategoryLowestEquipPrice,
            binding.tvCategoryTotalSellCount, binding.tvNoSellCount
        )
    }

    /**
     * Fills the name, description, image, lowest price and sale count of one card. When equipType
     * is null, no view is changed.
     */
    private fun bindCategoryViews(
        equipType: EquipType?,
        categoryImage: ImageView, categoryName: TextView, tvCategorySumupDesc: TextView,
        sellPriceLayout: View, lowestPrice: PriceTextView, totalSellCount: TextView,
        noSellCount: TextView
    ) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(
                equipType, categoryImage, categoryName, tvCategorySumupDesc,
                sellPriceLayout, lowestPrice, totalSellCount, noSellCount
            ), arrayOf<Class<*>>(
                EquipType::class.java, ImageView::class.java, TextView::class.java, TextView::class.java,
                View::class.java, PriceTextView::class.java, TextView::class.java, TextView::class.java
            ), this, thunder, false, 3458)
        ) {
            ThunderUtil.dropVoid(arrayOf<Any?>(
                equipType, categoryImage, categoryName, tvCategorySumupDesc,
                sellPriceLayout, lowestPrice, totalSellCount, noSellCount
            ), arrayOf<Class<*>>(
                EquipType::class.java, ImageView::class.java, TextView::class.java, TextView::class.java,
                View::class.java, PriceTextView::class.java, TextView::class.java, TextView::class.java
            ), this, thunder, false, 3458)
            return
        }
        ThunderUtil.canTrace(3458)
        equipType?.let {
            loadCategoryImage(categoryImage, it.equip_type, it.equip_type_list_img_url)
            categoryName.text = it.equip_type_name
            tvCategorySumupDesc.text = it.equip_type_desc
            // The price view is hidden when min_price is null, but it still gets a value of 0 so
            // it never keeps a stale number.
            ViewUtil.setVisible(lowestPrice, it.min_price != null)
            lowestPrice.setPriceFen(it.min_price ?: 0L)
            // The string "0" or a null selling_count means nothing is for sale; an empty
            // selling_count takes the else branch and shows "件在售".
            if ("0" == it.selling_count || it.selling_count == null) {
                // The "nothing for sale" label and the price/count block are mutually exclusive;
                // each branch sets both visibilities, because a recycled view may hold either
                // state.
                noSellCount.visibility = View.VISIBLE
                sellPriceLayout.visibility = View.GONE
            } else {
                sellPriceLayout.visibility = View.VISIBLE
                noSellCount.visibility = View.GONE
                // For example, a selling_count of "12" shows "12件在售".
                totalSellCount.text = "${it.selling_count}件在售"
            }
        }
    }

    /**
     * Loads the category image, applying an optional per-equip_type scale and offset from the
     * product config.
     */
    private fun loadCategoryImage(imageView: ImageView, equipType: String?, imageUrl: String?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(imageView, equipType, imageUrl), arrayOf<Class<*>>(
                ImageView::class.java,
                String::class.java,
                String::class.java
            ), this, thunder, false, 3456)
        ) {
            ThunderUtil.dropVoid(arrayOf<Any?>(imageView, equipType, imageUrl), arrayOf<Class<*>>(
                ImageView::class.java,
                String::class.java,
                String::class.java
            ), this, thunder, false, 3456)
            return
        }
        ThunderUtil.canTrace(3456)
        // Any null along this chain (no factory, config or entry for the key) leaves json null,
        // and the image then loads without a transform.
        val json = getProductFactory()?.getProductConfig()?.equipTypeConfig?.getEquipTypeJson(equipType, "home_equip_type_list_image_size")
        val imageRequest = ImageLoader.ImageRequest(imageView, imageUrl)
        json?.let {
            // Missing keys fall back to scale 1.0 and 0dp offsets; for example,
            // {"scale":1.2,"translatex":-10} gives scale 1.2, an x offset of -10dp in pixels and a
            // y offset of 0dp.
            imageView.scaleType = ImageView.ScaleType.MATRIX
            imageRequest.setTransform(ImageTransform(
                it.optDouble("scale", 1.0),
                DensityUtil.dpToPx(it.optInt("translatex")),
                DensityUtil.dpToPx(it.optInt("translatey"))
            ))
        }
        ImageLoader.getInstance().load(imageRequest)
    }

    private fun onItemClick(category: EquipType, itemView: View) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(category, itemView), arrayOf<Class<*>>(
                EquipType::class.java,
                View::class.java
            ), this, thunder, false, 3457)
        ) {
            ThunderUtil.dropVoid(arrayOf<Any?>(category, itemView), arrayOf<Class<*>>(
                EquipType::class.java,
                View::class.java
            ), this, thunder, false, 3457)
            return
        }
        ThunderUtil.canTrace(3457)
        // Traffic info is passed before navigation, so it is set even when there is no product
        // factory and no page opens.
        UserPageTracingInfo.passTrafficInfoToCertainPage(itemView.context, "f_reco_home", "c_reco_home")
        getProductFactory()?.let { factory ->
            factory.getProductConfig().routes.equipListRoute()
                .newRequest().withParams(JsonParams.paramMap {
                    // The route receives the category's search_type and equip_type plus two fixed
                    // values.
                    put("search_type", category.search_type)
                    put("equip_type", category.equip_type)
                    put("view_loc", "equip_type_detail")
                    put("pass_fair_show", "1")
                }).start(itemView.context)
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
