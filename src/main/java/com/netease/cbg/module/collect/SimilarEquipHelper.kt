package com.netease.cbg.module.collect

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.xyqcbg.activities.FindSimilarActivity
import com.netease.xyqcbg.statis.action.ScanAction

/**
 * The favourites' similar-equip entries: where the product recommends similar equips for the
 * equip's kind (support_similar_recommend, similar_recomend_kindid), the similar list opens for
 * the scene (its view_loc), and true tells the caller the tap is handled.
 */
object SimilarEquipHelper {

    fun handleFindSimilar(context: Context, productFactory: ProductFactory, scene: String, equip: Equip): Boolean {
        return trySimilarRecommend(context, productFactory, scene, equip)
    }

    fun trySimilarRecommend(
        context: Context,
        productFactory: ProductFactory,
        scene: String,
        equip: Equip,
        traceKey: String? = null
    ): Boolean {
        val config = productFactory.getConfig()
        if (!config.supportSimilarRecommend.isTrue() || !config.similarRecomendKindid.contains(equip.kindid)) {
            return false
        }
        if (traceKey != null) {
            UserPageTracingInfo.passTrafficInfoToCertainPage(context, filedId = traceKey)
        }
        FindSimilarActivity.startNormal(context, equip, ScanAction(scene, scene))
        return true
    }
}
