/*
 * Holds an optional RecallByExposure that can only be read through its getter; the private field
 * starts null and nothing here assigns it.
 */
package com.netease.xyqcbg.model

import com.netease.cbg.kylin.model.Thunder

class EquipRightsInfo {

    private var recall_by_exposure: RecallByExposure? = null

    fun getRecall_by_exposure(): RecallByExposure? {
        return this.recall_by_exposure
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
