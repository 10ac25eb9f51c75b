package com.netease.cbg.adapter

import com.netease.xyqcbg.statis.action.ScanAction

/**
 * An item binder whose rows report their exposure under the list's scan action;
 * EquipCbgMultiTypeAdapter hands the current action to it before each row is bound.
 */
interface ScanActionBinder {
    fun bindScanAction(scanAction: ScanAction?)
}
