/*
 * Gson-mapped card data holding community role tags, participation condition texts and a user info
 * block, with both lists defaulting to empty.
 */
package com.netease.cc.activity.channel.common.model

import com.google.gson.annotations.SerializedName
import com.netease.cc.utils.JsonModel

class DaShenCardModel(
    //社区标签
    @SerializedName("role_tags")
    var roleTags: List<String>? = ArrayList(),
    //获取参与条件
    @SerializedName("conditions")
    var conditions: List<String>? = ArrayList(),
    //用户信息：只返回昵称
    @SerializedName("user_info")
    var dsUserInfo: DaShenUserInfo? = null
) : JsonModel()
