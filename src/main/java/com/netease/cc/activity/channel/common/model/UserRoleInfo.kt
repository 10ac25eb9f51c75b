package com.netease.cc.activity.channel.common.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

/**
 * 获取用户相关标签的UserRoleInfo
 */
class UserRoleInfo(
    //返回大神卡DaShenCardModel
    @SerializedName("dashen_card")
    var daShenCard: DaShenCardModel? = null,
    //昵称
    var nickname: String? = null
) : JsonModel()
