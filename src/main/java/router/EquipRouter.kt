package router

import android.content.Context
import android.os.Bundle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.util.WebViewUtil
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.xyqcbg.ivas.TradeHistoryHelper
import com.netease.xyqcbg.statis.action.ScanAction

/**
 * Opens an equip's detail from a list row (SimilarEquipListFragment): an equip on record opens the
 * equip detail screen; a sold one known only by its trade record id (fid) opens the trade history
 * detail page, as TradeHistoryHelper does once a query is granted.
 */
object EquipRouter {

    @JvmStatic
    fun showEquipDetail(context: Context, equip: Equip, scanAction: ScanAction?) {
        EquipNavHelper.openEquipDetail(context, equip, scanAction)
    }

    @JvmStatic
    fun showEquipDetailByFid(
        context: Context,
        fid: String,
        serverid: Int,
        storageType: Int,
        scanAction: ScanAction?,
        bundle: Bundle?
    ) {
        val productFactory = ProductFactory.getCurrent() ?: return
        val url = TradeHistoryHelper.tradeHistoryDetailUrl(productFactory, fid, null, serverid)
        WebViewUtil.openUrl(context, url, null, bundle)
    }
}
