/*
 * Click handler that opens the bound equip's detail screen under the quick scan key, then records
 * a quick-scan click event carrying that equip. Unlike the confirm-order listener, it adds no
 * label.
 */
package com.netease.cbg.viewholder.newhome

import android.view.View
import com.netease.cbg.common.ProductFactory as ProductFactory2
import com.netease.cbg.models.Equip
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.TrackerManager

class QuickScanClickListener(
    private val productFactory: ProductFactory2,
    private val holder: HomeEquipNewStyleHolder,
    private val equip: Equip
) : (View) -> Unit {

    /**
     * The clicked view supplies both the context used for navigation and the target used for click
     * tracking.
     */
    override fun invoke(view: View) {
        EquipNavHelper.openEquipDetail(
            view.context,
            equip,
            ScanAction.KEY_SCAN_EQUIP_LIST_QUICK,
        )
        TrackerManager.getInstance().trackClick(view, TrackEvent.QUICK_SCAN_CLICK.clone().withEquip(equip))
    }
}
