package com.netease.cc.playhall

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel
import com.netease.cc.utils.StringUtil

/**
 * 陪玩房下单特效提示数据
 */
data class PlayHallOrderEffectHintModel(
    @SerializedName("area") val area: List<PlayHallOrderEffectItem> = emptyList()) :
    JsonModel() {

    /**
     * 取最多 [hintCount] 项，将各项的 [PlayHallOrderEffectItem.min] 与 [PlayHallOrderEffectItem.name]
     * 分别以 " / " 拼接后填入 [template]
     *
     * 如果 [area] 为空，则会返回empty字符串
     */
    @JvmOverloads
    fun generateEffectHint(template: String, hintCount: Int = 3): String {
        // An empty area returns "" without formatting the template, so its placeholders are never
        // filled.
        if (area.isEmpty()) {
            return ""
        }

        var costPart = ""
        var effectPart = ""
        // At most hintCount items are used. With mins "100","500" and names A, B, the costs become
        // "100 / 500" and the names "A / B".
        for (item in area.take(hintCount)) {
            if (costPart.isNotEmpty()) {
                costPart += " / "
            }
            // min is shown as an integer; a null or non-numeric min adds nothing.
            costPart += item.min?.toDoubleOrNull()?.toInt() ?: ""

            if (effectPart.isNotEmpty()) {
                effectPart += " / "
            }
            effectPart += item.name
        }

        return StringUtil.format(template, costPart, effectPart)
    }
}
