/*
 * Nickname holder nested in the user_info block of DaShenCardModel.
 */
package com.netease.cc.activity.channel.common.model

import com.netease.cc.utils.JsonModel

class DaShenUserInfo(
    //主播昵称
    var nickname: String? = null
) : JsonModel()
