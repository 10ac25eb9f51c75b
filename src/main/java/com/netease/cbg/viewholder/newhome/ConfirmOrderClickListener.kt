/*
 * Click handler that opens the bound equip's detail screen under the quick-2 scan key and then
 * records a confirm-order click event carrying that equip and a label.
 */
package com.netease.cbg.viewholder.newhome

import android.view.View
import com.netease.cbg.common.ProductFactory as ProductFactory2
import com.netease.cbg.models.Equip
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.TrackerManager

/**
 * As a (View) -> Unit function type, an instance can be passed wherever a click lambda is
 * expected.
 */
class ConfirmOrderClickListener(
    private val productFactory: ProductFactory2,
    private val holder: HomeEquipNewStyleHolder,
    private val equip: Equip
) : (View) -> Unit {

    override fun invoke(view: View) {
        EquipNavHelper.openEquipDetail(
            view.context,
            equip,
            ScanAction.KEY_SCAN_EQUIP_LIST_QUICK_2
        )
        TrackerManager.getInstance().trackClick(
            view, TrackEvent.CONFIRM_ORDER_CLICK.clone().withEquip(equip)
                .withLabel("进入确认订单页")
        )
    }
}
