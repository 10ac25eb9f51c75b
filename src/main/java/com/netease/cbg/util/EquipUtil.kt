/*
 * Small helpers that check equipment fields against per-product settings from ProductFactory;
 * appendEquipDescConf changes the given JSON in place, and the other two are pure checks.
 */
package com.netease.cbg.util

import android.text.TextUtils
import com.netease.cbg.common.CbgGreyHelper
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import org.json.JSONObject

object EquipUtil {
    /**
     * Parses the display config string and stores it under equip_display_conf; an empty config
     * leaves the JSON as it was, and malformed JSON throws, is swallowed, and the key stays
     * absent.
     */
    fun appendEquipDescConf(equipJSON: JSONObject, productFactory: ProductFactory) {
        try {
            val productSetting = productFactory.productSetting
            val conf = productSetting.equipDisplayConfig.value()
            if (!TextUtils.isEmpty(conf)) {
                equipJSON.put("equip_display_conf", JSONObject(conf))
            }
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun isNoRoleReceiver(equip: Equip, productFactory: ProductFactory): Boolean {
        return (productFactory.baseConfig.noRoleStorageTypes.contains(equip.storage_type)
                || productFactory.baseConfig.extraNoRoleStorageTypes.contains(equip.storage_type))
    }

    @JvmStatic
    fun isSupportPresent(equip: Equip, productFactory: ProductFactory?): Boolean {
        return (productFactory != null
                && CbgGreyHelper.isHit("support_present_order", productFactory)
                && equip.status == 2
                && TextUtils.isEmpty(equip.appointed_roleid)
                && !equip.is_onsale_protection_period)
    }
}
