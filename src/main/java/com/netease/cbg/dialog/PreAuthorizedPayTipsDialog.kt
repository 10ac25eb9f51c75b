/*
 * Shows a bottom sheet that lists pre-authorized payment tips from the current product's config,
 * with one inflated row per title and description pair. createContentView inflates the outer
 * layout and stores its binding. onViewCreated then fills that binding's container. Each method
 * first offers the call to ThunderUtil when the shared thunder field is set, and returns early if
 * canDrop accepts it.
 */
package com.netease.cbg.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.databinding.DialogPreAuthorizedPayTipsBinding
import com.netease.cbg.databinding.ItemPreAuthorizedPayTipsBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.DensityUtil

class PreAuthorizedPayTipsDialog : BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogPreAuthorizedPayTipsBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // When thunder is set and canDrop accepts this call, the view comes from ThunderUtil.drop
        // and no binding is inflated here.
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 1349)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container), classes, this, thunder, false,
                    1349) as View
            }
        }
        ThunderUtil.canTrace(1349)
        binding = DialogPreAuthorizedPayTipsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false,
                    1350)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false,
                    1350)
                return
            }
        }
        ThunderUtil.canTrace(1350)
        super.onViewCreated(view, savedInstanceState)
        // Returns without adding rows if the host activity is not a CbgBaseActivity or gives no
        // product factory, so the container stays empty.
        val productFactory = (activity as? CbgBaseActivity)?.getProductFactory() ?: return
        val tips = productFactory.getConfig().preAuthorizedPayTipsList
        // Destructures each tip into title and desc, so the element type must supply component1
        // and component2; an empty list adds no rows.
        for ((title, desc) in tips) {
            val itemView = ItemPreAuthorizedPayTipsBinding.inflate(layoutInflater)
            itemView.tvTitle.text = title
            itemView.tvDesc.text = desc
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // DensityUtil converts the 12 dp bottom margin to pixels so rows are spaced apart; the
            // last row keeps this margin too.
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(12))
            binding.layoutContainer.addView(itemView.root, layoutParams)
        }
    }

    companion object {
        /**
         * Shared by all instances; when non-null, both overridden methods consult ThunderUtil with
         * it before running their own body.
         */
        @JvmField
        var thunder: Thunder? = null
    }

}
