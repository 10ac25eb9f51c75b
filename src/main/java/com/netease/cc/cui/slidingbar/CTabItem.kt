package com.netease.cc.cui.slidingbar

/**
 * One entry of a CSimpleTabDataAdapter.
 */
open class CTabItem(open val title: String?)
