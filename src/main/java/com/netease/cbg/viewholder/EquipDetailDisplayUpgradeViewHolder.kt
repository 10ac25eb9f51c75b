/*
 * Shows an equipment item's display image and up to three preview entrances (inspection picture,
 * 3D model, video) on the equip detail page, each of which opens the equip display page. The
 * constructor optionally swaps in product-specific entrance layouts, and bind() then loads the
 * image, shows or hides each entrance, sets click handlers and adjusts the spacing for however
 * many entrances are visible. Each method first checks the companion's thunder: when it is set and
 * ThunderUtil.canDrop accepts the method's id, the work goes to drop or dropVoid and the method's
 * own body is skipped. The bound Equip is kept in a field, so the visibility checks and the click
 * handlers always read the item from the most recent bind.
 */
package com.netease.cbg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemTx3EquipDetailUpgradeUiEntranceBinding
import com.netease.cbg.databinding.ItemYjwjEquipDetailUpgradeUiEntranceBinding
import com.netease.cbg.databinding.LayoutEquipDetailInspectionViewBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import imageloader.ImageLoader
import imaging.ImageTransform
import params.paramMap
import statis.ClickAction
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbgbase.utils.DensityUtil
import ui.ViewUtil

class EquipDetailDisplayUpgradeViewHolder(private val binding: LayoutEquipDetailInspectionViewBinding, private val productFactory: ProductFactory) : AbsViewHolder(binding.root) {
    /**
     * Null until bind() runs. openPreviewPage does nothing while it is null, and the can* checks
     * then report false.
     */
    private var equip: Equip? = null
    /**
     * Captured once, before any bind changes it. A single-entrance bind sets 80dp margins, and
     * these values let a later bind put the layout's own margins back.
     */
    private val defaultEntranceMarginStart = (binding.layoutAllEntrance.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
    private val defaultEntranceMarginEnd = (binding.layoutAllEntrance.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
    init {
        // With the upgrade UI, each of the three entrance containers is refilled with a
        // product-specific item layout. The older render image is hidden, so bind() takes its V2
        // image path.
        if (productFactory.config().equipDetailConfig.isUpgradeUiEnabled()) {
            if (productFactory.isTx3() || productFactory.isTx3Series()) {
                bindTx3Entrance(binding.layoutInspectionViewEntrance, R.drawable.icon_inspection_view_white, "检视图")
                bindTx3Entrance(binding.layoutVideoEntrance, R.drawable.icon_video_preview_white, "视频")
                bindTx3Entrance(binding.layout3dEntrance, R.drawable.icon_3d_preview_white, "3D检视图")
            } else {
                bindYjwjEntrance(binding.layoutInspectionViewEntrance, R.drawable.icon_inspection_view_white, "检视图")
                bindYjwjEntrance(binding.layoutVideoEntrance, R.drawable.icon_video_preview_white, "视频")
                bindYjwjEntrance(binding.layout3dEntrance, R.drawable.icon_3d_preview_white, "3D检视图")
            }

            binding.ivEquipRenderImage.visibility = View.GONE
            binding.layoutEquipDisplayImage.visibility = View.VISIBLE
        }
    }

    /**
     * Clears the container before inflating, so calling it twice never stacks two items. Inflating
     * with attachToRoot true puts the item straight into the container.
     */
    private fun bindYjwjEntrance(containerLayout: ViewGroup, resId: Int, text: String) {val paramArray = arrayOf(containerLayout, resId, text)
        val thunder = thunder
        if (thunder is Thunder) {
            val paramArrayOfClass = arrayOf(
                ViewGroup::class.java,
                Integer.TYPE,
                String::class.java
            )
            if (ThunderUtil.canDrop(paramArray, paramArrayOfClass, this, thunder, false, 3731)) {
                ThunderUtil.dropVoid(paramArray, paramArrayOfClass, this, thunder, false, 3731)
                return
            }
        }
        ThunderUtil.canTrace(3731)
        containerLayout.removeAllViews()
        containerLayout.setBackgroundResource(R.color.transparent)
        val entranceBinding = ItemYjwjEquipDetailUpgradeUiEntranceBinding.inflate(LayoutInflater.from(mContext), containerLayout, true)
        entranceBinding.entranceIcon.setImageResource(resId)
        entranceBinding.entranceName.text = text
    }

    /**
     * Same steps as bindYjwjEntrance but with the Tx3 item layout, whose container also gets a 4dp
     * corner radius.
     */
    private fun bindTx3Entrance(containerLayout: ViewGroup, resId: Int, text: String) {
        val paramArray = arrayOf(containerLayout, resId, text)
        val thunder = thunder
        if (thunder is Thunder) {
            val paramArrayOfClass = arrayOf(
                ViewGroup::class.java,
                Integer.TYPE,
                String::class.java
            )
            if (ThunderUtil.canDrop(paramArray, paramArrayOfClass, this, thunder, false, 3732)) {
                ThunderUtil.dropVoid(paramArray, paramArrayOfClass, this, thunder, false, 3732)
                return
            }
        }
        ThunderUtil.canTrace(3732)
        containerLayout.removeAllViews()
        containerLayout.setBackgroundResource(R.color.transparent)
        val entranceBinding = ItemTx3EquipDetailUpgradeUiEntranceBinding.inflate(LayoutInflater.from(mContext), containerLayout, true)
        entranceBinding.container.setCornerRadius(DensityUtil.dp2px(4))
        entranceBinding.icon.setImageResource(resId)
        entranceBinding.nameView.text = text
    }

    /**
     * cate is "picture", "model" or "video", supplied by the entrance click handlers in bind().
     * The two support flags are worked out again at click time from the current equip and config,
     * not taken from what bind() saw.
     */
    private fun openPreviewPage(cate: String) {val paramArray = arrayOf(cate)
        val thunder = thunder
        if (thunder is Thunder) {
            val paramArrayOfClass = arrayOf(String::class.java)
            if (ThunderUtil.canDrop(paramArray, paramArrayOfClass, this, thunder, false, 3737)) {
                ThunderUtil.dropVoid(paramArray, paramArrayOfClass, this, Companion.thunder, false, 3737)
                return
            }
        }
        ThunderUtil.canTrace(3737)
        // Does nothing if no equip has been bound yet.
        equip?.run {
            val params = paramMap {
                put("eid", eid)
                put("game_ordersn", game_ordersn)
                put("equip_type", equip_type)
                put("entrance_from", "equip_detail")
                // serverid is turned into a string, while the other equip values are passed as
                // they are.
                put("serverid", serverid.toString())
                put("type", cate)
                put("support_3d_preview", if (canShow3dPreview()) "1" else "0")
                put("support_video_preview", if (canShowVideoPreview()) "1" else "0")
            }
            productFactory.config().pageRouter.equipDisplay().builder().withParams(params).start(mContext)
        }
    }
    /**
     * The thunder3734 label is never jumped to. The return inside the block leaves the whole
     * function.
     */
    private fun canShow3dPreview(): Boolean {
        thunder3734@ run {
            val paramArray = arrayOfNulls<Any>(0)
            val thunder = thunder
            if (thunder is Thunder) {
                val paramArrayOfClass = null as Array<Class<*>?>?
                if (ThunderUtil.canDrop(
                        paramArray,
                        paramArrayOfClass,
                        this,
                        thunder,
                        false,
                        3734
                    )
                ) {
                    return ThunderUtil.drop(
                        paramArray,
                        paramArrayOfClass,
                        this,
                        thunder,
                        false,
                        3734
                    ) as Boolean
                }
            }
        }
        ThunderUtil.canTrace(3734)
        // Both conditions must hold. For example, support_3d_preview true with 3D preview disabled
        // in config gives false, and a null equip also gives false.
        return (equip?.support_3d_preview ?: false) && productFactory.config().equipDetailConfig.is3dPreviewEnabled()
    }
    /**
     * Needs a non-empty inspection URL. An inventory-type item with no URL still shows the holder,
     * but this entrance stays hidden.
     */
    private fun canShowInspectionView(): Boolean {
        val thunder2 = thunder
        if (thunder2 is Thunder) {
            val paramArrayOfObject = arrayOfNulls<Any>(0)
            val paramArrayOfClass = null as Array<Class<*>?>?
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder2, false, 3736)) {
                val obj = ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, Companion.thunder, false, 3736)
                return obj as Boolean
            }
        }
        ThunderUtil.canTrace(3736)
        // Requires both a non-empty URL and the inspection view switch being on.
        return equip?.equip_type_inspection_view_url?.isNotEmpty() == true && productFactory.config().equipDetailConfig.inspectionViewSwitch().value()
    }

    private fun canShowVideoPreview(): Boolean {
        val thunder2 = thunder
        if (thunder2 is Thunder) {
            val paramArrayOfObject = arrayOfNulls<Any>(0)
            val paramArrayOfClass = null as Array<Class<*>?>?
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder2, false, 3735)) {
                val obj = ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, Companion.thunder, false, 3735)
                return obj as Boolean
            }
        }
        ThunderUtil.canTrace(3735)
        // The elvis operator binds tighter than &&, so this is (support_video_preview ?: false) &&
        // switch value, the same form as canShow3dPreview.
        return equip?.support_video_preview ?: false && productFactory.config().equipDetailConfig.videoPreviewSwitch().value()
    }


    /**
     * Must be called again for each item the holder shows. It resets the visibility, margins,
     * spacers and listeners every time, so nothing carries over from an earlier item.
     */
    fun bind(equip: Equip) {
        val paramArray = arrayOf(equip)
        val thunder = thunder
        if (thunder is Thunder) {
            val paramArrayOfClass = arrayOf(
                Equip::class.java
            )
            if (ThunderUtil.canDrop(paramArray, paramArrayOfClass, this, thunder, false, 3733)) {
                ThunderUtil.dropVoid(paramArray, paramArrayOfClass, this, Companion.thunder, false, 3733)
                return
            }
        }
        ThunderUtil.canTrace(3733)
        // Stored before anything else, because the can* checks below and the click handlers read
        // this field.
        this.equip = equip

        // The whole holder is hidden only when there is no inspection URL and the item is not an
        // inventory type. This is the negation of isInspectionVisible.
        if (equip.equip_type_inspection_view_url.isNullOrEmpty() && !equip.is_inventory_type) {
            mView.visibility = View.GONE
            return
        }

        mView.visibility = View.VISIBLE
        // This path runs when the older render image is still visible. Inventory items load their
        // icon, and all others load the inspection URL.
        if (ViewUtil.isVisible(binding.ivEquipRenderImage)) {
            if (equip.is_inventory_type) {
                ImageLoader.getInstance().load(binding.ivEquipRenderImage, equip.icon)
            } else {
                ImageLoader.getInstance().load(
                    binding.ivEquipRenderImage, equip.equip_type_inspection_view_url
                )
            }
        } else {
            // Per-equip-type JSON can give a scale and an offset for the image. Without it the
            // image is just center-cropped.
            val sizeInfo = productFactory.config()?.equipTypeConfig?.getJson(equip.equip_type, "equip_detail_image_size")
            // Falls back to the icon when the inspection URL is null or empty. This is how an
            // inventory item with no URL still gets an image.
            val imageUrl = if (equip.equip_type_inspection_view_url.isNullOrEmpty()) equip.icon else equip.equip_type_inspection_view_url
            if (sizeInfo != null) {
                // MATRIX scale type lets the ImageTransform decide the placement instead of a
                // fixed crop. The center-crop branch below sets its own scale type, so neither
                // bind keeps the other's setting.
                binding.ivEquipRenderImageV2.scaleType = ImageView.ScaleType.MATRIX
                val request = ImageLoader.ImageRequest(
                    binding.ivEquipRenderImageV2, imageUrl
                )
                // scale defaults to 1.0. Missing translatex or translatey read as 0. For example,
                // scale 1.2 with translatex 10 scales by 1.2 and shifts by dp2px(10) pixels.
                val scale = sizeInfo.optDouble("scale", 1.0)
                val translateX = sizeInfo.optInt("translatex")
                val translateY = sizeInfo.optInt("translatey")
                request.setTransformation(
                    ImageTransform(
                        scale,
                        DensityUtil.dp2px(translateX),
                        DensityUtil.dp2px(translateY)
                    )
                )
                ImageLoader.getInstance().submit(request)
            } else {
                binding.ivEquipRenderImageV2.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.getInstance().load(
                    binding.ivEquipRenderImageV2, imageUrl
                )
            }
        }

        binding.layoutInspectionViewEntrance.also { entrance ->
            ViewUtil.setVisible(entrance, canShowInspectionView())
            // The listener is replaced on each bind. It reads equip when clicked, so it always
            // uses the last bound item.
            entrance.setOnClickListener {
                val thunder = Companion.thunder
                if (thunder is Thunder) {
                    // Unlike the instance methods, the click hook passes the holder and the
                    // clicked view as arguments, with a null target and the flag set to true.
                    val clickParams = arrayOf(this@EquipDetailDisplayUpgradeViewHolder, it)
                    val clickParamClasses = arrayOf(EquipDetailDisplayUpgradeViewHolder::class.java, View::class.java)
                    if (ThunderUtil.canDrop(clickParams, clickParamClasses, null, thunder, true, 3738)) {
                        ThunderUtil.dropVoid(clickParams, clickParamClasses, null, Companion.thunder, true, 3738)
                        return@setOnClickListener
                    }
                }
                ThunderUtil.canTrace(3738)
                // The click is tracked with a copy of the shared ClickAction given this entrance's
                // label, so the shared instance itself is left unchanged.
                TrackerManager.getInstance().trackClick(
                    it, ClickAction.EQUIP_DETAIL_DISPLAY_CLICK.clone().withLabel("检视图") as ClickAction
                )
                openPreviewPage("picture")
            }
        }
        binding.layout3dEntrance.also { entrance ->
            ViewUtil.setVisible(entrance, canShow3dPreview())
            entrance.setOnClickListener {
                val thunder = Companion.thunder
                if (thunder is Thunder) {
                    val clickParams = arrayOf(this@EquipDetailDisplayUpgradeViewHolder, it)
                    val clickParamClasses = arrayOf(EquipDetailDisplayUpgradeViewHolder::class.java, View::class.java)
                    if (ThunderUtil.canDrop(clickParams, clickParamClasses, null, thunder, true, 3739)) {
                        ThunderUtil.dropVoid(clickParams, clickParamClasses, null, Companion.thunder, true, 3739)
                        return@setOnClickListener
                    }
                }
                ThunderUtil.canTrace(3739)
                TrackerManager.getInstance().trackClick(
                    it, ClickAction.EQUIP_DETAIL_DISPLAY_CLICK.clone().withLabel("3D检视图") as ClickAction
                )
                openPreviewPage("model")
            }
        }
        binding.layoutVideoEntrance.also { entrance ->
            ViewUtil.setVisible(entrance, canShowVideoPreview())
            entrance.setOnClickListener {
                val thunder = Companion.thunder
                if (thunder is Thunder) {
                    val clickParams = arrayOf(this@EquipDetailDisplayUpgradeViewHolder, it)
                    val clickParamClasses = arrayOf(EquipDetailDisplayUpgradeViewHolder::class.java, View::class.java)
                    if (ThunderUtil.canDrop(clickParams, clickParamClasses, null, thunder, true, 3740)) {
                        ThunderUtil.dropVoid(clickParams, clickParamClasses, null, Companion.thunder, true, 3740)
                        return@setOnClickListener
                    }
                }
                ThunderUtil.canTrace(3740)
                TrackerManager.getInstance().trackClick(
                    it, ClickAction.EQUIP_DETAIL_DISPLAY_CLICK.clone().withLabel("道具视频") as ClickAction
                )
                openPreviewPage("video")
            }
        }

        // 根据显示的入口数量设置 layoutAllEntrance 边距和间隔
        var showCount = 0
        // Counts the entrances after the setVisible calls above, so the count matches what is
        // actually shown.
        if (ViewUtil.isVisible(binding.layoutInspectionViewEntrance)) {
            showCount += 1
        }
        if (ViewUtil.isVisible(binding.layout3dEntrance)) {
            showCount += 1
        }
        if (ViewUtil.isVisible(binding.layoutVideoEntrance)) {
            showCount += 1
        }
        // The margins are reset before the when block so that only the single-entrance case ends
        // up with the 80dp margins.
        val entranceParams = binding.layoutAllEntrance.layoutParams
        if (entranceParams is ViewGroup.MarginLayoutParams) {
            entranceParams.marginStart = defaultEntranceMarginStart
            entranceParams.marginEnd = defaultEntranceMarginEnd
        }
        // Setting layoutParams again makes the view lay itself out with the changed margins.
        binding.layoutAllEntrance.layoutParams = entranceParams
        when (showCount) {
            // Both spacers go, since a single entrance has no neighbour to be spaced from.
            1 -> { // 只显示一个时，设置左右边距
                // These margins are only set for the single-entrance case. Other cases keep the
                // layout's own margins, restored above on every bind.
                val params = binding.layoutAllEntrance.layoutParams
                if (params is ViewGroup.MarginLayoutParams) {
                    params.marginStart = DensityUtil.dp2px(80)
                    params.marginEnd = DensityUtil.dp2px(80)
                }
                binding.layoutAllEntrance.layoutParams = params

                // 移除space
                ViewUtil.setVisible(binding.vSpace1, false)
                ViewUtil.setVisible(binding.vSpace2, false)
            }
            2 -> { // 有两个时分别设置
                // Whether the inspection entrance is one of the two decides which spacer is kept.
                // For example, inspection plus video keeps vSpace1 and hides vSpace2, while 3D
                // plus video keeps vSpace2.
                if (ViewUtil.isVisible(binding.layoutInspectionViewEntrance)) {
                    ViewUtil.setVisible(binding.vSpace1, true)
                    ViewUtil.setVisible(binding.vSpace2, false)

                }
                else {
                    ViewUtil.setVisible(binding.vSpace1, false)
                    ViewUtil.setVisible(binding.vSpace2, true)
                }
            }
            else -> {
                // Used for three entrances, and also for zero, since the when has no case for 0.
                ViewUtil.setVisible(binding.vSpace1, true)
                ViewUtil.setVisible(binding.vSpace2, true)
            }
        }
    }

    /**
     * thunder is one static field shared by all instances. While it is null, every method here
     * runs its own body.
     */
    companion object{
        @JvmField
        var thunder: Thunder? = null

        /**
         * Applies the same rule bind() uses to show or hide the holder, so callers can check an
         * equip without having a holder.
         */
        fun isInspectionVisible(equip: Equip): Boolean {
            val paramArray = arrayOf(equip)
            val thunder = thunder
            if (thunder is Thunder) {
                val paramArrayOfClass = arrayOf(Equip::class.java)
                if (ThunderUtil.canDrop(paramArray, paramArrayOfClass, this, thunder, false, 3742)) {
                    return ThunderUtil.drop(paramArray, paramArrayOfClass, this, this.thunder, false, 3742) as Boolean
                }
            }
            ThunderUtil.canTrace(3742)
            // True when there is an inspection URL, or the item is an inventory type, or both.
            return (!equip.equip_type_inspection_view_url.isNullOrEmpty() || equip.is_inventory_type)
        }
    }
}
