/*
 * Supplies a share target for the Tieba app through the unisharer library's provider mechanism.
 * createTarget builds an anonymous ShareTarget with a fixed key, a label from string resources and
 * a drawable icon. resolveTarget attaches the incoming share data and resolve info to the
 * provider's target and returns the result. At each entry point, when the companion thunder is set
 * and ThunderUtil.canDrop agrees, the value from ThunderUtil.drop is returned in place of the code
 * that follows.
 */
package com.netease.cbg.share

import android.app.Activity
import android.content.pm.ResolveInfo
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.ps.unisharer.ShareData
import com.netease.ps.unisharer.ShareTarget
import com.netease.ps.unisharer.ShareTargetProvider

class TiebaProvider(private val activity: Activity) : ShareTargetProvider(activity) {
    override fun createTarget(): ShareTarget {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 11508)) {
            return ThunderUtil.drop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                11508
            ) as ShareTarget
        }
        // The anonymous target is bound to this provider, and its getLabel reads the string
        // resource on every call through the target's context.
        return object : ShareTarget(this@TiebaProvider) {
            override fun getKey(): String {
                return "com.baidu.tieba"
            }

            override fun getLabel(): String {
                return if (thunder != null && ThunderUtil.canDrop(
                        arrayOf(),
                        null,
                        this,
                        thunder,
                        false,
                        11510
                    )
                ) {
                    ThunderUtil.drop(
                        arrayOf(),
                        null,
                        this,
                        thunder,
                        false,
                        11510
                    ) as String
                } else context.resources.getString(R.string.ntes_ps_unisharer__share_with__tieba)
            }

            override fun getIconRes(): Int {
                return R.drawable.ic_menu_ntes_ps_unisharer_baidu_tieba
            }

            override fun execute() {

            }
        }
    }

    /**
     * Accepts every ResolveInfo, null included, so this provider does not filter by package.
     */
    override fun accepts(info: ResolveInfo?): Boolean {
        return true
    }

    /**
     * Both arguments may be null and are passed unchanged to the drop path or to the setters.
     */
    override fun resolveTarget(shareData: ShareData?, info: ResolveInfo?): ShareTarget {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(shareData, info),
                    arrayOf<Class<*>>(
                        ShareData::class.java,
                        ResolveInfo::class.java
                    ),
                    this,
                    thunder,
                    false,
                    11509
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(
                        shareData,
                        info
                    ), arrayOf<Class<*>>(
                        ShareData::class.java,
                        ResolveInfo::class.java
                    ), this, thunder, false, 11509
                ) as ShareTarget
            }
        }
        // The setters are chained, so the ShareTarget returned is whatever setResolveInfo returns
        // after setShareData.
        return target.setShareData(shareData).setResolveInfo(info)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
