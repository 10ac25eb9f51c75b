package com.netease.cc.playhall

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

/**
 * 陪玩房下单特效的单个档位
 */
data class PlayHallOrderEffectItem(
    @SerializedName("max") val max: String? = "0",
    @SerializedName("min") val min: String? = "0",
    @SerializedName("mobile_mp4") val mobileMp4: String? = "",
    @SerializedName("name") val name: String? = "", // 对应的特效的名字
    @SerializedName("pc_webp") val pcWebp: String? = ""
) : JsonModel()
