/*
 * Supplies a single share-sheet entry for generating a poster. createTarget returns a
 * PostShareTarget bound to this provider, resolveTarget attaches the ShareData and ResolveInfo to
 * a target, and accepts admits everything. Each overridden method first checks the static thunder
 * field. When that field is set and ThunderUtil.canDrop agrees, the method returns what
 * ThunderUtil.drop yields instead of running its own body.
 */
package com.netease.cbg.share

import android.content.Context
import android.content.pm.ResolveInfo
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.ps.unisharer.ShareData
import com.netease.ps.unisharer.ShareTargetProvider
import com.netease.ps.unisharer.ShareTarget

class GenPosterProvider(context: Context) : ShareTargetProvider(context) {
    override fun createTarget(): ShareTarget {
        // The null check comes first so canDrop is never called while no Thunder is set; the empty
        // argument array and null type array match a method with no parameters.
        if (GenPosterProvider.thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                GenPosterProvider.thunder,
                false,
                11479
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(),
                null,
                this,
                GenPosterProvider.thunder,
                false,
                11479
            ) as ShareTarget
        }
        return PostShareTarget(this)
    }

    override fun resolveTarget(content: ShareData?, resolveInfo: ResolveInfo?): ShareTarget {
        if (GenPosterProvider.thunder != null) {
            // The declared parameter classes are passed alongside the argument values, so drop
            // receives both the ShareData and the ResolveInfo with their types.
            val cs = arrayOf<Class<*>>(ShareData::class.java, ResolveInfo::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(content, resolveInfo),
                    cs,
                    this,
                    GenPosterProvider.thunder,
                    false,
                    11480
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(content, resolveInfo),
                    cs,
                    this,
                    GenPosterProvider.thunder,
                    false,
                    11480
                ) as ShareTarget
            }
        }
        val target: ShareTarget =
            target.setShareData(content).setResolveInfo(resolveInfo)
        return target
    }

    /**
     * Returns true for any input, null included, so this provider never filters out a resolved
     * app.
     */
    override fun accepts(resolveInfo: ResolveInfo?): Boolean {
        return true
    }

    /**
     * A fixed entry with the poster icon, a Chinese label meaning "generate poster" and the key
     * "post".
     */
    inner class PostShareTarget(provider: ShareTargetProvider) :
        ShareTarget(provider) {
        override fun execute() {}

        override fun getLabel(): String {
            return "生成海报"
        }

        override fun getIconRes(): Int {
            return R.drawable.ic_menu_ntes_ps_unisharer_gen_poster_special
        }

        override fun getKey(): String {
            return "post"
        }
    }

    /**
     * thunder is static and shared by every provider instance; while it is null, each method
     * always runs its normal body.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
