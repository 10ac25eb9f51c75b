package router

import android.content.Context
import android.os.Bundle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.xyqcbg.common.EquipNavHelper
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
        val url = productFactory.http.getH5Url("cgi/mweb/history/detail")
        val params = HashMap<String, String>()
        params["fid"] = fid
        params["serverid"] = serverid.toString()
        params["loc"] = ScanAction.getViewLoc()
        params["cbg_fullscreen"] = "2"
        params["from_app"] = "1"
        WebViewUtil.openUrl(context, MoneyUtil.appendParams(url, params), null, bundle)
    }
}
