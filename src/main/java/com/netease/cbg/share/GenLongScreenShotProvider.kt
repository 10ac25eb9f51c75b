/*
 * Adds a long-screenshot entry with the key "long_screen" to the share menu. The provider accepts
 * every ResolveInfo, and resolveTarget always returns its single target with the share data and
 * resolve info attached, never null. The target supplies only a label, an icon and a key, and its
 * execute body has no statements.
 */
package com.netease.cbg.share

import android.content.Context
import android.content.pm.ResolveInfo
import com.netease.cbg.R
import com.netease.ps.unisharer.ShareData
import com.netease.ps.unisharer.ShareTarget
import com.netease.ps.unisharer.ShareTargetProvider

class GenLongScreenShotProvider(context: Context) : ShareTargetProvider(context) {

    override fun createTarget(): ShareTarget {
        return LongScreenShareTarget(this)
    }

    override fun resolveTarget(data: ShareData?, info: ResolveInfo?): ShareTarget {
        return target.setShareData(data).setResolveInfo(info)
    }

    override fun accepts(info: ResolveInfo?) = true

    inner class LongScreenShareTarget internal constructor(provider: ShareTargetProvider) : ShareTarget(provider) {

        override fun getLabel() = "生成长图"
        override fun getIconRes() = R.drawable.ic_menu_ntes_ps_unisharer_gen_long_screen_shot_special
        override fun getKey() = "long_screen"

        override fun execute() {
        }
    }
}
