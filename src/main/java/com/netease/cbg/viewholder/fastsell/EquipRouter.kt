package com.netease.cbg.viewholder.fastsell

import android.content.Context
import android.os.Bundle
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.models.Equip
import com.netease.xyqcbg.statis.action.ScanAction

/** Opens an equip of the fast-sell lists on its detail page (EquipInfoActivity), with the list's scan action. */
object EquipRouter {

    @JvmStatic
    fun openEquipDetail(context: Context, equip: Equip, scanAction: ScanAction?) {
        EquipInfoActivity.showEquip(context, equip, scanAction)
    }

    /** The same, with the page's extra arguments (e.g. the change-price tip). */
    @JvmStatic
    fun openEquipDetailWithExtras(context: Context, equip: Equip, scanAction: ScanAction?, extras: Bundle) {
        if (scanAction != null) {
            extras.putParcelable("key_scan_action", scanAction.copy().withTagKey(equip.tag_key))
        }
        EquipInfoActivity.showEquip(context, equip, extras)
    }
}
