/*
 * Shows an equip's inspection image and up to three buttons that open an inspection detail page,
 * and hides the whole item when the equip has no inspection image URL. The picture button is shown
 * whenever the item is shown. The 3D and video buttons appear only when the equip's own flag and a
 * product config switch are both on. Each button logs a click with its own label and then opens a
 * detail URL. That URL is the globally configured path, resolved by the product's URL resolver,
 * with the equip's identifiers and the chosen type appended. bind must run before any click,
 * because the click path reads the equip that bind stores.
 */
package com.netease.cbg.viewholder

import androidx.core.view.isVisible
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.databinding.LayoutEquipDetailInspectionViewBinding
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageHelper
import com.netease.loginapi.ClickAction
import com.netease.loginapi.ParamUtil
import com.netease.loginapi.StatisHelper
import com.netease.loginapi.UrlRouter
import com.netease.loginapi.UrlUtil

class EquipInspectionViewHolder(
    private val binding: LayoutEquipDetailInspectionViewBinding,
    val productFactory: ProductFactory) : AbsViewHolder(binding.root) {

    /**
     * Kept so click handlers and the support checks read the last bound equip; while null,
     * enterDetailPage does nothing and both support checks return false.
     */
    private var equip: Equip? = null

    fun bind(equip: Equip) {
        this.equip = equip

        if (equip.equip_type_inspection_view_url.isNullOrEmpty()) {
            // The early return leaves button listeners and visibility from an earlier bind in
            // place, but the hidden root keeps them from being seen or clicked.
            mView.isVisible = false
            return
        }
        mView.isVisible = true
        ImageHelper.getInstance().display(binding.ivInspection, equip.equip_type_inspection_view_url)

        binding.btnPicture.setOnClickListener {
            StatisHelper.getInstance().trackClick(it, ClickAction.EQUIP_INSPECTION.clone().setLabel("检视图") as ClickAction)
            enterDetailPage("picture")
        }

        // Visibility is set again on every bind because a reused holder may still show the button
        // state of a previous equip.
        binding.btnModel.isVisible = isSupport3dPreview()
        binding.btnModel.setOnClickListener {
            StatisHelper.getInstance().trackClick(it, ClickAction.EQUIP_INSPECTION.clone().setLabel("3D检视图") as ClickAction)
            enterDetailPage("model")
        }

        binding.btnVideo.isVisible = isSupportVideoPreview()
        binding.btnVideo.setOnClickListener {
            StatisHelper.getInstance().trackClick(it, ClickAction.EQUIP_INSPECTION.clone().setLabel("道具视频") as ClickAction)
            enterDetailPage("video")
        }
    }

    /**
     * Checks the equip passed in rather than the stored one, using the same test bind uses to
     * decide whether to hide the item.
     */
    fun hasInspectionViewUrl(equip: Equip): Boolean {
        return !equip.equip_type_inspection_view_url.isNullOrEmpty()
    }

    private fun isSupport3dPreview(): Boolean {
        return equip?.support_3d_preview == true && productFactory.config.equipDisplayUpgradeConfigGroup.support3dPreviewEnabled()
    }

    private fun isSupportVideoPreview(): Boolean {
        return equip?.support_video_preview == true && productFactory.config.equipDisplayUpgradeConfigGroup.supportVideoPreview.value()
    }

    private fun enterDetailPage(type: String) {
        equip?.let {
            val param = ParamUtil.paramMap {
                this.put("eid", it.eid)
                this.put("game_ordersn", it.game_ordersn)
                this.put("equip_type", it.equip_type)
                this.put("entrance_from", "equip_detail")
                this.put("serverid", it.serverid.toString())
                this.put("type", type)
                // Both flags are computed again when the button is clicked, from the stored equip
                // and the current config, and are sent as "1" or "0".
                this.put("support_3d_preview", if (isSupport3dPreview()) "1" else "0")
                this.put("support_video_preview", if (isSupportVideoPreview()) "1" else "0")
            }
            // The configured path is passed through the product's URL resolver first, and the
            // query parameters are appended to the resolved URL.
            val detailPath = GlobalConfig.getInstance().equipInspectionGroup.detailPageUrl().stringValue()
            UrlRouter.INSTANCE.open(mContext, UrlUtil.appendParams(productFactory.urlResolver().resolve(detailPath), param))
        }
    }
}
