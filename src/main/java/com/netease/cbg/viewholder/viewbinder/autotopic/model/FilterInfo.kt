package com.netease.cbg.viewholder.viewbinder.autotopic.model

import com.netease.cbg.condition.BaseCondition

/**
 * The filter bar of an auto topic list: the filter types it shows and the conditions behind them.
 */
class FilterInfo(
    val filterTypes: ArrayList<String>,
    val conditions: ArrayList<BaseCondition>
)
