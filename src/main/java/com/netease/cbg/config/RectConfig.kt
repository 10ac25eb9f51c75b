package com.netease.cbg.config

/**
 * One node of a game's kind / equip-type tree (app_kind_equip_types_tree.json, FilterRectConfig):
 * the value sent in a search, its sort order, the label shown, and the nodes below it.
 */
data class RectConfig(
    val value: String,
    val order: Int,
    val label: String,
    val children: ArrayList<RectConfig>
)
