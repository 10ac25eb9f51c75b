package apkdownload

import com.netease.cbg.business.gamedownload.CpsGameInfo
import com.netease.cbg.common.ProductFactory

/**
 * The official game package a product offers (its config's "game_apk_config" game_info), or null
 * when the product offers none or the info is incomplete (CpsGameInfo.checkInfoValid).
 */
object PackageGameInfoStore {

    @JvmStatic
    fun getGameInfo(productFactory: ProductFactory?): CpsGameInfo? {
        val info = productFactory?.getConfig()?.getGameApkConfig()?.getGameInfo() ?: return null
        return if (info.checkInfoValid()) info else null
    }

    @JvmStatic
    fun getCpsGameInfo(productFactory: ProductFactory?): CpsGameInfo? = getGameInfo(productFactory)
}
