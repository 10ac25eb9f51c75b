/*
 * Fills a ParamMap with the fields of an IM error trace. These are a fixed misc_type, the error
 * description, message and code, and two connection counters read from IMSocialManager. As in the
 * JSON blocks, a set thunder hook whose canDrop check passes returns the map from ThunderUtil.drop
 * instead.
 */
package com.netease.cbg.module.im

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import httpparams.ParamMap

/**
 * All three values are nullable, and none of them is checked before it is written.
 */
class TraceErrorBlock internal constructor(
    private val errDes: String?,
    private val errMsg: String?,
    private val errCode: Int?
) : Function1<ParamMap, ParamMap> {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun invoke(params: ParamMap): ParamMap {
        // If the hook takes over, none of the keys below are put into params.
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(params)
            val thunderParamTypes =
                arrayOf<Class<*>>(ParamMap::class.java)
            if (ThunderUtil.canDrop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20855
                )
            ) {
                return ThunderUtil.drop(
                    thunderParams,
                    thunderParamTypes,
                    this,
                    thunder,
                    false,
                    20855
                ) as ParamMap
            }
        }
        ThunderUtil.canTrace(20855)
        params.put("misc_type", "im_process_error")
        params.put("errDes", errDes)
        params.put("errMsg", errMsg)
        // errCode is a nullable Int, so toString turns a missing code into the text "null". A code
        // of 5 becomes "5".
        params.put("errCode", errCode.toString())
        // Both counters are read when invoke runs, not when the block is constructed. The map
        // therefore shows the counts at the moment of tracing.
        params.put(
            "normal_reconnect_count",
            com.netease.cbg.module.im.IMSocialManager.getConnectRetryCount().toString()
        )
        return params.put(
            "sdk_reconnect_failed_count",
            com.netease.cbg.module.im.IMSocialManager.getConnectErrorCount().toString()
        )
    }


}
