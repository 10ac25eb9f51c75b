package com.netease.cbg.module.collect

import android.view.View
import com.netease.cbg.databinding.LayoutCommonTopTipsBinding
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.util.WebViewUtil

/**
 * The top tip bar of a page (layout_common_top_tips) with the product's announcement advertise:
 * its text, and its link behind the action; the bar is hidden when there is none.
 */
object TopTipsAdvertise {
    @JvmStatic
    fun bind(root: View, fragment: CbgBaseFragment) {
        val advertise = fragment.getNonNullProductFactory().getAdvertiseManager().getAnnouncement()
        val text = advertise?.title.takeUnless { it.isNullOrEmpty() } ?: advertise?.content
        if (advertise == null || text.isNullOrEmpty()) {
            root.visibility = View.GONE
            return
        }
        val binding = LayoutCommonTopTipsBinding.bind(root)
        root.visibility = View.VISIBLE
        binding.tvCommonTopTips.text = text
        val url = advertise.url
        if (url.isNullOrEmpty()) {
            binding.btnCommonTopTipsAction.visibility = View.GONE
        } else {
            binding.btnCommonTopTipsAction.visibility = View.VISIBLE
            binding.btnCommonTopTipsAction.text = "查看"
            binding.btnCommonTopTipsAction.setOnClickListener { WebViewUtil.openUrl(it.context, url) }
        }
    }
}
