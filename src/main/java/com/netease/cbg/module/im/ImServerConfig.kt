package com.netease.cbg.module.im

import android.content.Context
import com.netease.cbg.config.GlobalManualConfig

/** The IM service's settings of the app (the app's global config): the SocialMatrix app id. */
class ImServerConfig private constructor(val simAppId: String?) {
    companion object {
        @JvmStatic
        fun get(context: Context): ImServerConfig = ImServerConfig(GlobalManualConfig.getInstance().simAppId.value())
    }
}
