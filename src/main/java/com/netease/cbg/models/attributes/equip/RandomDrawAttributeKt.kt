/*
 * Gives the equip's random-draw original price, or -1 when it has no RandomDrawAttribute.
 */
@file:JvmName("RandomDrawAttributeKt")

package com.netease.cbg.models.attributes.equip

import com.netease.cbg.models.Equip

/**
 * 竞价随机抽奖，原售卖价格
 */
fun Equip.getBidRandomDrawOriginPrice(): Long {
    return getAttribute(RandomDrawAttribute::class.java)?.bidRandomDrawOriginalPrice ?: -1L
}
