package com.netease.cbg.viewholder.equipdetail

import android.text.TextUtils
import android.view.View
import com.netease.cbg.databinding.LayoutAiAnalyseBinding
import com.netease.cbg.models.Equip

/**
 * Fills the AI analysis card (layout_ai_analyse) from the equip's ai_analyse: the title, when
 * there is one, in front of the analysis text. In list rows ([SCENE_LIST]) the text is cut to two
 * lines; the detail page ([SCENE_DETAIL]) shows all of it.
 */
object AiAnalyseHelper {
    const val SCENE_LIST = 0
    const val SCENE_DETAIL = 1

    @JvmStatic
    fun bind(binding: LayoutAiAnalyseBinding, equip: Equip, scene: Int) {
        val analyse = equip.ai_analyse
        if (analyse == null || !analyse.isValid()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.equipAiAnalyse.text =
            if (TextUtils.isEmpty(analyse.title)) analyse.content else analyse.title + "：" + analyse.content
        binding.equipAiAnalyse.maxLines = if (scene == SCENE_LIST) 2 else Int.MAX_VALUE
        binding.equipAiAnalyse.ellipsize = if (scene == SCENE_LIST) TextUtils.TruncateAt.END else null
    }
}
