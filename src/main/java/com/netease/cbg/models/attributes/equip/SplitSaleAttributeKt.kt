/*
 * True only with a SplitSaleAttribute whose flag is set, is_changed and is_split_sale, and not the
 * main split role; otherwise false.
 */
@file:JvmName("SplitSaleAttributeKt")

package com.netease.cbg.models.attributes.equip

import com.netease.cbg.models.Equip

/**
 * 是否为拆分售卖角色，且开启了代售后独立售卖开关
 */
fun Equip.isRoleSplitSaleAfterAgent(): Boolean {
    return getAttribute(SplitSaleAttribute::class.java)?.let {
        it.splitSaleAfterAgent && is_changed && is_split_sale && !isMainSplitRole()
    } == true
}
