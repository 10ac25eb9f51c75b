package com.netease.cbg.models.attributes.order

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip

/** Which equips have a verification report ("equip_report_storage_types" of the product config). */
object EquipReportHelper {

    @JvmStatic
    fun isSupported(equip: Equip?): Boolean {
        val product = ProductFactory.getCurrent() ?: return false
        return equip != null && product.config.equipReportStorageTypes.contains(equip.storage_type)
    }
}
