package com.netease.cc.cui.slidingbar

/**
 * An adapter (data or pager) that carries extra data for each tab, e.g. a red point count.
 */
interface CTabExtraDataAdapter {
    fun getExtraData(position: Int): Any?
}
